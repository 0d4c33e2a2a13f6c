/*
 * Posts null to the edit bank account LiveData, clearing its result.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchEditAccountBankClear(
    private val model: LenderViewModel
) {
    fun run() {
        model.editAccountBank.postValue(null)
    }
}
