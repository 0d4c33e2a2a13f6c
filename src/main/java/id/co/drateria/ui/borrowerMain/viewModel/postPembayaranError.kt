/*
 * On a failed payment post, clears postPembayaranBorrower and records the error's message and
 * status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranBorrower.ResponsePostPembayaran

internal suspend fun postPembayaranError(viewModel: BorrowerViewModel, postPembayaranValue : Resp<LiveData<ResponsePostPembayaran>>) {
    // The null arrives later on the main thread, while message and status are set immediately.
    viewModel.postPembayaranBorrower.postValue(null)
    viewModel.message = (postPembayaranValue as Resp.ResponseError).errorResponse.message
    viewModel.status = (postPembayaranValue as Resp.ResponseError).errorResponse.status
}
