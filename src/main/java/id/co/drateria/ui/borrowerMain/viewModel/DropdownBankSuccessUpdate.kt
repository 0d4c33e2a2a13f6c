/*
 * Publishes a successful ResponseDropdownBank result through getDropdownBank.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank

internal fun dropdownBankSuccessUpdate(
        model: BorrowerViewModel,
        dropdown: Resp<LiveData<ResponseDropdownBank>>
) {
    // Reads the wrapped LiveData's current value at this moment, which is null if it holds none;
    // the cast throws unless dropdown is a Resp.Success.
    model.getDropdownBank.postValue((dropdown as Resp.Success).data.value)
}
