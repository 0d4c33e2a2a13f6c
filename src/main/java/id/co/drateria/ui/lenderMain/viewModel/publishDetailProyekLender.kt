/*
 * Unwraps a successful result and posts its inner LiveData's current response to
 * getDetailProyekLender.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender

suspend fun LenderViewModel.publishDetailProyekLender(detailProyekLender: Resp<LiveData<ResponseDetailProyekLender>>){
    // Any non-Success variant throws ClassCastException, and an inner LiveData with no value posts
    // null.
    getDetailProyekLender.postValue((detailProyekLender as Resp.Success).data.value)
}
