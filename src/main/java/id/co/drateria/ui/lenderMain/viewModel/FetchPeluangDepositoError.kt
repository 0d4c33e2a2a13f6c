/*
 * Handles a failed peluangDeposito response: it clears peluangDepositoLiveData and stores the
 * error's message and status on the view model for callers to read.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.peluangDepositoLender.ResponsePeluangDeposito
import kotlinx.coroutines.CoroutineScope

internal class FetchPeluangDepositoError(
    private val viewModel: LenderViewModel,
    private val peluangDeposito: Resp<LiveData<ResponsePeluangDeposito>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.peluangDepositoLiveData.postValue(null)
        // Both casts require a Resp.ResponseError, and any other variant throws
        // ClassCastException.
        viewModel.message = (peluangDeposito as Resp.ResponseError).errorResponse.message
        viewModel.status = (peluangDeposito as Resp.ResponseError).errorResponse.status
        println("masuk2")
    }
}
