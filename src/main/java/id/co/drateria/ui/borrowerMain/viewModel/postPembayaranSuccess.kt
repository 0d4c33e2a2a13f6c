/*
 * Publishes the current value of a successful payment response to postPembayaranBorrower.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranBorrower.ResponsePostPembayaran

internal suspend fun postPembayaranSuccess(viewModel: BorrowerViewModel, postPembayaranValue : Resp<LiveData<ResponsePostPembayaran>>) {
    // Throws ClassCastException unless the Resp is Success; data.value may be null, and then null
    // is posted.
    viewModel.postPembayaranBorrower
        .postValue((postPembayaranValue as Resp.Success<LiveData<ResponsePostPembayaran>>).data.value)
}
