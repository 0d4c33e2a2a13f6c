/*
 * Handles a failed NIK validation response: it clears the posted validation result, then copies
 * the error's message and status onto the view model for later reading.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseNIKValidation
import kotlinx.coroutines.CoroutineScope

internal class FetchNIKValidationError(
    private val viewModel: LenderViewModel,
    private val nikValidation: Resp<LiveData<ResponseNIKValidation>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.postNIKValidation.postValue(null)
        // nikValidation must be a Resp.ResponseError, because any other variant makes this cast
        // throw ClassCastException.
        viewModel.message = (nikValidation as Resp.ResponseError).errorResponse.message
        println("fetchNIKValidation(message) - ${viewModel.message}")
        viewModel.status = (nikValidation as Resp.ResponseError).errorResponse.status
        println("fetchNIKValidation(status) - ${viewModel.status}")
    }
}
