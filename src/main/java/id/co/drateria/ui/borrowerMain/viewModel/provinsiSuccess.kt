package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.provinsi.ResponseProvinsi

/**
 * Throws ClassCastException if getProvinsi is not MutableLiveData or provinsi is not Resp.Success.
 */
internal suspend fun provinsiSuccess(viewModel: BorrowerViewModel, provinsi: Resp<LiveData<ResponseProvinsi>>) {
    (viewModel.getProvinsi as MutableLiveData<ResponseProvinsi>)
        .postValue((provinsi as Resp.Success<LiveData<ResponseProvinsi>>).data.value)
}
