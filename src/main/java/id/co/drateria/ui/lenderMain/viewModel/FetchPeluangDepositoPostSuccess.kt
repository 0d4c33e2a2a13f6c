/*
 * Prints a successful peluangDeposito response's data, then posts it to the view model's LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.peluangDepositoLender.ResponsePeluangDeposito
import kotlinx.coroutines.CoroutineScope

internal class FetchPeluangDepositoPostSuccess(
    private val peluangDeposito: Resp<LiveData<ResponsePeluangDeposito>>,
    private val viewModel: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        println((peluangDeposito as Resp.Success).data.value)
        // Requires a Resp.Success. postValue hands the value to the main thread asynchronously, so
        // if several posts come before it runs, only the last is delivered.
        viewModel.peluangDepositoLiveData.postValue((peluangDeposito as Resp.Success).data.value)
    }
}
