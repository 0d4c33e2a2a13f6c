/*
 * Posts null to getProvinsi, clearing the previously delivered province response.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal suspend fun clearProvinsi(viewModel: BorrowerViewModel) {
    viewModel.getProvinsi.postValue(null)
}
