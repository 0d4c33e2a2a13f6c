/*
 * Posts null to dasboardBorrower, leaving message and status unchanged.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun BorrowerViewModel.clearDashboard() {
    dasboardBorrower.postValue(null)
}
