package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.autolending.ResponseAutoLending
import id.co.drateria.data.response.dashboardBorrower.ResponseDashboardBorrower
import id.co.drateria.data.response.pembayaranLender.ResponsePembayaranLender
import id.co.drateria.data.response.pembayaranLender.ResponsePostPembayaranLender
import id.co.drateria.data.response.promoCodeLender.ResponsePostPromoCodeLender
import id.co.drateria.data.response.registerLender.ResponseFormLender

import io.sentry.Sentry
import org.json.JSONObject

/**
 * Maps each API call onto one of three Resp results. Success wraps a shared LiveData,
 * ResponseError carries the server message and a status, and Error covers exceptions and every
 * other case.
 */
class RepositoryImpl(private val apiService: ApiService) : Repository {
    /**
     * One LiveData per endpoint for the whole instance, so each later call overwrites the value
     * seen by every Success returned before.
     */
    private val _downloadedAutoLending = MutableLiveData<ResponseAutoLending>()
    override suspend fun postAutoLending(auto_lending: Any?): Resp<LiveData<ResponseAutoLending>> {
        try {
            val request = apiService.postAutoLending(auto_lending)
            if (request.code() == 200) {
                // postValue delivers on the main thread later, so the LiveData in the returned
                // Success may not hold this body yet when it is read at once.
                _downloadedAutoLending.postValue(request.body())
                return Resp.Success(downloadedAutoLending)
            } else if (request.code() == 401) {
                // A body that is not JSON, or has no "message" key, throws here. The catch then
                // turns it into Resp.Error instead of a ResponseError.
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                // Status is the fixed literal, not read from the body. An empty message falls
                // through to ErrorEntity.Unknown.
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == 400) {
                val jObjError = JSONObject(request.errorBody()?.string())
                // Both "status" and "message" must be present, or get() throws and the catch
                // returns Resp.Error.
                val status = jObjError.get("status").toString()
                var msg = jObjError.get("message").toString()
                // Strip the first and last character of the server message
                msg = msg.subSequence(1, msg.length - 1).toString()

                // An empty status or message after stripping falls through to ErrorEntity.Unknown.
                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
            }
        } catch (e: Exception) {
            println(e)
            println("masuk")
            // Every exception, including JSON parse and substring failures above, is reported to
            // Sentry before being mapped by errorEntityFor.
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        // Reached for any code other than 200, 400 or 401, and for a 400 or 401 whose fields were
        // empty.
        return Resp.Error(ErrorEntity.Unknown)
    }


    private val _downloadedGETPembayaranLender = MutableLiveData<ResponsePembayaranLender>()


    override val downloadedGETPembayaranLender: LiveData<ResponsePembayaranLender>
        get() = _downloadedGETPembayaranLender

    override suspend fun getPembayaranLender(): Resp<LiveData<ResponsePembayaranLender>> {
        try {
            val request = apiService.getPembayaranLender()
            if (request.code() == 200) {
                _downloadedGETPembayaranLender.postValue(request.body())
                println("masuk11")
                return Resp.Success(downloadedGETPembayaranLender)
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
                println("masuk12")
            } else if (request.code() == 400) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
                // Unlike the other 400 branches, the message is passed on unstripped.
                val msg = jObjError.get("message").toString()
                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
                println("masuk13")
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    private val _downloadedPostPembayaranLender = MutableLiveData<ResponsePostPembayaranLender>()

    override val downloadedPostPembayaranLender: LiveData<ResponsePostPembayaranLender>
        get() = _downloadedPostPembayaranLender

    override suspend fun postPembayaranLender(
        promo_code: String?,
        promo_id: String?,
        nominal: Int?,
        potongan: Int?,
        carts: List<String>?,
        channel_type: Int,
        hasrdl: String?
    ): Resp<LiveData<ResponsePostPembayaranLender>> {
        try {
            println("   pembayaran jalan")
            // The nullable arguments are forwarded unchanged. Only channel_type is required.
            val request = apiService.postPembayaranLender(
                promo_code,
                promo_id,
                nominal,
                potongan,
                carts,
                channel_type,
                hasrdl
            )


            if (request.code() == 200) {
                _downloadedPostPembayaranLender.postValue(request.body())

                return Resp.Success(downloadedPostPembayaranLender)
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == 400) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
                // The value is stripped of its first and last character below, for example "[abc]"
                // becomes "abc".
                var msg = jObjError.get("message").toString()
                // Strip the first and last character of the server message
                msg = msg.subSequence(1, msg.length - 1).toString()

                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
            }


        } catch (e: Exception) {
            println("   pembayaran ${e.localizedMessage}")
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    private val _downloadedPostPromoCodeLender = MutableLiveData<ResponsePostPromoCodeLender>()

    override val downloadedPostPromoCodeLender: LiveData<ResponsePostPromoCodeLender>
        get() = _downloadedPostPromoCodeLender

    override suspend fun postPromoCodeLender(
        promo_code: String?,
        nominal: Int?,
        cart_id: List<String>?
    ): Resp<LiveData<ResponsePostPromoCodeLender>> {
        try {
            // Here 400 is checked before 401. The codes are exclusive, so the order does not
            // change the result.
            val request = apiService.postCheckPromo(promo_code, nominal, cart_id)
            if (request.code() == 200) {
                _downloadedPostPromoCodeLender.postValue(request.body())
                return Resp.Success(downloadedPostPromoCodeLender)
            } else if (request.code() == 400) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
                // A message shorter than two characters makes subSequence throw, which ends in
                // Resp.Error.
                var msg = jObjError.get("message").toString()
                // Strip the first and last character of the server message
                msg = msg.subSequence(1, msg.length - 1).toString()

                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            }


        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }


    private val _downloadedDashboardBorrower = MutableLiveData<ResponseDashboardBorrower>()
    override val downloadedDashboardBorrower: LiveData<ResponseDashboardBorrower>
        get() = _downloadedDashboardBorrower


    override suspend fun getDashboardBorrower(): Resp<LiveData<ResponseDashboardBorrower>> {
        try {
            val request = apiService.getDashboardBorrower()

            if (request.code() == 200) {
                _downloadedDashboardBorrower.postValue(request.body())
                return Resp.Success(downloadedDashboardBorrower)
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == 400) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
                // Unlike the stripping 400 branches, the message is passed on unstripped.
                val msg = jObjError.get("message").toString()
                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
            }

        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }


    private val _downloadedFormLender = MutableLiveData<ResponseFormLender>()

    override val downloadedFormLender: LiveData<ResponseFormLender>
        get() = _downloadedFormLender

}
