/*
 * Handles a failed sektorEkonomi response: it empties sektorEkonomi and copies the error's message
 * and status onto the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseSektorEkonomi

fun LenderViewModel.fetchSektorEkonomiError(sektorEkonomiValue: Resp<LiveData<ResponseSektorEkonomi>>){
    sektorEkonomi.postValue(null)
    // The cast requires ResponseError, and message and status are set before the posted null
    // reaches observers.
    message = (sektorEkonomiValue as Resp.ResponseError<LiveData<ResponseSektorEkonomi>>).errorResponse.message
    status = (sektorEkonomiValue as Resp.ResponseError<LiveData<ResponseSektorEkonomi>>).errorResponse.status
}
