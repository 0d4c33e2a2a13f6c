package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The fetch functions call the repository on the IO dispatcher and hand each response
// to a handler on the main dispatcher.
class LenderViewModel(private val repository: Repository) : ViewModel() {
    /**
     * Each call starts a separate coroutine, so overlapping calls run at the same time and their
     * handlers may run in any order. Coroutines in viewModelScope are cancelled when the ViewModel
     * is cleared, so a pending handler may then never run.
     */
    fun fetchNIKValidation(no_ktp:String?, user_level:String) { viewModelScope.launch(Dispatchers.IO) {
        // no_ktp is handed to the repository as is, null included; nothing here checks it.
        when (val resp: Resp = repository.postNIKValidation(no_ktp, user_level)) {
            is Resp.Success -> {
                println("SUCCESS - fetchNIKValidation")
                withContext(Dispatchers.Main) { onNikValidationSuccess(resp) }
            }
            is Resp.ResponseError -> {
                println("ResponseError - fetchNIKValidation")
                withContext(Dispatchers.Main) { onNikValidationResponseError(resp) }
            }
            is Resp.Error -> {
                println("Error - fetchNIKValidation")
                // Only this fetch logs the error detail, and only to standard output.
                println("fetchNIKValidation Resp.Error: "+resp.error)
                // The handler gets no argument, so the cause of the failure stops here.
                withContext(Dispatchers.Main) { onNikValidationError() }
            }
        }
    } }
    fun fetchVerifBpr() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp: Resp = repository.postVerificationBpr()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { onVerifBprSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { onVerifBprResponseError(resp) }
            }
            is Resp.Error -> {
                // As in every fetch, the Error handler gets no argument while the Success and
                // ResponseError handlers receive the response.
                withContext(Dispatchers.Main) { onVerifBprError() }
            }
        }
    } }
    fun fetchRegisBpr() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp: Resp = repository.postRegisterBpr()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { onRegisBprSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { onRegisBprResponseError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { onRegisBprError() }
            }
        }
    } }
    fun fetchShowBanner() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp: Resp = repository.postShowBanner()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { onShowBannerSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { onShowBannerResponseError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { onShowBannerError() }
            }
        }
    } }
    fun fetchPeluangDeposito() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp: Resp = repository.getPeluangDepositoBpr()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { onPeluangDepositoSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { onPeluangDepositoResponseError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { onPeluangDepositoError() }
            }
        }
    } }
}
