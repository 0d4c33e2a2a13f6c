package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Fetch functions call the repository on the IO dispatcher and then hand the result to the main thread.
class LenderViewModel(private val repository: Repository) : ViewModel() {

    // region declare_fetch

    fun fetchPendanaanDeposito(type: String) {
        // The coroutine belongs to viewModelScope, so clearing the ViewModel cancels it and none
        // of the handlers runs afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the handler call is switched to Dispatchers.Main; the repository call itself
            // stays on the IO thread.
            when (val response =
                repository.getPendanaanDepositoBpr(type)) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    fetchPendanaanDepositoSuccess(response)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchPendanaanDepositoResponseError(response)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    // The Resp.Error handlers take no argument, so any detail the error carries is
                    // not passed on from here.
                    fetchPendanaanDepositoError()
                }
            }
        }
    }


    /**
     * Every call starts its own coroutine, so two quick calls send two requests and their handlers
     * fire in completion order, not call order.
     */
    fun fetchDetailBPR(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDetailBPR(id)) {
                is Resp.Success -> withContext(Dispatchers.Main) { fetchDetailBPRSuccess(response) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchDetailBPRResponseError(
                        response
                    )
                }
                is Resp.Error -> withContext(Dispatchers.Main) { fetchDetailBPRError() }
            }
        }
    }


    fun fetchAjukanDeposit(
        id: String,
        nominal: Int,
        syarat: Boolean,
        setuju: Boolean,
        catatan: String
    ) {
        // The values are passed to the repository unchanged; this method applies no check to
        // nominal or to the syarat and setuju flags.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response =
                repository.postAjukanDeposito(id, nominal, syarat, setuju, catatan)) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    fetchAjukanDepositSuccess(response)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchAjukanDepositResponseError(response)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    fetchAjukanDepositError()
                }
            }
        }
    }


    fun fetchDocumentStatus(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDocumentStatus(path)) {
                is Resp.Success -> withContext(Dispatchers.Main) { fetchDocumentStatusSuccess(response) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchDocumentStatusResponseError(
                        response
                    )
                }
                is Resp.Error -> withContext(Dispatchers.Main) { fetchDocumentStatusError() }
            }
        }
    }


    fun fetchRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response =
                repository.refresh()) {
                is Resp.Success -> withContext(Dispatchers.Main) { fetchRefreshSuccess(response) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchRefreshResponseError(
                        response
                    )
                }
                is Resp.Error -> withContext(Dispatchers.Main) { fetchRefreshError() }
            }
        }
    }

    // endregion
}
