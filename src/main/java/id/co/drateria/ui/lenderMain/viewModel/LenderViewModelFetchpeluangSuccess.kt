/*
 * Publishes a successful peluang fetch by posting the wrapped LiveData's current value, which is
 * null if none is set.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponsePeluangLender

suspend fun LenderViewModel.fire_fetchpeluangSuccess(peluang: Resp.Success<LiveData<ResponsePeluangLender>>) {
    getPeluangLender.postValue(peluang.data.value)
}
