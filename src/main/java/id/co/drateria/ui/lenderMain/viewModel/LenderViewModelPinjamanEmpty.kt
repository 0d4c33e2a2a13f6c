/*
 * Empties the lender loan list by posting null to its LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.clearPinjamanLender() {
    getPinjamanLender.postValue(null)
}
