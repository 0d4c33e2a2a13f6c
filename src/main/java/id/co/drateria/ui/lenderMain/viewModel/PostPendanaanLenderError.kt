/*
 * Clears the lender funding LiveData, stores the error message and status, then logs the message.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pendanaanLender.responsePendanaan

fun LenderViewModel.postPendanaanLenderError(pendanaanLender: Resp<LiveData<responsePendanaan>>) {
    postPendanaanLender.postValue(null)
    // Expects a Resp.ResponseError; any other variant makes the cast throw.
    message = (pendanaanLender as Resp.ResponseError).errorResponse.message
    status = (pendanaanLender as Resp.ResponseError).errorResponse.status
    println("ERROR RESPONSE= $message")
}
