/*
 * Resets the model's RDL bank-account check result to null when invoked.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class CheckAccountBankRdlClear(
    val model: LenderViewModel
) {
    suspend operator fun invoke(
    ) {
        model.checkBankAccountRdl.postValue(null)
    }
}
