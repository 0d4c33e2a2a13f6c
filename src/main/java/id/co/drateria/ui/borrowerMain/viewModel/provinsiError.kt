/*
 * On a failed province request, clears getProvinsi and keeps the error's message and status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.provinsi.ResponseProvinsi

internal suspend fun provinsiError(viewModel: BorrowerViewModel, provinsi: Resp<LiveData<ResponseProvinsi>>) {
    viewModel.getProvinsi.postValue(null)
    // Only a Resp.ResponseError passes this cast; anything else throws.
    viewModel.message = (provinsi as Resp.ResponseError).errorResponse.message
    viewModel.status = (provinsi as Resp.ResponseError).errorResponse.status
}
