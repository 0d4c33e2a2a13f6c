/*
 * Clears the email validation result by posting null to the view model's postEmailValidation.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class EmailValidationClearUpdate(
    private val viewModel: LenderViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.postEmailValidation.postValue(null)
    }
}
