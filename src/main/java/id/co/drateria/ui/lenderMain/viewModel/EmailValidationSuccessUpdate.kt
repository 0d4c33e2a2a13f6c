/*
 * Handles a successful email validation request by posting the wrapped LiveData's current value to
 * postEmailValidation.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseEmailValidation
import kotlinx.coroutines.CoroutineScope

internal class EmailValidationSuccessUpdate(
    private val viewModel: LenderViewModel,
    private val emailValidation: Resp<LiveData<ResponseEmailValidation>>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
            // The cast throws unless emailValidation is Resp.Success, and an unset inner LiveData
            // posts null.
            viewModel.postEmailValidation.postValue(
                (emailValidation as Resp.Success).data.value
            )
    }
}
