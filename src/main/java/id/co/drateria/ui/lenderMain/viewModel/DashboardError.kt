/*
 * Handles a failed lender dashboard load by nulling dasboardLender, copying the error's message
 * and status onto the model, and printing a console line.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender

internal class DashboardError(
    val model: LenderViewModel,
    val dashboardLenderValue: Resp<LiveData<ResponseDashboardLender>>
) {
    suspend operator fun invoke(
    ) {
        // postValue delivers later on the main thread, so observers of dasboardLender can already
        // read the message and status set below.
        model.dasboardLender.postValue(null)
        model.message = (dashboardLenderValue as Resp.ResponseError).errorResponse.message
        model.status = (dashboardLenderValue as Resp.ResponseError).errorResponse.status
        println("ISE 1 resperror")
    }
}
