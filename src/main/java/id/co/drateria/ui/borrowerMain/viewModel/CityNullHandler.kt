/*
 * Posts null as the city result without touching message or status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun BorrowerViewModel.clearCityValue() {
    getCity.postValue(null)
}
