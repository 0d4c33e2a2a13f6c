/*
 * Handles a failed bank account edit by posting null to the edit LiveData, then copying the
 * error's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseEditBank

internal class FetchEditAccountBankError(
    private val model: LenderViewModel,
    private val editAccountBankValue: Resp<LiveData<ResponseEditBank>>
) {
    fun run() {
        model.editAccountBank.postValue(null)
        // The casts throw ClassCastException unless given a ResponseError.
        model.message = (editAccountBankValue as Resp.ResponseError).errorResponse.message
        model.status = (editAccountBankValue as Resp.ResponseError).errorResponse.status
    }
}
