/*
 * Handles a failed BPR dashboard response by clearing dashboardBprLender and storing the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender

internal fun LenderViewModel.fetchDashboardBprError(dashboardBprLenderValue: Resp<LiveData<ResponseDashboardBprLender>>) {
    dashboardBprLender.postValue(null)
    // Only a Resp.ResponseError argument passes this cast.
    message = (dashboardBprLenderValue as Resp.ResponseError).errorResponse.message
    status = (dashboardBprLenderValue as Resp.ResponseError).errorResponse.status
}
