/*
 * Publishes the referral code response from a successful result to getReferalCode.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.referalLender.ResponseReferalCode

internal fun LenderViewModel.referalCodeSuccess(resp: Resp<LiveData<ResponseReferalCode>>) {
    // Reads the inner LiveData's value once, which is null if unset.
    getReferalCode.postValue((resp as Resp.Success).data.value)
}
