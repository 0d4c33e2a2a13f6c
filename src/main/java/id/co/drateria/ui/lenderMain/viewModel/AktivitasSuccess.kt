/*
 * Publishes a successful lender activity load to the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender

internal fun aktivitasSuccess(
    viewModel: LenderViewModel,
    aktivitasLenderValue: Resp<LiveData<ResponseAktivitasLender>>
) {
    // The cast throws unless the caller passed Resp.Success, and the inner LiveData's current
    // value may be null.
    viewModel.aktivitasLender.postValue((aktivitasLenderValue as Resp.Success<LiveData<ResponseAktivitasLender>>).data.value)
}
