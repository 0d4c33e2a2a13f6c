/*
 * Handles a failed RDL dashboard response by posting null to dasboardLenderRdl and copying the
 * error's message and status into view-model fields.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLenderRdl

internal fun LenderViewModel.fetchDasboardRdlError(dashboardLenderRdlValue: Resp<LiveData<ResponseDashboardLenderRdl>>) {
    dasboardLenderRdl.postValue(null)
    // The cast throws ClassCastException unless the caller passes a Resp.ResponseError.
    message = (dashboardLenderRdlValue as Resp.ResponseError).errorResponse.message
    status = (dashboardLenderRdlValue as Resp.ResponseError).errorResponse.status
}
