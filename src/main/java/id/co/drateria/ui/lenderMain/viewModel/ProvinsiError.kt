/*
 * On a failed province request, clears getProvinsi and stores the error message and status.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.provinsi.ResponseProvinsi

internal fun LenderViewModel.provinsiError(resp: Resp<LiveData<ResponseProvinsi>>) {
    getProvinsi.postValue(null)
    // resp must be a Resp.ResponseError, or this cast throws.
    message = (resp as Resp.ResponseError).errorResponse.message
    status = (resp as Resp.ResponseError).errorResponse.status
}
