package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pinjamanLender.ResponsePinjamanLender

/**
 * The cast fails at runtime unless getPinjamanLender is a MutableLiveData; the value is read once.
 */
suspend fun LenderViewModel.fire_fetchpinjamanSuccess(pinjamanLender: Resp.Success<LiveData<ResponsePinjamanLender>>) {
    (getPinjamanLender as MutableLiveData).postValue(pinjamanLender.data.value)
}
