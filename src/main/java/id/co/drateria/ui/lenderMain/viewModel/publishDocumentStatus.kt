package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus

// The parameter shadows the view model's documentStatus; "this." refers to the view model's LiveData.
suspend fun LenderViewModel.publishDocumentStatus(documentStatus: Resp<LiveData<ResponseDocumentStatus>>){
    // Requires a Resp.Success, else ClassCastException; an inner LiveData not yet set posts null.
    this.documentStatus.postValue((documentStatus as Resp.Success).data.value)
}
