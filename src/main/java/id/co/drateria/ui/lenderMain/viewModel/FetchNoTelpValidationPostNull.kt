/*
 * Clears the view model's NoTelp validation LiveData by posting null from a coroutine.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class FetchNoTelpValidationPostNull(
    private val viewModel: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.postNoTelpValidation.postValue(null)
    }
}
