/*
 * Clears the postAutoLending LiveData by posting null, which reaches observers later on the main
 * thread.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class AutoLendingClearHandler(
    private val model: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.postAutoLending.postValue(null)
    }
}
