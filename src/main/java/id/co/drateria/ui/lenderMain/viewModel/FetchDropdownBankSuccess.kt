/*
 * Publishes a successful bank dropdown fetch by posting the wrapped LiveData's current value,
 * which is null if that LiveData holds nothing yet.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank

internal class FetchDropdownBankSuccess(
    private val model: LenderViewModel,
    private val dropdown: Resp<LiveData<ResponseDropdownBank>>
) {
    fun run() {
        model.getDropdownBank.postValue((dropdown as Resp.Success).data.value)
    }
}
