/*
 * Handles a failed RDL bank-account check by clearing the posted result, then copying the error's
 * message and status onto the model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseCheckBankAccountRdl

internal class CheckAccountBankRdlError(
    val model: LenderViewModel,
    val getAccount: Resp<LiveData<ResponseCheckBankAccountRdl>>
) {
    suspend operator fun invoke(
    ) {
        model.checkBankAccountRdl.postValue(null)
        // Both casts require getAccount to be a Resp.ResponseError, and any other variant throws
        // ClassCastException.
        model.message = (getAccount as Resp.ResponseError).errorResponse.message
        model.status = (getAccount as Resp.ResponseError).errorResponse.status
    }
}
