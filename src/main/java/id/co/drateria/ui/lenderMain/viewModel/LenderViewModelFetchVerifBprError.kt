/*
 * Handles a failed BPR verification by posting null as the verification result and then copying
 * the error's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr

suspend fun LenderViewModel.fire_fetchVerifBprError(verifBpr: Resp.ResponseError<LiveData<ResponseVerifBpr>>) {
    postVerifBpr.postValue(null)
    this.message = verifBpr.errorResponse.message
    this.status = verifBpr.errorResponse.status
}
