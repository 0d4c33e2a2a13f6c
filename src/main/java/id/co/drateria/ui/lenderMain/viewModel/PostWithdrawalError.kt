/*
 * Resets the promo code LiveData to null, as posted asynchronously.
 */
package id.co.drateria.ui.lenderMain.viewModel

import id.co.drateria.data.response.Resp

internal fun LenderViewModel.postWithdrawalError(resp: Resp<*>) {
    withdrawal.postValue(null)
    message = (resp as Resp.ResponseError).errorResponse.message
    status = resp.errorResponse.status
}
