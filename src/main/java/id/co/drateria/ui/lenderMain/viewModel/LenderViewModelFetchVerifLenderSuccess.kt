package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

/**
 * Throws ClassCastException unless postVerifLender is a MutableLiveData; the posted value may be
 * null.
 */
suspend fun LenderViewModel.fire_fetchVerifLenderSuccess(verifLender: Resp.Success<LiveData<ResponseVerifLender>>) {
    (postVerifLender as MutableLiveData).postValue(verifLender.data.value)
}
