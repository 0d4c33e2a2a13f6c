package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus

// The parameter shadows the view model's documentStatus; "this." refers to the view model's LiveData.
suspend fun LenderViewModel.reportDocumentStatusError(documentStatus: Resp<LiveData<ResponseDocumentStatus>>){
    // Null drops the earlier status so it isn't shown alongside this error.
    this.documentStatus.postValue(null)
    // Requires a Resp.ResponseError, else ClassCastException.
    message = (documentStatus as Resp.ResponseError).errorResponse.message
    status = (documentStatus as Resp.ResponseError).errorResponse.status
}
