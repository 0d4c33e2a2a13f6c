/*
 * Handles a failed ResponseAktivitasLender request. It clears aktivitasLender, then copies the
 * error's message and status onto the view model so the screen can read them.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender

import kotlinx.coroutines.CoroutineScope

internal class AktivitasErrorHandler(
    private val model: LenderViewModel,
    private val aktivitasLenderValue: Resp<LiveData<ResponseAktivitasLender>>,
) {
    /**
     * Callers must pass a Resp.ResponseError, because any other Resp subtype makes the cast throw
     * ClassCastException.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        model.aktivitasLender.postValue(null)
        model.message = (aktivitasLenderValue as Resp.ResponseError<LiveData<ResponseAktivitasLender>>).errorResponse.message
        model.status = (aktivitasLenderValue as Resp.ResponseError<LiveData<ResponseAktivitasLender>>).errorResponse.status
    }
}
