/*
 * Handles a failed kecamatan request by emptying getKecamatan, then copying the error response's
 * message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.kecamatan.ResponseKecamatan
import kotlinx.coroutines.CoroutineScope

internal class KecamatanErrorUpdate(
    private val viewModel: LenderViewModel,
    private val kecamatan: Resp<LiveData<ResponseKecamatan>>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
       viewModel.getKecamatan.postValue(null)
        // Both casts need kecamatan to be Resp.ResponseError, and any other case throws
        // ClassCastException.
        viewModel.message = (kecamatan as Resp.ResponseError).errorResponse.message
        viewModel.status = (kecamatan as Resp.ResponseError).errorResponse.status
    }
}
