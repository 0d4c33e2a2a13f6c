/*
 * Clears the view model's account bank data by posting null to getAccountBank.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class AccountBankClearUpdate(
    private val viewModel: LenderViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getAccountBank.postValue(null)
    }
}
