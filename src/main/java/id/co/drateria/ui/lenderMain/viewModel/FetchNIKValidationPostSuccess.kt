/*
 * Publishes the data of a successful NIK validation response to the view model's LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseNIKValidation
import kotlinx.coroutines.CoroutineScope

internal class FetchNIKValidationPostSuccess(
    private val viewModel: LenderViewModel,
    private val nikValidation: Resp<LiveData<ResponseNIKValidation>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Requires a Resp.Success and posts its LiveData's current value, which is null if none
        // was set.
        viewModel.postNIKValidation.postValue((nikValidation as Resp.Success).data.value)
    }
}
