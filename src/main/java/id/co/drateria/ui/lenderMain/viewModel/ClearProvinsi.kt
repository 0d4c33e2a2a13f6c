/*
 * Resets the province LiveData to null, posted asynchronously via postValue.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.clearProvinsi() {
    getProvinsi.postValue(null)
}
