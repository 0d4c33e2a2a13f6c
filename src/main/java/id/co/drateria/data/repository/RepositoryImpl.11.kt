package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseRegisBpr
import id.co.drateria.data.response.ResponseShowBanner
import id.co.drateria.data.response.detailBpr.ResponseDetailBpr
import id.co.drateria.data.response.peluangDepositoLender.ResponsePeluangDeposito
import id.co.drateria.data.response.pendanaanDeposito.ResponsePendanaanDeposito
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr

import io.sentry.Sentry

import org.json.JSONObject

/**
 * Turns each ApiService call into a Resp. A 200 response publishes its body to a LiveData kept by
 * this class. A 400 (and for some calls a 401) becomes a ResponseError read from the JSON error
 * body. Every other status, and every thrown exception, becomes Resp.Error.
 */
class RepositoryImpl(
        private val apiService: ApiService,
): Repository {

    /**
     * Each holder keeps the last successful body. Only a 200 posts to it, so after a failed call
     * observers still see the previous value.
     */
    private val _downloadedVerifBpr = MutableLiveData<ResponseVerifBpr>()
    private val _downloadedShowBanner = MutableLiveData<ResponseShowBanner>()
    private val _downloadedRegisBpr = MutableLiveData<ResponseRegisBpr>()
    private val _downloadedPendanaanDepositoBPR = MutableLiveData<ResponsePendanaanDeposito>()
    private val _downloadedPeluangDepositoBPR = MutableLiveData<ResponsePeluangDeposito>()
    private val _downloadedDetailBPR = MutableLiveData<ResponseDetailBpr>()

    /**
    Verification Bpr Section
     **/
    override suspend fun postVerificationBpr(

    ): Resp<LiveData<ResponseVerifBpr>> {

        try {
            val verifResp = apiService.postVerificationLender(

            )

            if (verifResp.code() == 200) {
                // postValue delivers on the main thread later. The LiveData in the returned
                // Success may not hold this body yet, so callers should observe it rather than
                // read it at once.
                _downloadedVerifBpr.postValue(verifResp.body())
                return Resp.Success(getDownloadedVerifBpr())
            }else if (verifResp.code() == 400) {
                val errorBody = verifResp.errorBody()
                // A missing "status" or "message" key, or a body that is not a JSON object, throws
                // JSONException, and the catch below turns that into Resp.Error.
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                val error = jsonObject.get("message").toString()
                // Drops the first and last character of the value: "[abc]" (5 chars) becomes
                // "abc". A value shorter than 2 characters throws StringIndexOutOfBoundsException,
                // which is handled by the catch.
                val errMessage = error.substring(1, error.length-1)

                // An empty status or an empty stripped message falls back to Unknown instead of a
                // ResponseError.
                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            // Any status other than 200 or 400 ends here, including other 2xx and 5xx codes.
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            println(e)
            // Every exception is reported to Sentry before being mapped, including JSON parsing
            // errors from the error-body branches.
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    /**
    Show Banner Section
     **/
    override fun getDownloadedShowBanner(): LiveData<ResponseShowBanner> {
        return _downloadedShowBanner
    }

    override suspend fun postShowBanner(): Resp<LiveData<ResponseShowBanner>> {

        try {
            val showBannerResp = apiService.postShowBanner(

            )

            if (showBannerResp.code() == 200) {
                _downloadedShowBanner.postValue(showBannerResp.body())
                return Resp.Success(getDownloadedShowBanner())
            }else if (showBannerResp.code() == 400) {
                val errorBody = showBannerResp.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                val error = jsonObject.get("message").toString()
                // Same stripping as in postVerificationBpr: the outer character on each side is
                // removed, and lengths below 2 throw.
                val errMessage = error.substring(1, error.length-1)

                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            println(e)
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    /**
    Register-Bpr Section
     **/
    override fun getDownloadedRegisBpr(): LiveData<ResponseRegisBpr> {
        return _downloadedRegisBpr
    }

    override suspend fun postRegisterBpr(): Resp<LiveData<ResponseRegisBpr>> {

        try {
            val registerBprResp = apiService.postRegisterBpr(

            )

            if (registerBprResp.code() == 200) {
                _downloadedRegisBpr.postValue(registerBprResp.body())
                return Resp.Success(getDownloadedRegisBpr())
            }else if (registerBprResp.code() == 400) {
                val errorBody = registerBprResp.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                var errMessage = ""

                // The error body may carry "message" either as a nested object holding its own
                // "message" string or as a plain value. Both shapes are read here, without
                // stripping characters.
                if (jsonObject.get("message") is JSONObject){
                    val error = jsonObject.getJSONObject("message")
                    errMessage = error.getString("message")
                }else{
                    errMessage = jsonObject.get("message").toString()
                }

                // Read after "message", so a body missing both keys fails on "message" first.
                // Either way the catch returns Resp.Error.
                val message = jsonObject.get("status").toString()

                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    /**
    Pendanaan Deposito BPR Section
     **/
    override fun getDownloadedPendanaanDepositoBPR(): LiveData<ResponsePendanaanDeposito> {
        return _downloadedPendanaanDepositoBPR
    }

    override suspend fun getPendanaanDepositoBpr(
            type: String?
    ): Resp<LiveData<ResponsePendanaanDeposito>> {

        try {
            // type is passed through even when null; the request built from a null value is
            // decided by ApiService.
            val getDepositoBpr = apiService.getPendanaanDepositoBpr(
                    type = type
            )

            if (getDepositoBpr.code() == 200) {
                _downloadedPendanaanDepositoBPR.postValue(getDepositoBpr.body())
                println("masukok")
                return Resp.Success(getDownloadedPendanaanDepositoBPR())
            }else if (getDepositoBpr.code() == 401){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("message").toString()
                println("masukunauth")
                return Resp.ResponseError(
                        ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                        )
                )
            }else if (getDepositoBpr.code() == 400){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                // Unlike the verification and banner calls, the message is used exactly as sent,
                // with no characters stripped.
                val errMessage = jsonObject.get("message").toString()

                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    println("masukunknown")
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    println("masukbad")
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            println("masukunknown")
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }

    }


    /**
    Peluang Lender Deposito BPR Section
     **/
    override fun getDownloadedPeluangDepositoBPR(): LiveData<ResponsePeluangDeposito> {
        return _downloadedPeluangDepositoBPR
    }

    override suspend fun getPeluangDepositoBpr(
    ): Resp<LiveData<ResponsePeluangDeposito>> {

        try {
            val getDepositoBpr = apiService.getPeluangDepositoBpr(

            )

            if (getDepositoBpr.code() == 200) {
                _downloadedPeluangDepositoBPR.postValue(getDepositoBpr.body())
                println("masukok")
                return Resp.Success(getDownloadedPeluangDepositoBPR())
            }else if (getDepositoBpr.code() == 401){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("message").toString()
                println("masukunauth")
                return Resp.ResponseError(
                        ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                        )
                )
            }else if (getDepositoBpr.code() == 400){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                // Used as sent, with no characters stripped, as in getPendanaanDepositoBpr.
                val errMessage = jsonObject.get("message").toString()

                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    println("masukunknown")
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    println("masukbad")
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            println("masukunknown")
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            println("masukexception " + e.localizedMessage)
            return Resp.Error(errorEntityFor(e))
        }

    }

    /**
    Get Detail BPR Section
     **/
    override fun getDownloadedDetailBPR(): LiveData<ResponseDetailBpr> {
        return _downloadedDetailBPR
    }

    override suspend fun getDetailBPR(
            idBpr: String?
    ): Resp<LiveData<ResponseDetailBpr>> {

        try {
            // idBpr is passed on unchanged, including null.
            val getDepositoBpr = apiService.getDetailBpr(
                    idBPR = idBpr
            )

            if (getDepositoBpr.code() == 200) {
                _downloadedDetailBPR.postValue(getDepositoBpr.body())
                println("bprmasuk11")
                return Resp.Success(getDownloadedDetailBPR())
            }else if (getDepositoBpr.code() == 401){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("message").toString()
                println("bprmasuk12")
                return Resp.ResponseError(
                        ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                        )
                )
            }else if (getDepositoBpr.code() == 400){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                // Used as sent, with no characters stripped.
                val errMessage = jsonObject.get("message").toString()
                println("bprmasuk13")

                if (message == null || errMessage == null || message == "" || errMessage == ""){
                    println("masukunknown")
                    return Resp.Error(ErrorEntity.Unknown)
                }else{
                    println("masukbad")
                    return Resp.ResponseError(
                            ResponseError(
                                    message = errMessage,
                                    status = message
                            )
                    )
                }
            }
            println("masukunknown")
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            println("bprmasuk14 " + e.localizedMessage)
            return Resp.Error(errorEntityFor(e))
        }

    }


}
