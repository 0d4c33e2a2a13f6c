/*
 * Handles a failed ResponseCatatanPendanaanku request. It clears getCatatanPendanaankuu and copies
 * the error's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.catatanPendanaankuLender.ResponseCatatanPendanaanku

import kotlinx.coroutines.CoroutineScope

internal class CatatanErrorHandler(
    private val model: LenderViewModel,
    private val catatanPendanaanku: Resp<LiveData<ResponseCatatanPendanaanku>>,
) {
    /**
     * Callers must pass a Resp.ResponseError, because any other variant makes the cast throw. Both
     * fields are written at once, while the null reaches observers later.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        model.getCatatanPendanaankuu.postValue(null)
        model.message = (catatanPendanaanku as Resp.ResponseError<LiveData<ResponseCatatanPendanaanku>>).errorResponse.message
        model.status = (catatanPendanaanku as Resp.ResponseError<LiveData<ResponseCatatanPendanaanku>>).errorResponse.status
    }
}
