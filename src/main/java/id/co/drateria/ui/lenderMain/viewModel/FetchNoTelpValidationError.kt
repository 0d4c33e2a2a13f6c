/*
 * Handles a failed NoTelp validation response: it clears the posted result and stores the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseNoTelpValidation
import kotlinx.coroutines.CoroutineScope

internal class FetchNoTelpValidationError(
    private val viewModel: LenderViewModel,
    private val noTelpValidation: Resp<LiveData<ResponseNoTelpValidation>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.postNoTelpValidation.postValue(null)
        // Both casts assume a Resp.ResponseError, and any other variant throws ClassCastException
        // here.
        viewModel.message = (noTelpValidation as Resp.ResponseError).errorResponse.message
        viewModel.status = (noTelpValidation as Resp.ResponseError).errorResponse.status
    }
}
