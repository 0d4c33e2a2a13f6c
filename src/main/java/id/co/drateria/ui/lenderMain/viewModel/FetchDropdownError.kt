/*
 * Handles a failed dropdown fetch by posting null to the dropdown LiveData, then storing the
 * error's message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdown

internal class FetchDropdownError(
    private val model: LenderViewModel,
    private val dropdown: Resp<LiveData<ResponseDropdown>>
) {
    fun run() {
        model.getDropdown.postValue(null)
        // Both casts require a ResponseError.
        model.message = (dropdown as Resp.ResponseError).errorResponse.message
        model.status = (dropdown as Resp.ResponseError).errorResponse.status
    }
}
