package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Sends the change password, lender funding, dashboard and validation requests to the
// repository on a background thread and passes each response back to the main thread for handling.
class LenderViewModel(
    private val repository: Repository
): ViewModel() {

    // Fetch the BPR lender dashboard data.
    fun fetchDashboardBpr(){
        // The job is tied to viewModelScope, so it is cancelled when the ViewModel is cleared and
        // a late response never reaches the handlers. The request itself runs on Dispatchers.IO to
        // keep blocking work off the main thread.
        viewModelScope.launch (Dispatchers.IO){
            // Every Resp outcome switches to Dispatchers.Main before its handler runs, so handlers
            // always run on the main thread.
            when(val resp = repository.getDashboardBprLender()){
                is Resp.Success -> withContext(Dispatchers.Main){
                    onDashboardBprSuccess(resp)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    onDashboardBprResponseError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    onDashboardBprError()
                }
            }
        }

    }

    // Submit a change password request.
    fun fetchChangePassword(
        old_password: String,
        new_password: String,
        confirm_password: String
    ){
        viewModelScope.launch (Dispatchers.IO){
            // The three passwords are forwarded as given, and new and confirm are not compared
            // here.
            when (val resp = repository.postChangePassword(
                old_password, new_password, confirm_password
            )){
                is Resp.Success -> withContext(Dispatchers.Main){
                    onChangePasswordSuccess(resp)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    onChangePasswordResponseError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    onChangePasswordError()
                }
            }
        }
    }

    // Submit a funding (pendanaan) request for a loan.
    fun fetchPendanaanLender(
        loan_id:String,
        jumlah_pendanaan: Long,
        tick_setuju: Boolean,
        is_asuransi: Boolean,
        catatan: String
    ){
        // Each call launches its own coroutine, so repeated taps send parallel funding requests
        // whose responses may arrive in any order.
        viewModelScope.launch (Dispatchers.IO){
            when (val resp = repository.postPendanaanLender(
                loan_id, jumlah_pendanaan, tick_setuju, is_asuransi, catatan
            )){
                is Resp.Success -> {
                    println("SUCCESS - pendanaan")
                    withContext(Dispatchers.Main){
                        onPendanaanLenderSuccess(resp)
                    }
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    onPendanaanLenderResponseError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    // Only this Error branch passes resp on, so only the funding handler can read
                    // the error.
                    onPendanaanLenderError(resp)
                }
            }
        }
    }

    // Make an email-validation request.
    fun fetchEmailValidation(
        email:String?,
        user_level: String
    ){
        viewModelScope.launch (Dispatchers.IO){
            // A null email is passed to the repository unchanged.
            when (val resp = repository.postEmailValidation(
                email, user_level
            )){
                is Resp.Success -> {
                    println("SUCCESS - fetchEmailValidation")
                    withContext(Dispatchers.Main){
                        onEmailValidationSuccess(resp)
                    }
                }
                is Resp.ResponseError -> {
                    println("ResponseError - fetchEmailValidationa")
                    withContext(Dispatchers.Main){
                        onEmailValidationResponseError(resp)
                    }
                }
                is Resp.Error -> {
                    println("Error - fetchEmailValidation")
                    // The error is printed on the IO thread before the switch; the handler gets
                    // nothing about the failure.
                    println("fetchEmailValidation Resp.Error: ${resp.error}")
                    withContext(Dispatchers.Main){
                        onEmailValidationError()
                    }
                }
            }
        }
    }

    // Make a phone-number validation request.
    fun fetchNoTelpValidation(
        nomor_hp:String?,
        user_level: String
    ){
        viewModelScope.launch (Dispatchers.IO){
            // A null nomor_hp is passed to the repository unchanged.
            when (val resp = repository.postNoTelpValidation(
                nomor_hp, user_level
            )){
                is Resp.Success -> {
                    println("SUCCESS - fetchNoTelpValidation")
                    withContext(Dispatchers.Main){
                        onNoTelpValidationSuccess(resp)
                    }
                }
                is Resp.ResponseError -> {
                    println("ResponseError - fetchNoTelpValidation")
                    withContext(Dispatchers.Main){
                        onNoTelpValidationResponseError(resp)
                    }
                }
                is Resp.Error -> {
                    println("Error - fetchNoTelpValidation")
                    // The error is printed on the IO thread before the switch; the handler gets
                    // nothing about the failure.
                    println("fetchNoTelpValidation Resp.Error: ${resp.error}")
                    withContext(Dispatchers.Main){
                        onNoTelpValidationError()
                    }
                }


            }
        }
    }
}
