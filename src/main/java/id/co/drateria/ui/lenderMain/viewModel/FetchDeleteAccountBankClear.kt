/*
 * Resets the view model's deleteAccountBank value to null when invoked.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDeleteAccountBankClear(
    private val viewModel: LenderViewModel
) {

    operator fun invoke() {
        viewModel.deleteAccountBank.postValue(null)
    }
}
