/*
 * Handles a failed refresh: it empties refreshData and stores the error's message and status on
 * the view model's shared fields.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.refresh.ResponseRefresh

fun LenderViewModel.fetchRefreshError(response: Resp<LiveData<ResponseRefresh>>){
    refreshData.postValue(null)
    // The caller must pass the ResponseError variant, or this cast throws.
    message = (response as Resp.ResponseError<LiveData<ResponseRefresh>>).errorResponse.message
    status = (response as Resp.ResponseError<LiveData<ResponseRefresh>>).errorResponse.status
}
