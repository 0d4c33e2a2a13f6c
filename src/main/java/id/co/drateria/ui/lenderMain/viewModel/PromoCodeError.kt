/*
 * On a failed promo code request, clears the promo result and stores the error message and status.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.promoCodeLender.ResponsePostPromoCodeLender

internal fun LenderViewModel.promoCodeError(resp: Resp<LiveData<ResponsePostPromoCodeLender>>) {
    postPromoCodeLender.postValue(null)
    // resp must be a Resp.ResponseError, or this cast throws.
    message = (resp as Resp.ResponseError).errorResponse.message
    status = (resp as Resp.ResponseError).errorResponse.status
}
