/*
 * Publishes a successful banner response by posting the wrapped LiveData's current value to
 * postShowBanner.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseShowBanner

fun LenderViewModel.fetchShowBannerSuccess(showBanner: Resp<LiveData<ResponseShowBanner>>){
    // The Success cast throws on any other variant.
    postShowBanner.postValue((showBanner as Resp.Success<LiveData<ResponseShowBanner>>).data.value)
}
