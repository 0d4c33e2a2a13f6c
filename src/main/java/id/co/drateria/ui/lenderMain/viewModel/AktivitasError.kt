/*
 * Handles a failed lender activity load by clearing the activity result and storing the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender

internal fun aktivitasError(
    viewModel: LenderViewModel,
    aktivitasLenderValue: Resp<LiveData<ResponseAktivitasLender>>
) {
    viewModel.aktivitasLender.postValue(null)
    // postValue delivers later, so observers reacting to the null already see this message and
    // status.
    viewModel.message = (aktivitasLenderValue as Resp.ResponseError).errorResponse.message
    viewModel.status = (aktivitasLenderValue as Resp.ResponseError).errorResponse.status
}
