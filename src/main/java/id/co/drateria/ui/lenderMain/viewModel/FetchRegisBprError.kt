/*
 * Handles a failed regisBpr response: it empties postRegisBpr and records the error's message and
 * status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseRegisBpr

fun LenderViewModel.fetchRegisBprError(regisBpr: Resp<LiveData<ResponseRegisBpr>>){
    postRegisBpr.postValue(null)
    // postValue reaches observers later on the main thread, while message and status are assigned
    // at once.
    message = (regisBpr as Resp.ResponseError<LiveData<ResponseRegisBpr>>).errorResponse.message
    status = (regisBpr as Resp.ResponseError<LiveData<ResponseRegisBpr>>).errorResponse.status
}
