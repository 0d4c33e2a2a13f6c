/*
 * Clears the view model's NIK validation LiveData by posting null from a coroutine.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class FetchNIKValidationPostNull(
    private val viewModel: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.postNIKValidation.postValue(null)
    }
}
