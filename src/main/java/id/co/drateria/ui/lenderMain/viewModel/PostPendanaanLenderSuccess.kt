/*
 * Publishes a successful lender funding response to its LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pendanaanLender.responsePendanaan

fun LenderViewModel.postPendanaanLenderSuccess(pendanaanLender: Resp<LiveData<responsePendanaan>>) {
    // Posts the current value of the wrapped LiveData.
    postPendanaanLender.postValue((pendanaanLender as Resp.Success).data.value)
}
