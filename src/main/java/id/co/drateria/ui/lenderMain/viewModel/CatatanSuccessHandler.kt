/*
 * Publishes a successful ResponseCatatanPendanaanku result by posting the current value of the
 * Success's LiveData to getCatatanPendanaankuu.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.catatanPendanaankuLender.ResponseCatatanPendanaanku

import kotlinx.coroutines.CoroutineScope

internal class CatatanSuccessHandler(
    private val model: LenderViewModel,
    private val catatanPendanaanku: Resp<LiveData<ResponseCatatanPendanaanku>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The wrapped LiveData is read only once, so later changes to it are not forwarded. An
        // unset value posts null.
        model.getCatatanPendanaankuu.postValue((catatanPendanaanku as Resp.Success<LiveData<ResponseCatatanPendanaanku>>).data.value)
    }
}
