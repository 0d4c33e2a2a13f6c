package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdown
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdownPinjaman
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank
import id.co.drateria.data.response.kecamatan.ResponseKecamatan
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import io.sentry.Sentry
import org.json.JSONObject

/**
 * Keeps one MutableLiveData per endpoint. Each fetch posts the response body into it and returns
 * it as read-only LiveData, so every caller of the same fetch shares one instance and a later call
 * replaces what earlier observers see.
 */
class RepositoryImpl(private val apiService : ApiService) : Repository {

    private val _downloadedKecamatan     = MutableLiveData<ResponseKecamatan>()
    private val _downloadedKelurahan     = MutableLiveData<ResponseKelurahan>()
    private val _downloadedResponseDropdownBank     = MutableLiveData<ResponseDropdownBank>()
    private val _downloadedResponseDropdown     = MutableLiveData<ResponseDropdown>()
    private val _downloadedResponseDropdownPinjaman     = MutableLiveData<ResponseDropdownPinjaman>()



    // REGIONAL =======
    override suspend fun getKecamatan(
        provinsi: String,
        kota: String
    ): Resp<LiveData<ResponseKecamatan>> {
        try {
            val response = apiService.getKecamatan(provinsi, kota)
            // Only exactly 200 counts as success. Any other 2xx, or a code with no branch here
            // (for this endpoint 400 or 500, say), ends at Resp.Error(Unknown) below.
            if (response.code() == 200) {
                // postValue hands the value to the main thread later, so the LiveData returned on
                // the next line may still hold the previous body if read right away; observers get
                // the new one. A 200 with no body posts null.
                _downloadedKecamatan.postValue(response.body())
                return Resp.Success(data = getDownloadedKecamatan())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                // The error body can be read only once. If it is not a JSON object, or lacks
                // "status" or "message", an exception is thrown and the catch below returns it as
                // Resp.Error.
                val jsonObject = JSONObject(errors?.string())
                // A JSON null becomes the text "null" here, not "", so it passes the emptiness
                // check below and is returned as the status.
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    // An empty status or message skips this return and ends at
                    // Resp.Error(Unknown).
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            // Any exception, coroutine cancellation included, is reported to Sentry and mapped by
            // errorEntityFor instead of being rethrown.
            Sentry.captureException(ex)
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        // Reached for status codes with no branch above and for error bodies whose status or
        // message is empty.
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }



    override fun getDownloadedKelurahan(): LiveData<ResponseKelurahan> {
        return _downloadedKelurahan
    }

    override suspend fun getKelurahan(
        provinsi: String,
        kota: String,
        camat: String
    ): Resp<LiveData<ResponseKelurahan>> {
        try {
            // Same flow as getKecamatan: only 200 and 401 are handled, and camat narrows the
            // lookup one level further.
            val response = apiService.getKelurahan(provinsi, kota, camat)
            if (response.code() == 200) {
                _downloadedKelurahan.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedKelurahan())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex)
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }





    override fun getDownloadedResponseDropdownBank(): LiveData<ResponseDropdownBank> {
        return _downloadedResponseDropdownBank
    }

    // the second argument is not sent; the API always gets "ID"
    override suspend fun getDropdownBank(
        type: String,
        timeline: String
    ): Resp<LiveData<ResponseDropdownBank>> {
        try {
            val response = apiService.getDropdownBank(type, "ID")
            if (response.code() == 200) {
                _downloadedResponseDropdownBank.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedResponseDropdownBank())
            } else if (response.code() == 401) {
                // On 401 only "message" is read from the body; the status is always the fixed
                // "UNAUTHORIZATION", whatever the server sent.
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == 400) {
                // On 400 both status and message come from the body, so a body without "status"
                // throws and is handled by the catch.
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }

    override fun getDownloadedResponseDropdown(): LiveData<ResponseDropdown> {
        return _downloadedResponseDropdown
    }

    override suspend fun getDropdown(
        type: String,
        timeline: String
    ): Resp<LiveData<ResponseDropdown>> {
        try {
            // timeline is not sent here either; the API always gets "ID".
            val response = apiService.getDropdown(type, "ID")
            if (response.code() == 200) {
                _downloadedResponseDropdown.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedResponseDropdown())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == 400) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }

    override fun getDownloadedResponseDropdownPinjaman(): LiveData<ResponseDropdownPinjaman> {
        return _downloadedResponseDropdownPinjaman
    }

    override suspend fun getDropdownPinjaman(
        type: String,
        timeline: String
    ): Resp<LiveData<ResponseDropdownPinjaman>> {
        try {
            // timeline is not sent here either; the API always gets "ID".
            val response = apiService.getDropdownPinjaman(type, "ID")
            if (response.code() == 200) {
                _downloadedResponseDropdownPinjaman.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedResponseDropdownPinjaman())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == 400) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }

    /**
     * Declared down here, but like the other holders it is created when the repository is
     * constructed, before any fetch runs.
     */
    private val _downloadedAktivitasLender     = MutableLiveData<ResponseAktivitasLender>()


    override fun getDownloadedAktivitasLender(): LiveData<ResponseAktivitasLender> {
        return _downloadedAktivitasLender
    }

    /**
     * Takes no parameters and handles 200, 401 and 400 the same way as the dropdown fetches.
     */
    override suspend fun getAktivitasLender(): Resp<LiveData<ResponseAktivitasLender>> {
        try {
            val response = apiService.getAktivitasLender()
            if (response.code() == 200) {
                _downloadedAktivitasLender.postValue(response.body())
                return Resp.Success(data = getDownloadedAktivitasLender())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == 400) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            responseError = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(errorEntity = errorEntityFor(ex))
        }
        return Resp.Error(
            errorEntity = ErrorEntity.Unknown
        )
    }

}
