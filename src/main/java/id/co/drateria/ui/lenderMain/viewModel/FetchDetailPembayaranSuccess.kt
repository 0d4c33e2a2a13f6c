/*
 * Publishes the current value of a successful ResponsePembayaranLender response through
 * getDetailPembayaran and prints a marker.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranLender.ResponsePembayaranLender

internal class FetchDetailPembayaranSuccess(
    private val viewModel: LenderViewModel,
    private val response: Resp<LiveData<ResponsePembayaranLender>>
){

    /**
     * If several posts happen before the main thread runs, observers receive only the last value.
     */
    operator fun invoke() {
        (viewModel.getDetailPembayaran).postValue((response as Resp.Success).data.value)
        println("masuk1")
    }
}
