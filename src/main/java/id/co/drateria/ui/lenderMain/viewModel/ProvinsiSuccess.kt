/*
 * Publishes the province response from a successful result to getProvinsi.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.provinsi.ResponseProvinsi

internal fun LenderViewModel.provinsiSuccess(resp: Resp<LiveData<ResponseProvinsi>>) {
    // Reads the inner LiveData's value once, which is null if unset.
    getProvinsi.postValue((resp as Resp.Success).data.value)
}
