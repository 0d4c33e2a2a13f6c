/*
 * On a failed bank-account fetch, clears getAccountBank and stores the error's message and status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank

internal suspend fun getAccountBankError(viewModel: BorrowerViewModel,  getAccount : Resp<LiveData<ResponseGetAccountBank>>) {
    viewModel.getAccountBank.postValue(null)
    // Requires Resp.ResponseError; any other Resp throws ClassCastException here.
    viewModel.message = (getAccount as Resp.ResponseError).errorResponse.message
    viewModel.status = (getAccount as Resp.ResponseError).errorResponse.status
}
