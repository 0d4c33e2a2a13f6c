/*
 * A ViewModel that runs four repository requests (resend verification, landing data, login,
 * forgotten password) off the main thread and publishes each outcome to its own LiveData. Each
 * request yields a Resp with three cases: Success posts the payload, ResponseError posts null and
 * records the server's message and status, and Error posts null only. A screen that sees null
 * reads message and status for details. These two fields are shared by all four requests and never
 * cleared, so they hold whichever failure was recorded last.
 */
package id.co.drateria.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseLandingData
import id.co.drateria.data.response.ResponseResendVerification
import id.co.drateria.data.response.forgetpassword.ResponseForgetPassword
import id.co.drateria.data.response.login.ResponseLogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Each holder is nullable because null is the failure signal for its request, whichever
     * failure case occurred.
     */
    val loginLiveData = MutableLiveData<ResponseLogin?>()
    val forgetPasswordLiveData = MutableLiveData<ResponseForgetPassword?>()
    val tkbLiveData = MutableLiveData<ResponseLandingData?>()
    val resendLiveData = MutableLiveData<ResponseResendVerification?>()

    /**
     * Written by every ResponseError branch. A plain Error leaves them unchanged, so they may
     * describe an earlier failure.
     */
    var message = ""
    var status = ""

    fun resend() {
        // The repository call runs on the IO dispatcher, and the launched job is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = repository.getResendVerification()) {
                is Resp.Success -> {
                    println("   resend success")
                    // Each branch switches to the main dispatcher before touching LiveData or the
                    // shared message and status fields.
                    withContext(Dispatchers.Main) {
                        resendLiveData.postValue(resp.data.value)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        resendLiveData.postValue(null)
                        // This is already on the main thread, and postValue delivers to observers
                        // in a later main-thread pass. So observers see the message and status set
                        // here, even though they are assigned after the post.
                        message = resp.errorResponse.message
                        status = resp.errorResponse.status
                        println("   resend re $message")
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        println("   resend er")
                        // Unlike ResponseError, this case records no message or status.
                        resendLiveData.postValue(null)
                    }
                }
            }
        }
    }

    fun fetchLandingData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The landing data is published through tkbLiveData, with the same null-on-failure
            // rule as the other requests.
            when (val resp = repository.getLandingData()) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        tkbLiveData.postValue(resp.data.value)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        tkbLiveData.postValue(null)
                        message = resp.errorResponse.message
                        status = resp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        tkbLiveData.postValue(null)
                    }
                }
            }
        }
    }

    fun fetchLogin(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The email and password are passed to the repository unchecked, so an empty value is
            // sent as is.
            when (val resp = repository.postLogin(email, password)) {
                is Resp.Success -> {
                    println("LOGIN BERHASILL :)")
                    withContext(Dispatchers.Main) {
                        // On success the observer gets the response value, which may itself be
                        // null since the holder allows it.
                        loginLiveData.postValue(resp.data.value)
                        println("LoginLiveData - Berhasil ${resp.data.value}")
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        loginLiveData.postValue(null)
                        message = resp.errorResponse.message
                        status = resp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        loginLiveData.postValue(null)
                    }
                }
            }
        }
    }

    fun fetchForgetPassword(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result follows the same three-case pattern, and a ResponseError here also
            // overwrites the shared message and status.
            when (val resp = repository.postForgetPassword(email)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        forgetPasswordLiveData.postValue(resp.data.value)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        forgetPasswordLiveData.postValue(null)
                        message = resp.errorResponse.message
                        status = resp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        forgetPasswordLiveData.postValue(null)
                    }
                }
            }
        }
    }
}
