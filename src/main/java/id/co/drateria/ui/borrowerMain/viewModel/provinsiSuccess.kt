/*
 * Posts the current value of a successful province response to getProvinsi.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.provinsi.ResponseProvinsi

/**
 * Throws ClassCastException if provinsi is not Resp.Success.
 */
internal suspend fun provinsiSuccess(viewModel: BorrowerViewModel, provinsi: Resp<LiveData<ResponseProvinsi>>) {
    // Reads data.value once, at call time; if that LiveData holds nothing yet, null is posted.
    viewModel.getProvinsi
        .postValue((provinsi as Resp.Success<LiveData<ResponseProvinsi>>).data.value)
}
