/*
 * Handles a failed bank dropdown fetch by clearing the bank dropdown LiveData and copying the
 * error's message and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank

internal class FetchDropdownBankError(
    private val model: LenderViewModel,
    private val dropdown: Resp<LiveData<ResponseDropdownBank>>
) {
    fun run() {
        model.getDropdownBank.postValue(null)
        // The cast throws unless the caller passed a ResponseError.
        model.message = (dropdown as Resp.ResponseError).errorResponse.message
        model.status = (dropdown as Resp.ResponseError).errorResponse.status
    }
}
