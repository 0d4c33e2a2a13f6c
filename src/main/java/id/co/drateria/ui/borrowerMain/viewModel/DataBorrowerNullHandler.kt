/*
 * Posts null as borrower data and prints a console trace.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun BorrowerViewModel.clearDataBorrower() {
    getDataBorrower.postValue(null)
    println("karena resp error")
}
