/*
 * Handles a failed ResponseUbahPasswordLender request. It clears postChangePasswordliveData and
 * copies the error's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender

import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordErrorHandler(
    private val model: LenderViewModel,
    private val changePassword: Resp<LiveData<ResponseUbahPasswordLender>>,
) {
    /**
     * Only a Resp.ResponseError is accepted, and the cast throws for any other subtype. message
     * and status are set immediately, while the posted null arrives later.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        model.postChangePasswordliveData.postValue(null)
        model.message = (changePassword as Resp.ResponseError<LiveData<ResponseUbahPasswordLender>>).errorResponse.message
        model.status = (changePassword as Resp.ResponseError<LiveData<ResponseUbahPasswordLender>>).errorResponse.status
    }
}
