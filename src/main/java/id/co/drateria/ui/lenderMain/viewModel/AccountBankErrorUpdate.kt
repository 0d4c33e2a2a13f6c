/*
 * Handles a failed account bank request by emptying getAccountBank, then copying the error
 * response's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank
import kotlinx.coroutines.CoroutineScope

internal class AccountBankErrorUpdate(
    private val viewModel: LenderViewModel,
    private val accountBank: Resp<LiveData<ResponseGetAccountBank>>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getAccountBank.postValue(null)
        // Both casts need accountBank to be Resp.ResponseError, and any other case throws
        // ClassCastException.
        viewModel.message = (accountBank as Resp.ResponseError).errorResponse.message
        viewModel.status = (accountBank as Resp.ResponseError).errorResponse.status
    }
}
