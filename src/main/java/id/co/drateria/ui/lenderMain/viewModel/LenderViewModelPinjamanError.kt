package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pinjamanLender.ResponsePinjamanLender

// Clears the loan list and keeps the message and status of the failed response.
internal fun LenderViewModel.setPinjamanError(pinjamanLender: Resp<LiveData<ResponsePinjamanLender>>) {
    getPinjamanLender.postValue(null)
    // The caller must pass a Resp.ResponseError; any other Resp subtype makes this cast throw.
    message = (pinjamanLender as Resp.ResponseError).errorResponse.message
    status = pinjamanLender.errorResponse.status
}
