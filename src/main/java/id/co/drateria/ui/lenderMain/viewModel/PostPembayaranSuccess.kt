/*
 * Publishes a successful payment response to the payment LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pembayaranLender.ResponsePostPembayaranLender

fun LenderViewModel.postPembayaranSuccess(postPembayaranValue: Resp<LiveData<ResponsePostPembayaranLender>>){
    // Posts the wrapped LiveData's current value, or null if it holds none.
    postPembayaranLender.postValue((postPembayaranValue as Resp.Success).data.value)
}
