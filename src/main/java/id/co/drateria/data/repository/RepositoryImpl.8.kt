package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLenderRdl
import id.co.drateria.data.response.detailPinjaman.ResponseDetailPinjaman
import id.co.drateria.data.response.kecamatan.ResponseKecamatan
import id.co.drateria.data.response.provinsi.ResponseProvinsi
import id.co.drateria.data.response.referalLender.ResponseReferalCode

import io.sentry.Sentry

import org.json.JSONObject

import timber.log.Timber

/**
 * Wraps ApiService calls into Resp results. Each endpoint has one MutableLiveData that holds the
 * latest successful body and is handed out only as read-only LiveData, so every successful call
 * replaces what earlier observers see.
 */
class RepositoryImpl(
    private val apiService: ApiService
) : Repository {

    /*
    * VARIABLE FOR USE API
    * */
    private val _downloadedReferalCode = MutableLiveData<ResponseReferalCode>()
    private val _downloadedDetailPinjamanSaya = MutableLiveData<ResponseDetailPinjaman>()
    private val _downloadedProvinsi = MutableLiveData<ResponseProvinsi>()
    private val _downloadedDashboardLender = MutableLiveData<ResponseDashboardLender>()
    private val _downloadedDashboardLenderRdl = MutableLiveData<ResponseDashboardLenderRdl>()
    private val _downloadedCity = MutableLiveData<ResponseCity>()
    private val _downloadedKecamatan = MutableLiveData<ResponseKecamatan>()

    /*
* ---------------------REFFERAL--------------------------------------
* */
    override suspend fun getReferalCode(): Resp<LiveData<ResponseReferalCode>> {
        try {
            val responseReferalCode = apiService.getReferalCode()
            val statusCode = responseReferalCode.code()
            if (statusCode == 200) {
                // postValue hands the value to the main thread later, so the LiveData returned
                // just below may still hold the previous body if the caller reads its value at
                // once; observe it instead. A 200 with no body posts null.
                _downloadedReferalCode.postValue(responseReferalCode.body())
                return Resp.Success(getDownloadedReferalCode())
            } else if (responseReferalCode.code() == 401) {
                // errorBody() can be read only once. A body that is not JSON or has no "message"
                // key makes JSONObject or get throw, and the catch below turns that into
                // Resp.Error, not Resp.ResponseError.
                val e = JSONObject(responseReferalCode.errorBody()?.string())
                val message = e.get("message").toString()
                // The status is fixed for 401, so only an empty message skips this return and
                // falls through to Unknown.
                val status = "UNAUTHORIZATION"
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            } else if (responseReferalCode.code() == 400) {
                // Both fields come from the body here; if either is empty the call ends as
                // Unknown.
                val e = JSONObject(responseReferalCode.errorBody()?.string())
                val message = e.get("message").toString()
                val status = e.get("status").toString()
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        // Reached for any status other than 200, 401 and 400, such as 404 or 500, and for error
        // bodies with an empty field.
        return Resp.Error(ErrorEntity.Unknown)
    }


    /*
* ---------------------DETAIL-PINJAMAN-SAYA--------------------------------------
* */

    override fun getDownloadedDetailPinjamanSaya(): LiveData<ResponseDetailPinjaman> {
        return _downloadedDetailPinjamanSaya
    }

    /**
     * Only 200 and 401 are handled here; a 400 ends as Unknown.
     */
    override suspend fun getDetailPinjamanSaya(loan_id: String?): Resp<LiveData<ResponseDetailPinjaman>> {
        try {
            val responseDetailPinjaman = apiService.getDetailPinjamanSaya(loan_id)
            val statusCode = responseDetailPinjaman.code()
            if (statusCode == 200) {
                _downloadedDetailPinjamanSaya.postValue(responseDetailPinjaman.body())
                println("sukses" + responseDetailPinjaman.body())
                return Resp.Success(getDownloadedDetailPinjamanSaya())
            } else if (responseDetailPinjaman.code() == 401) {
                val e = JSONObject(responseDetailPinjaman.errorBody()?.string())
                // The names are crossed: message holds the "status" field and status holds the
                // "message" field. The call below passes them crossed back, so ResponseError still
                // gets the body's message first, the same order as in getReferalCode.
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(status, message))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            println("sukses " + exception.localizedMessage)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)

    }

    /*
* ---------------------DETAIL-PROVINSI--------------------------------------
* */
    override fun getDownloadedProvinsi(): LiveData<ResponseProvinsi> {
        return _downloadedProvinsi
    }

    /**
     * Only 200 and 401 are handled. Exceptions here are mapped to Resp.Error without a Sentry
     * report.
     */
    override suspend fun getProvinsi(country: String?): Resp<LiveData<ResponseProvinsi>> {
        try {
            val responseProvinsi = apiService.getProvinsi(country)
            val statusCode = responseProvinsi.code()
            if (statusCode == 200) {
                _downloadedProvinsi.postValue(responseProvinsi.body())
                println(responseProvinsi.body())
                return Resp.Success(getDownloadedProvinsi())
            } else if (responseProvinsi.code() == 401) {
                val e = JSONObject(responseProvinsi.errorBody()?.string())
                // Same crossed naming as in getDetailPinjamanSaya; ResponseError still receives
                // the body's message first.
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(status, message))
                }
            }
        } catch (exception: Exception) {
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    /*
    * --------------------------------DASHBOARD HOME LENDER----------------------------------------
    * */

    override fun getDownloadedDashboardLender(): LiveData<ResponseDashboardLender> {
        return _downloadedDashboardLender
    }

    override suspend fun getDashboardLender(): Resp<LiveData<ResponseDashboardLender>> {
        try {
            val responseDashboardLender = apiService.getDashboardLender()
            val statusCode = responseDashboardLender.code()
            if (statusCode == 200) {
                _downloadedDashboardLender.postValue(responseDashboardLender.body())
                Timber.d("GET-DASHOARD-LENDER  " + responseDashboardLender.body())
                return Resp.Success(getDownloadedDashboardLender())
            } else if (responseDashboardLender.code() == 401) {
                val e = JSONObject(responseDashboardLender.errorBody()?.string())
                val message = e.get("message").toString()
                // As in getReferalCode, 401 uses a fixed status and only the body's message.
                val status = "UNAUTHORIZATION"
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            } else if (responseDashboardLender.code() == 400) {
                val e = JSONObject(responseDashboardLender.errorBody()?.string())
                // Same crossed naming as in getDetailPinjamanSaya; ResponseError still receives
                // the body's message first.
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    println("ISE 2 $status")
                    return Resp.ResponseError(ResponseError(status, message))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException((exception))
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }

    /*
* --------------------------------DASHBOARD HOME LENDER RDL----------------------------------------
* */

    override fun getDownloadedDashboardLenderRdl(): LiveData<ResponseDashboardLenderRdl> {
        return _downloadedDashboardLenderRdl
    }

    /**
     * Same status handling as getDashboardLender, but results go to the separate Rdl LiveData.
     */
    override suspend fun getDashboardLenderRdl(): Resp<LiveData<ResponseDashboardLenderRdl>> {
        try {
            val responseDashboardLenderRdl = apiService.getDashboardLenderRdl()
            val statusCode = responseDashboardLenderRdl.code()
            if (statusCode == 200) {
                _downloadedDashboardLenderRdl.postValue(responseDashboardLenderRdl.body())
                Timber.d("GET-DASHOARD-LENDER  " + responseDashboardLenderRdl.body())
                return Resp.Success(getDownloadedDashboardLenderRdl())
            } else if (responseDashboardLenderRdl.code() == 401) {
                val e = JSONObject(responseDashboardLenderRdl.errorBody()?.string())
                val message = e.get("message").toString()
                val status = "UNAUTHORIZATION"
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            } else if (responseDashboardLenderRdl.code() == 400) {
                val e = JSONObject(responseDashboardLenderRdl.errorBody()?.string())
                // Same crossed naming as in getDetailPinjamanSaya; ResponseError still receives
                // the body's message first.
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    println("ISE 2 $status")
                    return Resp.ResponseError(ResponseError(status, message))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException((exception))
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }


    /*
* ---------------------CITY--------------------------------------
* */

    override fun getDownloadedCity(): LiveData<ResponseCity> {
        return _downloadedCity
    }

    /**
     * Only 200 and 401 are handled; a 400 ends as Unknown.
     */
    override suspend fun getCity(provinsi: String?): Resp<LiveData<ResponseCity>> {
        try {
            val responseCity = apiService.getCity(provinsi)
            val statusCode = responseCity.code()
            if (statusCode == 200) {
                _downloadedCity.postValue(responseCity.body())
                println(responseCity.body())
                return Resp.Success((getDownloadedCity()))
            } else if (responseCity.code() == 401) {
                val e = JSONObject(responseCity.errorBody()?.string())
                // Same crossed naming as in getDetailPinjamanSaya; ResponseError still receives
                // the body's message first.
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(status, message))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }

        return Resp.Error(ErrorEntity.Unknown)
    }

    /*
* ---------------------KECAMATAN--------------------------------------
* */

    override fun getDownloadedKecamatan(): LiveData<ResponseKecamatan> {
        return _downloadedKecamatan
    }

}
