/*
 * Handles a failed kelurahan request by emptying getKelurahan, then copying the error response's
 * message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import kotlinx.coroutines.CoroutineScope

internal class KelurahanErrorUpdate(
    private val viewModel: LenderViewModel,
    private val kelurahan: Resp<LiveData<ResponseKelurahan>>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getKelurahan.postValue(null)
        // Both casts need kelurahan to be Resp.ResponseError, and any other case throws
        // ClassCastException.
        viewModel.message = (kelurahan as Resp.ResponseError).errorResponse.message
        viewModel.status = (kelurahan as Resp.ResponseError).errorResponse.status
    }
}
