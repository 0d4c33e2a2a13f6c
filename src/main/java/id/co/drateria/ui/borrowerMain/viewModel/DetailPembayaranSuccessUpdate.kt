/*
 * Publishes a successful ResponsePembayaranBorrower result through getDetailPembayaran.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranBorrower.ResponsePembayaranBorrower

internal fun detailPembayaranSuccessUpdate(
        model: BorrowerViewModel,
        resp: Resp<LiveData<ResponsePembayaranBorrower>>
) {
    // Reads the wrapped LiveData's current value at this moment; the cast throws unless resp is a
    // Resp.Success.
    model.getDetailPembayaran.postValue((resp as Resp.Success).data.value)
}
