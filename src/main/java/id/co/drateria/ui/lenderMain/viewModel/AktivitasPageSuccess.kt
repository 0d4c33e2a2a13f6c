/*
 * Publishes a successful paged activity load to the same field that aktivitasSuccess writes.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender

internal fun aktivitasPageSuccess(
    viewModel: LenderViewModel,
    aktivitasLenderValue: Resp<LiveData<ResponseAktivitasLender>>
) {
    // Each post replaces the previous value, so a new page overwrites the earlier result rather
    // than extending it.
    viewModel.aktivitasLender.postValue((aktivitasLenderValue as Resp.Success<LiveData<ResponseAktivitasLender>>).data.value)
}
