/*
 * Handles a failed loan dropdown fetch by clearing the loan dropdown LiveData and recording the
 * error's message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdownPinjaman

internal class FetchDropdownPinjamanError(
    private val model: LenderViewModel,
    private val dropdown: Resp<LiveData<ResponseDropdownPinjaman>>
) {
    fun run() {
        model.getDropdownPinjaman.postValue(null)
        // Each cast throws ClassCastException unless given a ResponseError.
        model.message = (dropdown as Resp.ResponseError).errorResponse.message
        model.status = (dropdown as Resp.ResponseError).errorResponse.status
    }
}
