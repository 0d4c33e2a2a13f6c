/*
 * Publishes the payload of a successful BPR dashboard response to dashboardBprLender.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender

internal fun LenderViewModel.fetchDashboardBprSuccess(dashboardBprLenderValue: Resp<LiveData<ResponseDashboardBprLender>>) {
    // Throws ClassCastException unless given Resp.Success, and posts null if the inner LiveData
    // has no value.
    dashboardBprLender.postValue((dashboardBprLenderValue as Resp.Success).data.value)
}
