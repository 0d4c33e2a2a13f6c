/*
 * Publishes a successful password-change result by posting the Success's LiveData value to
 * postChangePasswordliveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender

import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordSuccessHandler(
    private val model: LenderViewModel,
    private val changePassword: Resp<LiveData<ResponseUbahPasswordLender>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The wrapped LiveData's value is taken once, and null is posted if it is unset. A
        // non-Success Resp makes the cast throw.
        model.postChangePasswordliveData.postValue((changePassword as Resp.Success<LiveData<ResponseUbahPasswordLender>>).data.value)
    }
}
