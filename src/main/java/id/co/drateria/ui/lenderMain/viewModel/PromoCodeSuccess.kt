/*
 * Publishes the promo code response from a successful result to postPromoCodeLender.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.promoCodeLender.ResponsePostPromoCodeLender

internal fun LenderViewModel.promoCodeSuccess(resp: Resp<LiveData<ResponsePostPromoCodeLender>>) {
    // Takes the inner LiveData's current value once, which is null if nothing was set.
    postPromoCodeLender.postValue((resp as Resp.Success).data.value)
}
