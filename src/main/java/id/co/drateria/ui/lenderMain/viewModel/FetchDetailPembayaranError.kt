/*
 * Handles a failed ResponsePembayaranLender request: clears getDetailPembayaran, copies the
 * error's message and status onto the view model and prints a marker.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranLender.ResponsePembayaranLender

internal class FetchDetailPembayaranError(
    private val viewModel: LenderViewModel,
    private val response: Resp<LiveData<ResponsePembayaranLender>>
) {

    operator fun invoke() {
        // Posting null replaces any earlier value, so observers see null rather than old data;
        // postValue may be called from a background thread.
        viewModel.getDetailPembayaran.postValue(null)
        viewModel.message =
            (response as Resp.ResponseError<*>).errorResponse.message
        viewModel.status =
            (response as Resp.ResponseError<*>).errorResponse.status
        println("masuk2")
    }
}
