/*
 * Handles a failed request by clearing getDetailPendanaankuLender and copying the error's message
 * and status into the view model's fields.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailPendanaankuLender.ResponseDetailPendanaankuLender

suspend fun LenderViewModel.reportDetailPendanaankuLenderError(detailPendanaankuLender: Resp<LiveData<ResponseDetailPendanaankuLender>>){
    getDetailPendanaankuLender.postValue(null)
    // Requires Resp.ResponseError; any other variant throws ClassCastException here, after null
    // has already been posted.
    message = (detailPendanaankuLender as Resp.ResponseError).errorResponse.message
    status = (detailPendanaankuLender as Resp.ResponseError).errorResponse.status
}
