/*
 * Handles a failed delete request by posting null to deleteAccountBank and copying the error's
 * message and status onto the view model.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseDeleteBank

internal fun deleteAccountBankErrorUpdate(
        model: BorrowerViewModel,
        resp: Resp<LiveData<ResponseDeleteBank>>
) {
    model.deleteAccountBank.postValue(null)
    // Throws ClassCastException unless resp is a Resp.ResponseError.
    model.message = (resp as Resp.ResponseError).errorResponse.message
    model.status = (resp as Resp.ResponseError).errorResponse.status
}
