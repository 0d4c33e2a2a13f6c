/*
 * Posts null to dasboardLender to clear the lender dashboard, then prints a fixed error line to
 * standard output.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.fetchDasboardPrintError() {
    dasboardLender.postValue(null)
    println("ISE 1 error")
}
