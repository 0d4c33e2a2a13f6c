package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.accountBank.ResponseDeleteBank
import id.co.drateria.data.response.autolending.ResponseAutoLending
import id.co.drateria.data.response.catatanPendanaankuLender.ResponseCatatanPendanaanku
import id.co.drateria.data.response.deleteCartLender.ResponseDeleteCart
import id.co.drateria.data.response.pembayaranBorrower.ResponsePembayaranBorrower
import id.co.drateria.data.response.pembayaranBorrower.ResponsePostPembayaran

import io.sentry.Sentry
import org.json.JSONObject

/**
 * Holds one MutableLiveData per endpoint and hands each out only as read-only LiveData; every
 * successful call replaces the value that endpoint last posted.
 */
class RepositoryImpl(
    private val apiService: ApiService,
    private val _downloadedDeleteAccountBank: MutableLiveData<ResponseDeleteBank>,
    private val _downloadedGETPembayaranBorrower: MutableLiveData<ResponsePembayaranBorrower>,
    private val _downloadedPostPembayaranBorrower: MutableLiveData<ResponsePostPembayaran>,
    private val _downloadedDeleteCart: MutableLiveData<ResponseDeleteCart>,
    private val _downloadedCatatanPendanaaku: MutableLiveData<ResponseCatatanPendanaanku>,
    private val _downloadedAutoLending: MutableLiveData<ResponseAutoLending>
) : Repository {



    override fun getDownloadedDeleteAccountBank(): LiveData<ResponseDeleteBank> {
        return _downloadedDeleteAccountBank
    }

    /**
     * The service takes nomor_rekening before for_account, so the call below passes them in a
     * different order from this signature; keep that order when editing either side.
     */
    override suspend fun deleteBank(bank_id: String, for_account: String, nomor_rekening: String): Resp<LiveData<ResponseDeleteBank>> {
        try {
            val response = apiService.deleteBankAccount(bank_id,nomor_rekening,for_account)

            if (response.code() == 200){

                // postValue delivers on the main thread later, so the LiveData returned in Success
                // may not hold this body yet when the caller reads it. A null body is posted as
                // is.
                _downloadedDeleteAccountBank.postValue(response.body())

                return Resp.Success(getDownloadedDeleteAccountBank())

            } else if (response.code() == 401){

                // errorBody() can be read only once, so it is parsed a single time here. A body
                // that isn't JSON, or has no "message" key, throws JSONException, which the catch
                // turns into Resp.Error.
                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                // Unlike the other methods, this 401 branch returns even when the message is
                // empty.
                return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))

            } else if (response.code() == 400){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()

                // If status or message is empty, nothing returns here and the call ends as
                // ErrorEntity.Unknown.
                if (status != "" && message != "" && status != null && message != null) {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            }
        } catch (exception: Exception) {
            // Every failure, including JSON parsing of error bodies, is reported to Sentry before
            // being mapped.
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        // Reached for any status code other than 200, 401 or 400, and for 400/401 bodies whose
        // fields are empty.
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedGETPembayaranBorrower(): LiveData<ResponsePembayaranBorrower> {
        return _downloadedGETPembayaranBorrower
    }

    override suspend fun getPembayaranBorrower(): Resp<LiveData<ResponsePembayaranBorrower>> {
        try {
            val response = apiService.getPembayaranBorrower()

            if (response.code() == 200){

                _downloadedGETPembayaranBorrower.postValue(response.body())

                return Resp.Success(getDownloadedGETPembayaranBorrower())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == 400){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()

                if (status != "" && message != "" && status != null && message != null) {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedPostPembayaranBorrower(): LiveData<ResponsePostPembayaran> {
        return _downloadedPostPembayaranBorrower
    }

    /**
     * There is no 401 branch here, so an unauthorized response ends as ErrorEntity.Unknown instead
     * of an UNAUTHORIZATION error.
     */
    override suspend fun postPembayaranBorrower(promo_code: String?, promo_id: String?, nominal: Int?, potongan: Int?, carts: MutableList<String>?, channel_type: Int): Resp<LiveData<ResponsePostPembayaran>> {
        try {
            val response = apiService.postPembayaranBorrower(promo_code, promo_id, nominal, potongan, carts, channel_type)

            if (response.code() == 200){

                _downloadedPostPembayaranBorrower.postValue(response.body())

                return Resp.Success(getDownloadedPostPembayaranBorrower())

            } else if (response.code() == 400){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                // strip the first and last character around the message
                val msgfix = message.substring(1, message.length - 1)

                if (status != "" && msgfix != "" && status != null && msgfix != null) {
                    return Resp.ResponseError(ResponseError(msgfix, status))
                }
            }

        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedDeleteCart(): LiveData<ResponseDeleteCart> {
        return _downloadedDeleteCart
    }

    override suspend fun deleteCartLender(cart_id: String): Resp<LiveData<ResponseDeleteCart>> {
        try {
            val response = apiService.deleteCartPembayaran(cart_id)

            if (response.code() == 200){

                _downloadedDeleteCart.postValue(response.body())

                return Resp.Success(getDownloadedDeleteCart())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == 400){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                // A message of "[abc]" becomes "abc". A message shorter than two characters makes
                // substring throw, which the catch below turns into Resp.Error.
                val msgfix = message.substring(1, message.length - 1)

                if (status != "" && msgfix != "" && status != null && msgfix != null) {
                    return Resp.ResponseError(ResponseError(msgfix, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    override fun getDownloadedCatatanPendanaanku(): LiveData<ResponseCatatanPendanaanku> {
        return _downloadedCatatanPendanaaku
    }

    override suspend fun getCatatanPendanaanku(loan_id: String): Resp<LiveData<ResponseCatatanPendanaanku>> {
        try {
            val response = apiService.getCatatanPendanaanku(loan_id)

            if (response.code() == 200){

                _downloadedCatatanPendanaaku.postValue(response.body())

                return Resp.Success(getDownloadedCatatanPendanaanku())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == 400){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                val msgfix = message.substring(1, message.length - 1)

                if (status != "" && msgfix != "" && status != null && msgfix != null) {
                    return Resp.ResponseError(ResponseError(msgfix, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    /**
     * No method in this class posts to this LiveData, so it only holds what other code puts in the
     * injected instance.
     */
    override fun getDownloadedAutoLending(): LiveData<ResponseAutoLending> {
        return _downloadedAutoLending
    }


}
