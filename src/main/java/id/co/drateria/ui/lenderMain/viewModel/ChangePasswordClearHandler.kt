/*
 * Posts null to postChangePasswordliveData, which clears the last password-change result for its
 * observers.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordClearHandler(
    private val model: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.postChangePasswordliveData.postValue(null)
    }
}
