package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseSektorEkonomi
import id.co.drateria.data.response.ResponseWithdrawal
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank
import id.co.drateria.data.response.accountBank.ResponseCheckBankAccountRdl
import id.co.drateria.data.response.accountBank.ResponseEditBank
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank

import io.sentry.Sentry

import org.json.JSONObject

/**
 * Wraps ApiService calls into Resp results. Each call keeps its own LiveData, and every success
 * returns that same instance, so a later call overwrites what an earlier caller observes.
 */
class RepositoryImpl(
    private val apiService: ApiService,
) : Repository {

    private val _downloadedGetSektorEkonomi = MutableLiveData<ResponseSektorEkonomi>()
    private val _downloadedWithdrawal = MutableLiveData<ResponseWithdrawal>()
    private val _downloadedGetAccountBank = MutableLiveData<ResponseGetAccountBank>()
    private val _downloadedAddAccountBank = MutableLiveData<ResponseAddAccountBank>()
    private val _downloadedEditAccountBank = MutableLiveData<ResponseEditBank>()
    private val _checkAccountBankRdl = MutableLiveData<ResponseCheckBankAccountRdl>()

    override suspend fun getSektorEkonomi(): Resp<LiveData<ResponseSektorEkonomi>> {
        return try {
            val apiResponse = apiService.getSektorEkonomi()
            // Only 200 counts as success. Any other code, including other 2xx, and any 400 without
            // both fields ends as ErrorEntity.Unknown.
            if (apiResponse.code() == 200) {
                // postValue hands the value to the main thread later, so the returned LiveData may
                // still show the previous body when read at once. Callers should observe it.
                // body() is nullable, so a 200 with no body posts null.
                _downloadedGetSektorEkonomi.postValue(apiResponse.body())
                println("   logsektor sini")
                return Resp.Success(downloadedSektorEkonomi);
            } else if (apiResponse.code() == 401) {
                // A missing or non-JSON error body, or one without "message", throws here and is
                // handled by the catch block below.
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                println("   logsektor sini2")
                // The fixed status "UNAUTHORIZATION" lets callers tell a 401 apart from
                // server-supplied statuses on 400.
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                // string() consumes the error body, so it is read once into a single JSONObject
                // and both fields are taken from it.
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                // Both fields must be non-empty. A JSON null converts to the text "null", which
                // passes this check.
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            println("   logsektor sini3")
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            println("   logsektor " + e.localizedMessage.toString())
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    override val downloadedGetAccountBank: LiveData<ResponseGetAccountBank>
        get() = _downloadedGetAccountBank

    /**
     * Follows the same status handling as getSektorEkonomi, storing the body in
     * _downloadedGetAccountBank.
     */
    override suspend fun getBankAccount(for_account: String): Resp<LiveData<ResponseGetAccountBank>> {
        return try {
            val apiResponse = apiService.getBankAccount(for_account)
            if (apiResponse.code() == 200) {
                _downloadedGetAccountBank.postValue(apiResponse.body())
                return Resp.Success(downloadedGetAccountBank);
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                val status = errorJson.get("status").toString();
                val message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    override val checkAccountBankRdl: LiveData<ResponseCheckBankAccountRdl>
        get() = _checkAccountBankRdl

    /**
     * Follows the same status handling, storing the body in _checkAccountBankRdl.
     */
    override suspend fun checkBankAccountRdl(for_account: String): Resp<LiveData<ResponseCheckBankAccountRdl>> {
        return try {
            val apiResponse = apiService.checkBankAccountRdl(for_account)
            if (apiResponse.code() == 200) {
                _checkAccountBankRdl.postValue(apiResponse.body())
                return Resp.Success(checkAccountBankRdl);
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    override val downloadedWithdrawal: LiveData<ResponseWithdrawal>
        get() = _downloadedWithdrawal

    /**
     * Follows the same status handling. jumlah is passed through unchanged, with no range check
     * here.
     */
    override suspend fun postWithdrawal(
        customer_id: String,
        jumlah: Int
    ): Resp<LiveData<ResponseWithdrawal>> {
        return try {
            val apiResponse = apiService.postWithdrawal(customer_id, jumlah)
            if (apiResponse.code() == 200) {
                _downloadedWithdrawal.postValue(apiResponse.body())
                return Resp.Success(downloadedWithdrawal);
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
    }

    override val downloadedAddAccountBank: LiveData<ResponseAddAccountBank>
        get() = _downloadedAddAccountBank

    /**
     * Follows the same status handling, storing the body in _downloadedAddAccountBank.
     */
    override suspend fun postBankAccount(
        bank_id: String,
        nama_pemilik: String,
        is_bank_utama: Int,
        is_repayment: Int,
        nomor_rekening: String,
        for_account: String
    ): Resp<LiveData<ResponseAddAccountBank>> {
        return try {
            // Flags other than 1 are sent as absent (null)
            var is_bank_utamas: Int? = null;
            // For example, 0 and 2 both become null, and only 1 is sent as 1.
            if (is_bank_utama == 1) {
                is_bank_utamas = 1;
            }
            var is_repayments: Int? = null;
            if (is_repayment == 1) {
                is_repayments = 1;
            }

            val apiResponse = apiService.postBankAccount(
                bank_id,
                nama_pemilik,
                is_bank_utamas,
                is_repayments,
                nomor_rekening,
                for_account
            )
            if (apiResponse.code() == 200) {
                _downloadedAddAccountBank.postValue(apiResponse.body())
                return Resp.Success(downloadedAddAccountBank);
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e));
        }
    }

    override val downloadedEditAccountBank: LiveData<ResponseEditBank>
        get() = _downloadedEditAccountBank

    /**
     * Follows the same status handling, storing the body in _downloadedEditAccountBank.
     */
    override suspend fun editBank(
        bank_id: String,
        for_account: String,
        nomor_rekening: String,
        type: Boolean
    ): Resp<LiveData<ResponseEditBank>> {
        return try {
            val apiResponse =
                apiService.postEditBankAccount(bank_id, nomor_rekening, for_account, type)
            if (apiResponse.code() == 200) {
                _downloadedEditAccountBank.postValue(apiResponse.body())
                return Resp.Success(downloadedEditAccountBank);
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == 400) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            println(e)
            println("masuk")
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e));
        }
    }


}
