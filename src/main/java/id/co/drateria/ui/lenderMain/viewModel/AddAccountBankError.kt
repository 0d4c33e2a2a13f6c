/*
 * Handles a failed add-bank-account call by clearing the published result and storing the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank

internal fun addAccountBankError(
    viewModel: LenderViewModel,
    postAddAccountBank: Resp<LiveData<ResponseAddAccountBank>>
) {
    viewModel.addAccountBank.postValue(null)
    // postValue delivers later, so observers reacting to the null already see this message and
    // status.
    viewModel.message = (postAddAccountBank as Resp.ResponseError).errorResponse.message
    viewModel.status = (postAddAccountBank as Resp.ResponseError).errorResponse.status
}
