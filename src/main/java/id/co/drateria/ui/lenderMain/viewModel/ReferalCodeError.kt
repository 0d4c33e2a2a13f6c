/*
 * On a failed referral request, clears getReferalCode and stores the error message and status.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.referalLender.ResponseReferalCode

internal fun LenderViewModel.referalCodeError(resp: Resp<LiveData<ResponseReferalCode>>) {
    getReferalCode.postValue(null)
    // resp must be a Resp.ResponseError, or this cast throws.
    message = (resp as Resp.ResponseError).errorResponse.message
    status = (resp as Resp.ResponseError).errorResponse.status
}
