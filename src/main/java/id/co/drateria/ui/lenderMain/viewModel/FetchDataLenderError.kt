/*
 * Handles a failed lender-data response by clearing getDataLender and storing the error's message
 * and status.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.getDataLender.ResponseDataLender

internal fun LenderViewModel.fetchDataLenderError(dataLenderValue: Resp<LiveData<ResponseDataLender>>) {
    getDataLender.postValue(null)
    // The argument must be a Resp.ResponseError, or this cast throws.
    message = (dataLenderValue as Resp.ResponseError).errorResponse.message
    status = (dataLenderValue as Resp.ResponseError).errorResponse.status
}
