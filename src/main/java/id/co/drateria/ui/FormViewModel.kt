/*
 * Submits lender or borrower registration forms through the repository and hands each outcome to
 * screens as LiveData. Every fetch call launches a coroutine on the IO dispatcher, waits for the
 * repository result, then switches to the main dispatcher to post either the success payload or
 * null. A null value marks a failure. Only a ResponseError also fills message and status, which
 * both forms share and overwrite.
 */
package id.co.drateria.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.regisBorrower.ResponseFormBorrower
import id.co.drateria.data.response.registerLender.ResponseFormLender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both forms use the one repository. Work runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
class FormViewModel(private val repository: Repository) : ViewModel() {

    private val _CheckFormLender = MutableLiveData<ResponseFormLender>()
    /**
     * The getter returns the mutable instance itself, so callers can also set values on it.
     */
    val checkFormLender: MutableLiveData<ResponseFormLender> get() = _CheckFormLender
    /**
     * Stays empty until the first ResponseError; after that it holds the latest error from either
     * form.
     */
    @JvmField var message: String = ""
    @JvmField var status: String = ""
    private val _CheckFormBorrower = MutableLiveData<ResponseFormBorrower>()
    /**
     * Exposed as a JVM field and through getCheckFormBorrower, and both refer to the same object
     * as _CheckFormBorrower.
     */
    @JvmField val checkFormBorrower: MutableLiveData<ResponseFormBorrower> = _CheckFormBorrower

    // Screens also read these through their Java-style getters.
    fun getCheckFormBorrower() = checkFormBorrower
    fun getStatus() = status
    fun getMessage() = message

    /**
     * Sends every argument to postFormLender in this order. A success posts the response's value
     * to checkFormLender.
     */
    fun fetchFormLenderPersonal(user_type:String, no_ktp:String, name:String, email:String, password:String, tanggal_lahir:String, jenis_kelamin:String, status_pernikahan:String, nomor_hp:String, no_npwp:String, no_akta:String, kontak_person:String, jabatan_kontak_person:String, tanggal_berdiri:String, language:String, referal_code:String, tick_setuju:String, nomor_hp1:String){
        // The repository call runs off the main thread; only the posting steps below return to
        // Main.
        viewModelScope.launch(Dispatchers.IO){
            when(val data = repository.postFormLender(user_type, no_ktp, name, email, password, tanggal_lahir, jenis_kelamin, status_pernikahan, nomor_hp, no_npwp, no_akta, kontak_person, jabatan_kontak_person, tanggal_berdiri, language, referal_code, tick_setuju, nomor_hp1)){
                is Resp.Success -> {
                    withContext(Dispatchers.Main){
                        // Posts the value held inside the success payload's data, not the payload
                        // itself.
                        _CheckFormLender.postValue(data.data.value)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main){
                        // postValue only queues delivery on the main thread, so observers
                        // receiving this null already see the message and status set just below.
                        _CheckFormLender.postValue(null)
                        message = data.errorResponse.message
                        status = data.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main){
                        // message and status are left untouched here, so they may still hold text
                        // from an earlier failure.
                        _CheckFormLender.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * Same flow as the lender call but with fewer fields, and its results go to checkFormBorrower.
     */
    fun fetchFormBorrower(user_type:String, no_ktp:String, nama:String, email:String, password:String, tanggal_lahir:String, jenis_kelamin:String, status_pernikahan:String, nomor_hp:String, no_npwp:String, no_akta:String, kontak_person:String, jabatan_kontak_person:String, tanggal_berdiri:String, tick_setuju:String){
        viewModelScope.launch(Dispatchers.IO){
            when(val data = repository.postFormBorrower(user_type, no_ktp, nama, email, password, tanggal_lahir, jenis_kelamin, status_pernikahan, nomor_hp, no_npwp, no_akta, kontak_person, jabatan_kontak_person, tanggal_berdiri, tick_setuju)){
                is Resp.Success -> {
                    withContext(Dispatchers.Main){
                        _CheckFormBorrower.postValue(data.data.value)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main){
                        _CheckFormBorrower.postValue(null)
                        // Overwrites any message left by a lender failure.
                        message = data.errorResponse.message
                        status = data.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main){
                        _CheckFormBorrower.postValue(null)
                    }
                }
            }
        }
    }
}
