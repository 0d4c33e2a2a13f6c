/*
 * Posts null to the view model's editAccountBank, clearing its last value.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal suspend fun clearEditAccountBank(viewModel: BorrowerViewModel) {
    viewModel.editAccountBank.postValue(null)
}
