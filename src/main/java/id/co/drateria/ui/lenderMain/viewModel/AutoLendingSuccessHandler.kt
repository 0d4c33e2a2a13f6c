/*
 * Publishes a successful auto-lending result. It unwraps the Success and posts its LiveData's
 * current value to postAutoLending.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.autolending.ResponseAutoLending

import kotlinx.coroutines.CoroutineScope

internal class AutoLendingSuccessHandler(
    private val model: LenderViewModel,
    private val postAutoLendingValue: Resp<LiveData<ResponseAutoLending>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The wrapped LiveData is read only once, and if it holds no value yet, null is posted. A
        // non-Success Resp makes the cast throw.
        model.postAutoLending.postValue((postAutoLendingValue as Resp.Success<LiveData<ResponseAutoLending>>).data.value)
    }
}
