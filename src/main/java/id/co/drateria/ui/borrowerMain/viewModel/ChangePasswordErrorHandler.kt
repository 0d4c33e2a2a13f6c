/*
 * Clears the change-password result and records the error's message and status on the view model.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender

internal fun BorrowerViewModel.handleChangePasswordError(changePassword: Resp<LiveData<ResponseUbahPasswordLender>>) {
    // Throws ClassCastException unless the caller passes an error response.
    val respError = changePassword as Resp.ResponseError
    postChangePasswordliveData.postValue(null)
    message = respError.errorResponse.message
    status = respError.errorResponse.status
}
