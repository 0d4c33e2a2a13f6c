/*
 * Posts the current dashboard data from a successful response into dasboardLender and prints a
 * console marker.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender

internal class DashboardSuccess(
    val model: LenderViewModel,
    val dashboardLenderValue: Resp<LiveData<ResponseDashboardLender>>
) {
    suspend operator fun invoke(
    ) {
        // This is only valid for Resp.Success, and the posted value is whatever data.value holds
        // now, possibly null.
        model.dasboardLender.postValue((dashboardLenderValue as Resp.Success<LiveData<ResponseDashboardLender>>).data.value)
        println("ISE 1 SCCS")
    }
}
