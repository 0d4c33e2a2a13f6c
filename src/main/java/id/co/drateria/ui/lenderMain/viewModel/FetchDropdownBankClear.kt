/*
 * Posts null to the bank dropdown LiveData, clearing its current value.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDropdownBankClear(
    private val model: LenderViewModel
) {
    fun run() {
        model.getDropdownBank.postValue(null)
    }
}
