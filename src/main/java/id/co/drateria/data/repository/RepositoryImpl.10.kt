package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender
import id.co.drateria.data.response.detailPendanaankuLender.ResponseDetailPendanaankuLender
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender
import id.co.drateria.data.response.pendanaanLender.responsePendanaan
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr

import io.sentry.Sentry

import org.json.JSONObject

/**
 * Caches the last successful body of each call in the MutableLiveData passed in and hands it back
 * as read-only LiveData. Each new success overwrites the previous value, and whoever built the
 * MutableLiveData instances can still see and post to them.
 */
class RepositoryImpl(
    private val apiService: ApiService,
    private val _downloadedAktivitasLender: MutableLiveData<ResponseAktivitasLender>,
    private val _downloadedDetailPendanaankuLender: MutableLiveData<ResponseDetailPendanaankuLender>,
    private val _downloadedDetailProyekLender: MutableLiveData<ResponseDetailProyekLender>,
    private val _downloadedPostChangePassword: MutableLiveData<ResponseUbahPasswordLender>,
    private val _downloadedPendanaanLender: MutableLiveData<responsePendanaan>,
    private val _downloadedDashboardBprLender: MutableLiveData<ResponseDashboardBprLender>,
    private val _downloadedVerifBpr: MutableLiveData<ResponseVerifBpr>,
) : Repository {

    /**
     * Only 200, 401 and 400 are told apart. Any other status, such as 500 or 204, ends at
     * ErrorEntity.Unknown.
     */
    override suspend fun getAktivitasLenderPage(
        page: String,
        size: String
    ): Resp<LiveData<ResponseAktivitasLender>> {
        // The catch covers network failures as well as error bodies that are missing or not JSON.
        // Those cases are sent to Sentry and mapped through errorEntityFor. It also catches
        // coroutine cancellation, which then comes back as Resp.Error instead of being rethrown.
        try {
            val response = apiService.getAktivitasLenderPagination(page, size)

            if (response.code() == 200) {
                // postValue hands the value to the main thread later. The LiveData returned just
                // below can still hold the previous page until observers are notified. A 200 with
                // a null body still returns Success and posts null.
                _downloadedAktivitasLender.postValue(response.body())
                return Resp.Success(getDownloadedAktivitasLender())
            } else if (response.code() == 401) {
                // An OkHttp error body can be read only once, so its text is parsed here and not
                // read again.
                val json = JSONObject(response?.errorBody()?.string())
                // JSONObject.get throws when the key is absent. A 401 body without "message" ends
                // in the catch block, not at Unknown.
                val msgError = json.get("message").toString()
                // For 401 the status is always the fixed "UNAUTHORIZATION", whatever the body
                // says. Only an empty message sends this case on to Unknown.
                if (msgError != null && "UNAUTHORIZATION" != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, "UNAUTHORIZATION"))
                }
            } else if(response.code() == 400){
                val json = JSONObject(response?.errorBody()?.string())
                val status = json.get("status").toString()
                val msgError = json.get("message").toString()
                // Both fields must be present and non-empty. If either is empty, the result is
                // ErrorEntity.Unknown.
                if (status != null && msgError != null && status != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        // Reached for unhandled status codes, or when a 400 or 401 body gives an empty status or
        // message.
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedDetailPendanaankuLender(): LiveData<ResponseDetailPendanaankuLender> {
        return _downloadedDetailPendanaankuLender
    }

    /**
     * There is no 400 branch here, so a 400 gives ErrorEntity.Unknown. For 401, the status is
     * taken from the body, not fixed.
     */
    override suspend fun getDetailPendanaankuLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailPendanaankuLender>> {
        try {
            val response = apiService.getDetailPendanaankuLender( loan_id)
            if (response.code() == 200) {
                _downloadedDetailPendanaankuLender.postValue(response.body())
                println(response.body())
                return Resp.Success(getDownloadedDetailPendanaankuLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val status_error: String = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status_error != null && msgError != null && status_error != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status_error))
                }
            }
        } catch (exception: Exception) {
            println("masuk " + exception.localizedMessage)
            println(exception)
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedDetailProyekLender(): LiveData<ResponseDetailProyekLender> {
        return _downloadedDetailProyekLender
    }

    override suspend fun getDetailProyekLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailProyekLender>> {
        try {
            val response = apiService.getDetailProyekLender(loan_id)
            if (response.code() == 200) {
                _downloadedDetailProyekLender.postValue(response.body())
                println(response.body())
                return Resp.Success(getDownloadedDetailProyekLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val status_error: String = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status_error != null && msgError != null && status_error != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status_error))
                }
            }
        } catch (exception: Exception) {
            println("testing " + exception.localizedMessage)
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedPostChangePassword(): LiveData<ResponseUbahPasswordLender> {
        return _downloadedPostChangePassword
    }

    /**
     * The three values go to the API as given. Nothing here checks that new_password and
     * confirm_password match.
     */
    override suspend fun postChangePassword(
        old_password: String,
        new_password: String,
        confirm_password: String
    ): Resp<LiveData<ResponseUbahPasswordLender>> {
        try {
            val response = apiService.postChangePassword(old_password, new_password, confirm_password)
            if (response.code() == 200) {
                _downloadedPostChangePassword.postValue(response.body())
                return Resp.Success(getDownloadedPostChangePassword())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val status_error: String = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status_error != null && msgError != null && status_error != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status_error))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedPendanaanLender(): LiveData<responsePendanaan> {
        return _downloadedPendanaanLender
    }

    /**
     * Both 401 and 400 take status and message from the error body, and both must be non-empty to
     * give a ResponseError.
     */
    override suspend fun postPendanaanLender(
        loan_id: String,
        jumlah_pendanaan: Long,
        tick_setuju: Boolean,
        is_asuransi: Boolean,
        catatan: String
    ): Resp<LiveData<responsePendanaan>> {
        try {
            val response = apiService.postPendanaanLender(loan_id, jumlah_pendanaan, tick_setuju, is_asuransi, catatan)
            if (response.code() == 200) {
                _downloadedPendanaanLender.postValue(response.body())
                println(response.body())
                return Resp.Success(getDownloadedPendanaanLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val status_error: String = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status_error != null && msgError != null && status_error != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status_error))
                }
            } else if (response.code() == 400) {
                val json = JSONObject(response?.errorBody()?.string())
                val status_error: String = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status_error != null && msgError != null && status_error != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status_error))
                }
            }
        } catch (exception: Exception) {
            println("kenapa " + exception.localizedMessage)
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedDashboardBprLender(): LiveData<ResponseDashboardBprLender> {
        return _downloadedDashboardBprLender
    }

    /**
     * Same status handling as getAktivitasLenderPage: a fixed "UNAUTHORIZATION" status on 401, and
     * the status from the body on 400.
     */
    override suspend fun getDashboardBprLender(): Resp<LiveData<ResponseDashboardBprLender>> {
        try {
            val response = apiService.getDashboardBprLender()

            if (response.code() == 200) {
                _downloadedDashboardBprLender.postValue(response.body())
                return Resp.Success(getDownloadedDashboardBprLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val msgError = json.get("message").toString()
                if (msgError != null && "UNAUTHORIZATION" != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, "UNAUTHORIZATION"))
                }
            } else if(response.code() == 400){
                val json = JSONObject(response?.errorBody()?.string())
                val status = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status != null && msgError != null && status != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError( msgError, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedVerifBpr(): LiveData<ResponseVerifBpr> {
        return _downloadedVerifBpr
    }

}
