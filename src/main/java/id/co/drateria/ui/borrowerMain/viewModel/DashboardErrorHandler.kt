/*
 * Clears the borrower dashboard and records the error's message and status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardBorrower.ResponseDashboardBorrower

internal fun BorrowerViewModel.applyDashboardError(dashboardBorrowerValue: Resp<LiveData<ResponseDashboardBorrower>>) {
    val dashboardBorrowerLiver = dashboardBorrowerValue as Resp.ResponseError
    // postValue lands later on the main thread, so the assignments below already run before
    // observers get the null.
    dasboardBorrower.postValue(null)
    message = dashboardBorrowerLiver.errorResponse.message
    status = dashboardBorrowerLiver.errorResponse.status
}
