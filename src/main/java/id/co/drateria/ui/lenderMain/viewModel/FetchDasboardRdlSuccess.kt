/*
 * Publishes the payload of a successful RDL dashboard response to dasboardLenderRdl.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLenderRdl

internal fun LenderViewModel.fetchDasboardRdlSuccess(dashboardLenderRdlValue: Resp<LiveData<ResponseDashboardLenderRdl>>) {
    // data.value is read only once, at call time, so an unset inner LiveData posts null.
    dasboardLenderRdl.postValue((dashboardLenderRdlValue as Resp.Success).data.value)
}
