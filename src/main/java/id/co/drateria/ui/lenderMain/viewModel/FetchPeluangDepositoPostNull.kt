/*
 * Clears the view model's peluangDepositoLiveData by posting null and prints a marker line to
 * standard output.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class FetchPeluangDepositoPostNull(
    private val viewModel: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.peluangDepositoLiveData.postValue(null)
        println("masuk3")
    }
}
