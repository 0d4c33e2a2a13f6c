/*
 * Handles a successful kelurahan request by posting the wrapped LiveData's current value to
 * getKelurahan.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import kotlinx.coroutines.CoroutineScope

internal class KelurahanSuccessUpdate(
    private val viewModel: LenderViewModel,
    private val kelurahan: Resp<LiveData<ResponseKelurahan>>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws unless kelurahan is Resp.Success, and an unset inner LiveData posts
        // null.
        viewModel.getKelurahan.postValue((kelurahan as Resp.Success).data.value)
    }
}
