/*
 * Handles a Resp.Error funding failure by clearing the lender funding LiveData and keeping the
 * error's text as the message.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.pendanaanLender.responsePendanaan

fun LenderViewModel.postPendanaanLenderFailure(pendanaanLender: Resp<LiveData<responsePendanaan>>){
    postPendanaanLender.postValue(null)
    // The status field is left unchanged here.
    message = (pendanaanLender as Resp.Error).error.toString()
    println("ERROR - pendanaan= ${message}")
}
