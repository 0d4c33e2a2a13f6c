/*
 * Publishes the lender verification result by copying the wrapped LiveData's value at call time,
 * so later changes to that LiveData are not forwarded.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

/**
 * The posted value may be null.
 */
suspend fun LenderViewModel.fire_fetchVerifLenderSuccess(verifLender: Resp.Success<LiveData<ResponseVerifLender>>) {
    postVerifLender.postValue(verifLender.data.value)
}
