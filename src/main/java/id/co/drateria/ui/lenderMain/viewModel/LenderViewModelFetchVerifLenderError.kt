/*
 * Handles a failed lender verification by posting null as the result and storing the error's
 * message and status in the view model's shared fields.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

suspend fun LenderViewModel.fire_fetchVerifLenderError(verifLender: Resp.ResponseError<LiveData<ResponseVerifLender>>) {
    postVerifLender.postValue(null)
    this.message = verifLender.errorResponse.message
    this.status = verifLender.errorResponse.status
}
