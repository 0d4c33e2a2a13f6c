/*
 * Publishes the result of a successful add-bank-account call.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank

internal fun addAccountBankSuccess(
    viewModel: LenderViewModel,
    postAddAccountBank: Resp<LiveData<ResponseAddAccountBank>>
) {
    // The cast throws unless the caller passed Resp.Success, and the inner LiveData's current
    // value may be null.
    viewModel.addAccountBank.postValue((postAddAccountBank as Resp.Success<LiveData<ResponseAddAccountBank>>).data.value)

}
