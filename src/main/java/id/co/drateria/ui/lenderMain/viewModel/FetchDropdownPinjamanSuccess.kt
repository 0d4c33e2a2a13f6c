/*
 * Publishes a successful loan dropdown fetch by posting the wrapped LiveData's present value. The
 * post is asynchronous, and the value is null if none was set.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdownPinjaman

internal class FetchDropdownPinjamanSuccess(
    private val model : LenderViewModel,
    private val dropdown: Resp<LiveData<ResponseDropdownPinjaman>>
) {
    fun run() {
        model.getDropdownPinjaman.postValue((dropdown as Resp.Success).data.value)

    }
}
