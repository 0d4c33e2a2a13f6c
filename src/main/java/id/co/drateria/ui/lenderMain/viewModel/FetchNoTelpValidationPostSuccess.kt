/*
 * Publishes the data of a successful NoTelp validation response to the view model's
 * postNoTelpValidation LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseNoTelpValidation
import kotlinx.coroutines.CoroutineScope

internal class FetchNoTelpValidationPostSuccess(
    private val viewModel: LenderViewModel,
    private val noTelpValidation: Resp<LiveData<ResponseNoTelpValidation>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Requires a Resp.Success and posts its LiveData's current value, which is null if none
        // was set.
        viewModel.postNoTelpValidation.postValue((noTelpValidation as Resp.Success).data.value)
    }
}
