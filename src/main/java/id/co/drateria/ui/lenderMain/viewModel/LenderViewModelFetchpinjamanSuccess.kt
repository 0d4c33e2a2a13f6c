/*
 * Forwards a successful pinjaman response to getPinjamanLender; postValue lets this run off the
 * main thread, and observers are notified on it later.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pinjamanLender.ResponsePinjamanLender

/**
 * The value is read once.
 */
suspend fun LenderViewModel.fire_fetchpinjamanSuccess(pinjamanLender: Resp.Success<LiveData<ResponsePinjamanLender>>) {
    getPinjamanLender.postValue(pinjamanLender.data.value)
}
