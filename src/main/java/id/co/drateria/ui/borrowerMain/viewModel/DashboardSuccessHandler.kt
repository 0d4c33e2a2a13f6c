/*
 * Publishes the dashboard payload carried by a successful response.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dashboardBorrower.ResponseDashboardBorrower

internal fun BorrowerViewModel.applyDashboardSuccess(dashboardBorrowerValue: Resp<LiveData<ResponseDashboardBorrower>>) {
    val dashboardBorrowerLiver = dashboardBorrowerValue as Resp.Success
    // Takes the inner LiveData's current value once; later updates to it aren't forwarded.
    dasboardBorrower.postValue(dashboardBorrowerLiver.data.value)
}
