/*
 * Logs, then publishes, the deposito funding response carried by a Resp.Success.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pendanaanDeposito.ResponsePendanaanDeposito

fun LenderViewModel.postPendanaanDepositoSuccess(pendanaanDeposito: Resp<LiveData<ResponsePendanaanDeposito>>){
    println((pendanaanDeposito as Resp.Success).data.value)
    // Posts the wrapped LiveData's current value, or null if it holds none.
    pendanaanDepositoLiveData.postValue((pendanaanDeposito as Resp.Success).data.value)
}
