/*
 * Clears the view model's kelurahan LiveData by posting null from a coroutine.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class FetchKelurahanPostNull(
    private val viewModel: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getKelurahan.postValue(null)
    }
}
