/*
 * Posts null to deleteAccountBank, clearing the value its observers last received.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun deleteAccountBankClearUpdate(
        model: BorrowerViewModel
) {
    model.deleteAccountBank.postValue(null)
}
