package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseNIKValidation
import id.co.drateria.data.response.ResponseNoTelpValidation
import id.co.drateria.data.response.forgetpassword.ResponseForgetPassword
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.data.response.pinjamanSaya.ResponsePinjamanSaya
import id.co.drateria.data.response.referalLender.ResponseReferalCode

import io.sentry.Sentry

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

class RepositoryImpl(
    private val apiService: ApiService
) : Repository {

    /**
     * Each call reuses this single holder, so a newer result replaces the older one for every
     * observer.
     */
    private val _downloadedNoTelpValidation = MutableLiveData<ResponseNoTelpValidation>()
    override suspend fun postNoTelpValidation(nomor_hp: String, user_level: String): Resp<LiveData<ResponseNoTelpValidation>> {
        try {
            val response = apiService.postNoTelpValidation(nomor_hp, user_level)
            if (response.code() == 200) {
                println("HTTP_OK")
                // postValue hands the value to the main thread later. The LiveData returned below
                // may not hold it yet, so callers should observe it rather than read it at once. A
                // 200 with no body posts null.
                _downloadedNoTelpValidation.postValue(response.body())
                return Resp.Success(data = getDownloadedNoTelpValidation())

            } else {
                if (response.code() == 400) {
                    println("HTTP_BAD_REQUEST")
                    // The body is JSON with "status" and "message". A missing key or a non-JSON
                    // body throws, and the catch below turns that into an Error.
                    // errorBody().string() consumes the body, so it can be read only once.
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    // A JSON null becomes the text "null", which passes this check. Only real
                    // empty strings fall through to Unknown.
                    if ((status != "") && (message != "")) {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            // Unlike the methods below, failures here are mapped but not sent to Sentry.
            return Resp.Error(errorEntityFor(e))
        }
        // Reached for any code other than 200 and 400, such as 404 or 500, and for a 400 with an
        // empty status or message.
        println("HTTP_UNKNOWN")
        return Resp.Error(ErrorEntity.Unknown)
    }

    private val _downloadedNIKValidation = MutableLiveData<ResponseNIKValidation>()
    override suspend fun postNIKValidation(no_ktp: String, user_level: String):  Resp<LiveData<ResponseNIKValidation>> {
        try {
            val response = apiService.postNIKValidation(no_ktp, user_level)
            if (response.code() == 200) {
                println("HTTP_OK")
                _downloadedNIKValidation.postValue(response.body())
                return Resp.Success(data = getDownloadedNIKValidation())

            } else {
                if (response.code() == 400) {
                    println("HTTP_BAD_REQUEST")
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    if ((status != "") && (message != "")) {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }
        println("HTTP_UNKNOWN")
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedNIKValidation(): LiveData<ResponseNIKValidation> {
        return _downloadedNIKValidation
    }

    private val _downloadedForgetPassword = MutableLiveData<ResponseForgetPassword>()
    override suspend fun postForgetPassword(email: String):  Resp<LiveData<ResponseForgetPassword>>{
        try {
            val response = apiService.postForgetPassword(email)
            if (response.code() == 200) {
                _downloadedForgetPassword.postValue(response.body())
                return Resp.Success(data = getDownloadedForgetPassword())
            } else {
                if (response.code() == 400) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    if ((status != "") && (message != "")) {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            // Captured before mapping, so the report keeps the full exception even when the caller
            // only sees an ErrorEntity.
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedForgetPassword(): LiveData<ResponseForgetPassword> {
        return _downloadedForgetPassword
    }

    /**
     * Only the exception's own class is matched. For example, ConnectException subclasses
     * SocketException and maps to Network. JSONException from parsing an error body matches no
     * case and maps to Unknown.
     */
    private fun errorEntityFor(exception: Exception): ErrorEntity = when (exception) {
        is UnknownHostException -> ErrorEntity.ServerUnreachable
        is SocketTimeoutException -> ErrorEntity.Timeout
        is HttpException -> ErrorEntity.HttpFailed
        is SSLException -> ErrorEntity.SSLFailed
        is SocketException -> ErrorEntity.Network
        else -> ErrorEntity.Unknown
    }

    private val _downloadedPinjamanSaya = MutableLiveData<ResponsePinjamanSaya>()
    override suspend fun getPinjaman(type : String): Resp<LiveData<ResponsePinjamanSaya>> {
        try {
            val response = apiService.getPinjaman(type)
            if (response.code() == 200) {
                _downloadedPinjamanSaya.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedPinjamanSaya())
            } else {
                // Only 401 carries a server message here. A 400 from this endpoint ends as
                // Unknown.
                if (response.code() == 401) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    if ((status != "") && (message != "")) {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedPinjamanSaya(): LiveData<ResponsePinjamanSaya> {
        return _downloadedPinjamanSaya
    }

    private val _downloadedGetDataBorrower = MutableLiveData<ResponseGetDataBorrower>()
    override suspend fun getDataBorrower(): Resp<LiveData<ResponseGetDataBorrower>> {
        try {
            val response = apiService.getDataBorrower()
            if (response.code() == 200) {
                _downloadedGetDataBorrower.postValue(response.body())
                return Resp.Success(data = getDownloadedGetDataBorrower())
            } else {
                // For 401 the status is fixed to "UNAUTHORIZATION" and only "message" is read from
                // the body. An empty message falls through to Unknown.
                if (response.code() == 401) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val message = jObjError.get("message").toString()
                    if ("UNAUTHORIZATION" != "" && message != "") {
                        return Resp.ResponseError(
                            ResponseError(
                                message,
                                "UNAUTHORIZATION"
                            )
                        )
                    }
                } else if (response.code() == 400) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    if (status != "" && message != "") {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }

        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedGetDataBorrower(): LiveData<ResponseGetDataBorrower> {
        return _downloadedGetDataBorrower
    }

    private val _downloadedGetDataLender = MutableLiveData<ResponseDataLender>()

    override suspend fun getDataLender(): Resp<LiveData<ResponseDataLender>> {
        try {
            val response = apiService.getDataLender()
            if (response.code() == 200) {
                _downloadedGetDataLender.postValue(response.body())
                return Resp.Success(data = getDownloadedGetDataLender())
            } else {
                // Same handling as getDataBorrower: 401 uses a fixed status, and 400 reads the
                // status from the body.
                if (response.code() == 401) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val message = jObjError.get("message").toString()
                    if ("UNAUTHORIZATION" != "" && message != "") {
                        return Resp.ResponseError(
                            ResponseError(
                                message,
                                "UNAUTHORIZATION"
                            )
                        )
                    }
                } else if (response.code() == 400) {
                    val jObjError = JSONObject(response.errorBody()?.string())
                    val status = jObjError.get("status").toString()
                    val message = jObjError.get("message").toString()
                    if (status != "" && message != "") {
                        return Resp.ResponseError(ResponseError(message, status))
                    }
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            // Printed in addition to the Sentry report. The caller still only receives the mapped
            // ErrorEntity.
            println("datalender ${e.localizedMessage}")
            return Resp.Error(errorEntityFor(e))
        }

        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedGetDataLender(): LiveData<ResponseDataLender> {
        return _downloadedGetDataLender
    }

    private val _downloadedReferalCode = MutableLiveData<ResponseReferalCode>()

    /**
     * Returns the same holder on every call. No method in this class posts to it.
     */
    override fun getDownloadedReferalCode(): LiveData<ResponseReferalCode> {
        return _downloadedReferalCode
    }
}
