/*
 * Unwraps a successful result and posts its inner LiveData's current response to
 * getDetailPendanaankuLender for observers.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailPendanaankuLender.ResponseDetailPendanaankuLender

suspend fun LenderViewModel.publishDetailPendanaankuLender(detailPendanaankuLender: Resp<LiveData<ResponseDetailPendanaankuLender>>){
    // Callers must pass Resp.Success, since any other variant throws ClassCastException here; an
    // inner LiveData with no value posts null.
    getDetailPendanaankuLender.postValue((detailPendanaankuLender as Resp.Success).data.value)
}
