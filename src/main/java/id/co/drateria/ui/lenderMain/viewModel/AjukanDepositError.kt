/*
 * Handles a failed deposit request by clearing the published result and storing the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito

internal fun ajukanDepositError(
    viewModel: LenderViewModel,
    ajukanDeposito: Resp<LiveData<ResponseAjukanDeposito>>
) {
    viewModel.postAjukanDeposito.postValue(null)
    // The cast throws unless the caller passed Resp.ResponseError, and both fields are set
    // directly rather than posted.
    viewModel.message = (ajukanDeposito as Resp.ResponseError).errorResponse.message
    viewModel.status = (ajukanDeposito as Resp.ResponseError).errorResponse.status
}
