/*
 * Handles a failed peluang fetch by posting null to getPeluangLender and then keeping the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponsePeluangLender

suspend fun LenderViewModel.fire_fetchpeluangError(peluang: Resp.ResponseError<LiveData<ResponsePeluangLender>>) {
    getPeluangLender.postValue(null)
    this.message = peluang.errorResponse.message
    this.status = peluang.errorResponse.status
}
