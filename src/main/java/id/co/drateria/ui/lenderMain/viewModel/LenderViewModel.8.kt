package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads lender data (opportunities, investment details, notes, referral code and project
// details) in the background and hands each response to the main thread for handling.
class LenderViewModel(
    private val repository: Repository
) : ViewModel() {

    fun fetchpeluang(){
        // The request runs on the IO dispatcher inside viewModelScope, so it is cancelled when
        // this ViewModel is cleared, and then no handler runs.
        viewModelScope.launch(Dispatchers.IO) {
            // Each call starts a separate coroutine. Calling again before the first finishes runs
            // two requests, and their handlers may fire in either order.
            when (val response = repository.getPeluangLender()) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    // Handlers are always invoked on the main thread, never on the IO thread.
                    onPeluangSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    onPeluangResponseError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    // Resp.Error hands nothing to its handler, while ResponseError passes the
                    // response along.
                    onPeluangError()
                } }
            }
        }
    }

    fun fetchDetailPendanaankuLender(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            // loan_id reaches the repository unchecked, so an empty or blank id is sent as is.
            when (val response = repository.getDetailPendanaankuLender(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    onDetailPendanaankuSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    onDetailPendanaankuResponseError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    onDetailPendanaankuError()
                } }
            }
        }
    }

    /**
     * Same IO-then-main flow as fetchpeluang.
     */
    fun fetchCatatanPendanaanku(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getCatatanPendanaanku(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    onCatatanPendanaankuSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    onCatatanPendanaankuResponseError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    onCatatanPendanaankuError()
                } }
            }
        }
    }

    /**
     * Same IO-then-main flow as fetchpeluang.
     */
    fun fetchReferalCode(){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getReferalCode()) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    onReferalCodeSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    onReferalCodeResponseError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    onReferalCodeError()
                } }
            }
        }
    }

    /**
     * Same IO-then-main flow as fetchpeluang.
     */
    fun fetchDetailProyekLender(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDetailProyekLender(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    onDetailProyekSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    onDetailProyekResponseError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    onDetailProyekError()
                } }
            }
        }
    }
}
