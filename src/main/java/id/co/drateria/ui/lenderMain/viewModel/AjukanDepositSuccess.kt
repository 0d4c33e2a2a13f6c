/*
 * Publishes the result of a successful deposit request.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito

internal fun ajukanDepositSuccess(
    viewModel: LenderViewModel,
    ajukanDeposito: Resp<LiveData<ResponseAjukanDeposito>>
) {
    // Posts the inner LiveData's current value, which may be null, and throws unless the input is
    // Resp.Success.
    viewModel.postAjukanDeposito.postValue((ajukanDeposito as Resp.Success<LiveData<ResponseAjukanDeposito>>).data.value)
}
