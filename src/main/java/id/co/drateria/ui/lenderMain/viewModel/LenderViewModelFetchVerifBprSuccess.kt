/*
 * Publishes a successful BPR verification by posting the wrapped LiveData's current value, which
 * is null if none is set yet.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr

suspend fun LenderViewModel.fire_fetchVerifBprSuccess(verifBpr: Resp.Success<LiveData<ResponseVerifBpr>>) {
    postVerifBpr.postValue(verifBpr.data.value)
}
