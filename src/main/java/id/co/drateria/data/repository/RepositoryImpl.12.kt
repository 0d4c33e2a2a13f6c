package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseLandingData
import id.co.drateria.data.response.ResponsePeluangLender
import id.co.drateria.data.response.ResponseResendVerification
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus
import id.co.drateria.data.response.refresh.ResponseRefresh

import io.sentry.Sentry

import org.json.JSONObject

// Repository that talks to the remote API. Each call posts or fetches data,
// publishes the result to live data, and turns failures into error responses.
class RepositoryImpl(
    private val apiService: ApiService,
    private val _downloadedAjukanDeposito : MutableLiveData<ResponseAjukanDeposito>,
    private val _downloadedLandingData : MutableLiveData<ResponseLandingData>,
    private val _downloadedPeluangLender : MutableLiveData<ResponsePeluangLender>,
    private val _downloadedResendVerification : MutableLiveData<ResponseResendVerification>,
    private val _downloadedDocumentStatus : MutableLiveData<ResponseDocumentStatus>,
    private val _refreshData : MutableLiveData<ResponseRefresh>

    ): Repository
{

    // Exposes the same object as the private MutableLiveData as read-only, so callers can observe
    // it but only this class posts values.
    override val downloadedAjukanDeposito: LiveData<ResponseAjukanDeposito>
        get() = _downloadedAjukanDeposito

    // Submits a deposit request. The result is Success on 200, ResponseError on a 400 with status
    // and message, and Error in every other case. This never throws an Exception to the caller.
    override suspend fun postAjukanDeposito(notasi: String, nominal: Int, syarat: Boolean, setuju: Boolean, catatan: String): Resp<LiveData<ResponseAjukanDeposito>> {
        return try {
            val result = apiService.postAjukanDeposito(notasi,nominal, syarat, setuju, catatan)
            if(result.code() == 200) {
                // postValue hands the body to the main thread later, so the LiveData returned just
                // below may still hold the old value when the caller first reads it. Observers get
                // the new body once it lands.
                _downloadedAjukanDeposito.postValue(result.body())
                Resp.Success(downloadedAjukanDeposito)
            }
            else if(result.code() == 400) {
                // A body that isn't a JSON object, or one without "status" or "message", throws
                // here or on the next lines, and the catch below turns it into Resp.Error.
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                // The message arrives wrapped in one character on each side, which is stripped
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                // A 400 counts as a server-explained error only when both fields are non-empty.
                // Otherwise it is reported like any unexpected code.
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else Resp.Error(ErrorEntity.Unknown)
            } else {
                // Any code other than 200 or 400 lands here, including other 2xx codes such as
                // 201, so their bodies are never published.
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            // Every exception is reported before being mapped, so failures the user only sees as a
            // generic error still show up in Sentry.
            Sentry.captureException(exception)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

    override val downloadedLandingData: LiveData<ResponseLandingData>
        get() = _downloadedLandingData

    // Same flow as postAjukanDeposito. A 200 publishes the landing data to downloadedLandingData.
    override suspend fun getLandingData(): Resp<LiveData<ResponseLandingData>> {
        return try {
            val result = apiService.getLandingData()
            if(result.code() == 200) {
                _downloadedLandingData.postValue(result.body())
                Resp.Success(downloadedLandingData)
            }
            else if(result.code() == 400) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else Resp.Error(ErrorEntity.Unknown)
            } else {
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

    override val downloadedPeluangLender: LiveData<ResponsePeluangLender>
        get() = _downloadedPeluangLender

    // Same flow as postAjukanDeposito. A 200 publishes to downloadedPeluangLender.
    override suspend fun getPeluangLender(): Resp<LiveData<ResponsePeluangLender>> {
        return try {
            val result = apiService.getPeluangLender()
            if(result.code() == 200) {
                _downloadedPeluangLender.postValue(result.body())
                Resp.Success(downloadedPeluangLender)
            }
            else if(result.code() == 400) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else Resp.Error(ErrorEntity.Unknown)
            } else {
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

    override val downloadedResendVerification: LiveData<ResponseResendVerification>
        get() = _downloadedResendVerification

    // Same flow as the other calls, with console traces at each branch.
    override suspend fun getResendVerification(): Resp<LiveData<ResponseResendVerification>> {
        return try {
            val result = apiService.getResendVerification()
            if(result.code() == 200) {
                println("   resend httpok")
                _downloadedResendVerification.postValue(result.body())
                Resp.Success(downloadedResendVerification)
            }
            else if(result.code() == 400) {
                println("   resend httpbr")
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else {
                    println("   resend excep error entity")
                    Resp.Error(ErrorEntity.Unknown)
                }
            } else {
                println("   resend excep error entity")
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            println("   resend excep "+exception.localizedMessage)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

    override val downloadedDocumentStatus: LiveData<ResponseDocumentStatus>
        get() = _downloadedDocumentStatus

    // path is passed to the API unchanged. Results follow the same 200/400/other rules as the
    // other calls.
    override suspend fun getDocumentStatus(path: String): Resp<LiveData<ResponseDocumentStatus>> {
        return try {
            val result = apiService.getDocumentStatus(path)
            if(result.code() == 200) {
                _downloadedDocumentStatus.postValue(result.body())
                Resp.Success(downloadedDocumentStatus)
            }
            else if(result.code() == 400) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else Resp.Error(ErrorEntity.Unknown)
            } else {
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

    override val refreshData: LiveData<ResponseRefresh>
        get() =  _refreshData

    // Posts a refresh. On 200 the body goes to refreshData, and other outcomes map the same way as
    // the other calls.
    override suspend fun refresh(): Resp<LiveData<ResponseRefresh>> {
        return try {
            val result = apiService.postRefresh()
            if(result.code() == 200) {
                _refreshData.postValue(result.body())
                Resp.Success(refreshData)
            }
            else if(result.code() == 400) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                val reason = errObj.get("message").toString().substring(1, errObj.get("message").toString().length - 1)
                if(status != "" && reason != "") {
                    Resp.ResponseError(ResponseError(reason, status))
                } else Resp.Error(ErrorEntity.Unknown)
            } else {
                Resp.Error(ErrorEntity.Unknown)
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            val errorResult = errorEntityFor(exception)
            Resp.Error(errorResult)
        }
    }

}
