/*
 * Publishes the lender data from a successful response to getDataLender.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.getDataLender.ResponseDataLender

internal fun LenderViewModel.fetchDataLenderSuccess(dataLenderValue: Resp<LiveData<ResponseDataLender>>) {
    // The argument must be Resp.Success, and only the inner LiveData's current value is sent.
    getDataLender.postValue((dataLenderValue as Resp.Success).data.value)
}
