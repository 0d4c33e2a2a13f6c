/*
 * Handles a failed dropdown bank request by posting null to getDropdownBank and copying the
 * error's message and status onto the view model.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank

internal fun dropdownBankErrorUpdate(
        model: BorrowerViewModel,
        dropdown: Resp<LiveData<ResponseDropdownBank>>
) {
    model.getDropdownBank.postValue(null)
    // Throws ClassCastException unless dropdown is a Resp.ResponseError.
    model.message = (dropdown as Resp.ResponseError).errorResponse.message
    model.status = (dropdown as Resp.ResponseError).errorResponse.status
}
