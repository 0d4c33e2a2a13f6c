/*
 * Handles a failed request by clearing getDetailProyekLender and copying the error's message and
 * status into the view model's fields.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender

suspend fun LenderViewModel.reportDetailProyekLenderError(detailProyekLender: Resp<LiveData<ResponseDetailProyekLender>>){
    getDetailProyekLender.postValue(null)
    // Input must be Resp.ResponseError, otherwise the cast throws after the null post.
    message = (detailProyekLender as Resp.ResponseError).errorResponse.message
    status = (detailProyekLender as Resp.ResponseError).errorResponse.status
}
