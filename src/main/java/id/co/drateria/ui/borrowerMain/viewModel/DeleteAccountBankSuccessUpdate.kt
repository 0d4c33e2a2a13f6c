/*
 * Publishes a successful delete response through deleteAccountBank.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseDeleteBank

internal fun deleteAccountBankSuccessUpdate(
        model: BorrowerViewModel,
        resp: Resp<LiveData<ResponseDeleteBank>>
) {
    // Reads the wrapped LiveData's current value at this moment, which is null if it holds none;
    // the cast throws unless resp is a Resp.Success.
    model.deleteAccountBank.postValue((resp as Resp.Success).data.value)
}
