/*
 * Handles a failed banner response: it empties postShowBanner and stores the error's message and
 * status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseShowBanner

fun LenderViewModel.fetchShowBannerError(showBanner: Resp<LiveData<ResponseShowBanner>>){
    postShowBanner.postValue(null)
    // Casting to ResponseError throws if any other Resp variant arrives.
    message = (showBanner as Resp.ResponseError<LiveData<ResponseShowBanner>>).errorResponse.message
    status = (showBanner as Resp.ResponseError<LiveData<ResponseShowBanner>>).errorResponse.status
}
