/*
 * Empties the payment LiveData and stores the server's error message and status in the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranLender.ResponsePostPembayaranLender

fun LenderViewModel.postPembayaranError(postPembayaranValue: Resp<LiveData<ResponsePostPembayaranLender>>){
    postPembayaranLender.postValue(null)
    // The input must be a Resp.ResponseError, or this cast throws.
    message = (postPembayaranValue as Resp.ResponseError).errorResponse.message
    status = (postPembayaranValue as Resp.ResponseError).errorResponse.status
}
