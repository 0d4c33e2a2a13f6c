/*
 * Posts null to getDropdownBank, clearing the value its observers last received.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun dropdownBankClearUpdate(
        model: BorrowerViewModel
) {
    model.getDropdownBank.postValue(null)
}
