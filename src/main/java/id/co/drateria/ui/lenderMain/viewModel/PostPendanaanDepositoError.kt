/*
 * Clears the deposito funding LiveData and saves the server's error message and status for the
 * view model's readers.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pendanaanDeposito.ResponsePendanaanDeposito

fun LenderViewModel.postPendanaanDepositoError(pendanaanDeposito: Resp<LiveData<ResponsePendanaanDeposito>>){
    pendanaanDepositoLiveData.postValue(null)
    // The cast throws unless the input is a Resp.ResponseError.
    message = (pendanaanDeposito as Resp.ResponseError).errorResponse.message
    status = (pendanaanDeposito as Resp.ResponseError).errorResponse.status
    println("masuk2")
}
