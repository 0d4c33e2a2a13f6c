/*
 * Handles a failed bank-account edit: clears editAccountBank and copies the error's message and
 * status onto the view model.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseEditBank

internal suspend fun editAccountBankError(viewModel: BorrowerViewModel, editAccountBankValue: Resp<LiveData<ResponseEditBank>>) {
    viewModel.editAccountBank.postValue(null)
    // The cast throws ClassCastException unless the Resp is a ResponseError.
    viewModel.message = (editAccountBankValue as Resp.ResponseError).errorResponse.message
    viewModel.status = (editAccountBankValue as Resp.ResponseError).errorResponse.status

}
