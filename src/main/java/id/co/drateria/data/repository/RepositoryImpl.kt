package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender
import id.co.drateria.data.response.ResponseEmailValidation
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseLandingData
import id.co.drateria.data.response.ResponseNIKValidation
import id.co.drateria.data.response.ResponseNoTelpValidation
import id.co.drateria.data.response.ResponsePeluangLender
import id.co.drateria.data.response.ResponseRegisBpr
import id.co.drateria.data.response.ResponseResendVerification
import id.co.drateria.data.response.ResponseSektorEkonomi
import id.co.drateria.data.response.ResponseShowBanner
import id.co.drateria.data.response.ResponseWithdrawal
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank
import id.co.drateria.data.response.accountBank.ResponseCheckBankAccountRdl
import id.co.drateria.data.response.accountBank.ResponseDeleteBank
import id.co.drateria.data.response.accountBank.ResponseEditBank
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.aktivitasBorrower.ResponseAktivitasBorrower
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender
import id.co.drateria.data.response.autolending.ResponseAutoLending
import id.co.drateria.data.response.catatanPendanaankuLender.ResponseCatatanPendanaanku
import id.co.drateria.data.response.dashboardBorrower.ResponseDashboardBorrower
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLenderRdl
import id.co.drateria.data.response.deleteCartLender.ResponseDeleteCart
import id.co.drateria.data.response.detailBpr.ResponseDetailBpr
import id.co.drateria.data.response.detailPendanaankuLender.ResponseDetailPendanaankuLender
import id.co.drateria.data.response.detailPinjaman.ResponseDetailPinjaman
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdown
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdownPinjaman
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank
import id.co.drateria.data.response.forgetpassword.ResponseForgetPassword
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.data.response.kecamatan.ResponseKecamatan
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import id.co.drateria.data.response.login.ResponseLogin
import id.co.drateria.data.response.peluangDepositoLender.ResponsePeluangDeposito
import id.co.drateria.data.response.pembayaranBorrower.ResponsePembayaranBorrower
import id.co.drateria.data.response.pembayaranBorrower.ResponsePostPembayaran
import id.co.drateria.data.response.pembayaranLender.ResponsePembayaranLender
import id.co.drateria.data.response.pembayaranLender.ResponsePostPembayaranLender
import id.co.drateria.data.response.pendanaanDeposito.ResponsePendanaanDeposito
import id.co.drateria.data.response.pendanaanLender.responsePendanaan
import id.co.drateria.data.response.pinjamanLender.ResponsePinjamanLender
import id.co.drateria.data.response.pinjamanSaya.ResponsePinjamanSaya
import id.co.drateria.data.response.promoCodeLender.ResponsePostPromoCodeLender
import id.co.drateria.data.response.provinsi.ResponseProvinsi
import id.co.drateria.data.response.referalLender.ResponseReferalCode
import id.co.drateria.data.response.refresh.ResponseRefresh
import id.co.drateria.data.response.regisBorrower.ResponseFormBorrower
import id.co.drateria.data.response.registerLender.ResponseFormLender
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender
import id.co.drateria.data.response.verificationBorrower.ResponseVerifBorrower
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

import io.sentry.Sentry

import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * Repository backed by ApiService. Each fetch posts a successful body into a long-lived LiveData
 * owned by this class and returns that same LiveData wrapped in Resp.Success. Failures come back
 * as Resp.ResponseError, carrying the server's message, or as Resp.Error, carrying a mapped
 * category. The fetch methods catch every Exception, so they do not throw to the caller.
 */
@Suppress("UNUSED_CHANGED_VALUE")
class RepositoryImpl(private val apiService: ApiService) : Repository {

    private val _downloadedAktivitasBorrower = MutableLiveData<ResponseAktivitasBorrower>()
    override fun getDownloadedAktivitasBorrower(): LiveData<ResponseAktivitasBorrower> = _downloadedAktivitasBorrower

    override suspend fun getAktivitasBorrower(): Resp<LiveData<ResponseAktivitasBorrower>> {
        try {
            val response = apiService.getAktivitasBorrower()
            return when (response.code()) {
                200 -> {
                    // postValue hands the body to the main thread later, so the LiveData returned
                    // on the next line may still hold the previous value, or null, when the caller
                    // reads it. Observe it rather than reading value directly. If several posts
                    // happen before the main thread runs, observers only see the last one. A 200
                    // response with no body posts null.
                    _downloadedAktivitasBorrower.postValue(response.body())
                    // Only 200 counts as success. Other 2xx codes such as 201 or 204 fall to the
                    // else branch and come back as Unknown.
                    Resp.Success(getDownloadedAktivitasBorrower())
                }
                401 -> {
                    // string() consumes the error body, so it can be read only once. A missing or
                    // non-JSON body makes the JSONObject constructor throw. The catch below then
                    // reports it and maps it to ErrorEntity.Unknown, since that exception is not
                    // an IOException.
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    // get throws when the key is absent, so a 401 body without "message" ends as
                    // Unknown rather than as a ResponseError.
                    val message = jsonObject.get("message").toString()
                    // For 401 the status is a fixed label, not read from the body. Callers can
                    // tell an authorization failure apart from a 400 by this string.
                    val status = "UNAUTHORIZATION"
                    // An empty message yields ErrorEntity.Unknown instead of a ResponseError.
                    if (message != null && status != "" && message != "") {
                        // ResponseError takes the message first and the status second.
                        Resp.ResponseError(
                            ResponseError(
                                message,
                                status
                            )
                        )
                    } else {
                        Resp.Error(entity = ErrorEntity.Unknown)
                    }
                }
                400 -> {
                    // For 400 the status comes from the server's body. Both "status" and "message"
                    // must be present and non-empty to get a ResponseError. A missing key throws
                    // and goes to the catch, and an empty value gives Unknown.
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val status = jsonObject.get("status").toString()
                    val message = jsonObject.get("message").toString()
                    if (status != null && message != null && status != "" && message != "") {
                        Resp.ResponseError(
                            ResponseError(
                                message,
                                status
                            )
                        )
                    } else {
                        Resp.Error(entity = ErrorEntity.Unknown)
                    }
                }
                else -> {
                    // Any other code, for example 403, 404 or 500, is reported as Unknown without
                    // reading the error body.
                    Resp.Error(entity = ErrorEntity.Unknown)
                }
            }
        } catch (exception: Exception) {
            // Every failure inside the try is sent to Sentry before it is mapped. This includes
            // dropped connections, error bodies that are not valid JSON, and coroutine
            // cancellation during the call. Cancellation is not an IOException, so it comes back
            // as Unknown.
            Sentry.captureException(exception)
            return Resp.Error(entity = errorEntityFor(exception))
        }
    }


    private val _downloadedPinjamanLender = MutableLiveData<ResponsePinjamanLender>()
    override fun getDownloadedPinjamanLender(): LiveData<ResponsePinjamanLender> = _downloadedPinjamanLender

    /**
     * Same mapping as getAktivitasBorrower, except that a 401 always becomes a ResponseError, even
     * when its message is empty. type is passed to the API unchanged, null included.
     */
    override suspend fun getPinjamanLender(type: String?): Resp<LiveData<ResponsePinjamanLender>> {
        try {
            val response = apiService.getPinjamanLender(type)
            return when (response.code()) {
                200 -> {
                    _downloadedPinjamanLender.postValue(response.body())
                    Resp.Success(getDownloadedPinjamanLender())
                }
                401 -> {
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val error = jsonObject.get("message").toString()
                    // Unlike the 400 branch, there is no emptiness check here, so an empty
                    // "message" is still returned as a ResponseError.
                    Resp.ResponseError(
                        ResponseError(
                            error,
                            "UNAUTHORIZATION"
                        )
                    )
                }
                400 -> {
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val error = jsonObject.get("status").toString()
                    val message = jsonObject.get("message").toString()
                    if (error != null && message != null && error != "" && message != "") {
                        Resp.ResponseError(
                            ResponseError(
                                message,
                                error
                            )
                        )
                    } else {
                        Resp.Error(entity = ErrorEntity.Unknown)
                    }
                }
                else -> {
                    Resp.Error(entity = ErrorEntity.Unknown)
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(entity = errorEntityFor(exception))
        }
    }


    /**
     * Each private MutableLiveData below is paired with a getter that returns the same instance on
     * every call. All observers share the latest posted value, across calls and across screens.
     */
    private val _downloadedGetSektorEkonomi = MutableLiveData<ResponseSektorEkonomi>()
    override fun getDownloadedSektorEkonomi(): LiveData<ResponseSektorEkonomi> = _downloadedGetSektorEkonomi

    private val _downloadedGetAccountBank = MutableLiveData<ResponseGetAccountBank>()
    override fun getDownloadedGetAccountBank(): LiveData<ResponseGetAccountBank> = _downloadedGetAccountBank

    private val _checkAccountBankRdl = MutableLiveData<ResponseCheckBankAccountRdl>()
    override fun getCheckAccountBankRdl(): LiveData<ResponseCheckBankAccountRdl> = _checkAccountBankRdl


    private val _downloadedWithdrawal = MutableLiveData<ResponseWithdrawal>()
    override fun GetWithdrawalRequest(): LiveData<ResponseWithdrawal> = _downloadedWithdrawal

    private val _downloadedAddAccountBank = MutableLiveData<ResponseAddAccountBank>()
    override fun getDownloadedAddAccountBank(): LiveData<ResponseAddAccountBank> = _downloadedAddAccountBank

    private val _downloadedEditAccountBank = MutableLiveData<ResponseEditBank>()
    override fun getDownloadedEditAccountBank(): LiveData<ResponseEditBank> = _downloadedEditAccountBank

    private val _downloadedDeleteAccountBank = MutableLiveData<ResponseDeleteBank>()
    override fun getDownloadedDeleteAccountBank(): LiveData<ResponseDeleteBank> = _downloadedDeleteAccountBank



    private val _downloadedGETPembayaranBorrower = MutableLiveData<ResponsePembayaranBorrower>()
    override fun getDownloadedGETPembayaranBorrower(): LiveData<ResponsePembayaranBorrower> = _downloadedGETPembayaranBorrower

    /**
     * status is passed to the API unchanged, null included. Codes map exactly as in
     * getPinjamanLender: 401 always gives ResponseError, 400 needs non-empty status and message,
     * and anything else is Unknown.
     */
    override suspend fun getPembayaranBorrower(status: String?): Resp<LiveData<ResponsePembayaranBorrower>> {
        try {
            val response = apiService.getPembayaranBorrower(status)
            return when (response.code()) {
                200 -> {
                    _downloadedGETPembayaranBorrower.postValue(response.body())
                    Resp.Success(getDownloadedGETPembayaranBorrower())
                }
                401 -> {
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val error = jsonObject.get("message").toString()
                    Resp.ResponseError(
                        ResponseError(
                            error,
                            "UNAUTHORIZATION"
                        )
                    )
                }
                400 -> {
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val error = jsonObject.get("status").toString()
                    val message = jsonObject.get("message").toString()
                    if (error != null && message != null && error != "" && message != ""){
                        Resp.ResponseError(
                            ResponseError(
                                message,
                                error
                            )
                        )
                    } else {
                        Resp.Error(entity = ErrorEntity.Unknown)
                    }
                }
                else -> {
                    Resp.Error(entity = ErrorEntity.Unknown)
                }
            }
        }catch (exception : Exception) {
            Sentry.captureException(exception)
            return Resp.Error(entity = errorEntityFor(exception))
        }
    }


    private val _downloadedPostPembayaranBorrower = MutableLiveData<ResponsePostPembayaran>()
    override fun getDownloadedPostPembayaranBorrower(): LiveData<ResponsePostPembayaran> = _downloadedPostPembayaranBorrower

    private val _downloadedDeleteCart = MutableLiveData<ResponseDeleteCart>()
    override fun getDownloadedDeleteCart(): LiveData<ResponseDeleteCart> = _downloadedDeleteCart

    private val _downloadedCatatanPendanaaku = MutableLiveData<ResponseCatatanPendanaanku>()
    override fun getDownloadedCatatanPendanaaku(): LiveData<ResponseCatatanPendanaanku> = _downloadedCatatanPendanaaku

    private val _downloadedAutoLending = MutableLiveData<ResponseAutoLending>()
    override fun getDownloadedAutoLending(): LiveData<ResponseAutoLending> = _downloadedAutoLending

    private val _downloadedGETPembayaranLender = MutableLiveData<ResponsePembayaranLender>()
    override fun getDownloadedGETPembayaranLender(): LiveData<ResponsePembayaranLender>  = _downloadedGETPembayaranLender

    private val _downloadedPostPembayaranLender = MutableLiveData<ResponsePostPembayaranLender>()
    override fun getDownloadedPostPembayaranLender(): LiveData<ResponsePostPembayaranLender>  = _downloadedPostPembayaranLender

    private val _downloadedPostPromoCodeLender = MutableLiveData<ResponsePostPromoCodeLender>()
    override fun getDownloadedPostPromoCodeLender() : LiveData<ResponsePostPromoCodeLender> = _downloadedPostPromoCodeLender

    private val _downloadedDashboardBorrower = MutableLiveData<ResponseDashboardBorrower>()
    override fun getDownloadedDashboardBorrower() : LiveData<ResponseDashboardBorrower> = _downloadedDashboardBorrower

    private val _downloadedFormLender = MutableLiveData<ResponseFormLender>()
    override fun getDownloadedFormLender() : LiveData<ResponseFormLender> = _downloadedFormLender

    private val _downloadedFormBorrower = MutableLiveData<ResponseFormBorrower>()
    override fun getDownloadedFormBorrower() : LiveData<ResponseFormBorrower> = _downloadedFormBorrower

    private val _downloadedVerifBorrower = MutableLiveData<ResponseVerifBorrower>()
    override fun getDownloadedVerifBorrower() : LiveData<ResponseVerifBorrower> = _downloadedVerifBorrower

    private val _downloadedVerifLender = MutableLiveData<ResponseVerifLender>()
    override fun getDownloadedVerifLender() : LiveData<ResponseVerifLender> = _downloadedVerifLender

    private val _downloadedAjukanPinjaman = MutableLiveData<ResponseAjukanPinjaman>()
    override fun getDownloadedAjukanPinjaman() : LiveData<ResponseAjukanPinjaman> = _downloadedAjukanPinjaman

    private val _downloadedLogin = MutableLiveData<ResponseLogin>()
    override fun getDownloadedLogin(): LiveData<ResponseLogin> = _downloadedLogin

    private val _downloadedEmailValidation = MutableLiveData<ResponseEmailValidation>()
    override fun getDownloadedEmailValidation(): LiveData<ResponseEmailValidation> = _downloadedEmailValidation

    private val _downloadedNoTelpValidation = MutableLiveData<ResponseNoTelpValidation>()
    override fun getDownloadedNoTelpValidation(): LiveData<ResponseNoTelpValidation> = _downloadedNoTelpValidation

    private val _downloadedNIKValidation = MutableLiveData<ResponseNIKValidation>()
    override fun getDownloadedNIKValidation(): LiveData<ResponseNIKValidation> = _downloadedNIKValidation

    private val _downloadedForgetPassword = MutableLiveData<ResponseForgetPassword>()
    override fun getDownloadedForgetPassword(): LiveData<ResponseForgetPassword> = _downloadedForgetPassword

    private val _downloadedPinjamanSaya = MutableLiveData<ResponsePinjamanSaya>()
    override fun getDownloadedPinamanSaya(): LiveData<ResponsePinjamanSaya> = _downloadedPinjamanSaya

    private val _downloadedGetDataBorrower = MutableLiveData<ResponseGetDataBorrower>()
    override fun getDownloadedGetDataBorrower(): LiveData<ResponseGetDataBorrower> = _downloadedGetDataBorrower

    private val _downloadedGetDataLender = MutableLiveData<ResponseDataLender>()
    override fun getDownloadedGetDataLender(): LiveData<ResponseDataLender> = _downloadedGetDataLender

    private val _downloadedReferalCode = MutableLiveData<ResponseReferalCode>()
    override fun getDownloadedReferalCode(): LiveData<ResponseReferalCode> = _downloadedReferalCode

    private val _downloadedDetailPinjamanSaya = MutableLiveData<ResponseDetailPinjaman>()
    override fun getDownloadedDetailPinjamanSaya(): LiveData<ResponseDetailPinjaman> = _downloadedDetailPinjamanSaya

    private val _downloadedProvinsi = MutableLiveData<ResponseProvinsi>()
    override fun getDownloadedProvinsi(): LiveData<ResponseProvinsi> = _downloadedProvinsi

    private val _downloadedDashboardLender = MutableLiveData<ResponseDashboardLender>()
    override fun getDownloadedDashboardLender(): LiveData<ResponseDashboardLender> = _downloadedDashboardLender

    private val _downloadedDashboardLenderRdl = MutableLiveData<ResponseDashboardLenderRdl>()
    override fun getDownloadedDashboardLenderRdl(): LiveData<ResponseDashboardLenderRdl> = _downloadedDashboardLenderRdl
    
    private val _downloadedCity = MutableLiveData<ResponseCity>()
    override fun getDownloadedCity(): LiveData<ResponseCity> = _downloadedCity
    
    private val _downloadedKecamatan = MutableLiveData<ResponseKecamatan>()
    override fun getDownloadedKecamatan(): LiveData<ResponseKecamatan> = _downloadedKecamatan
    
    private val _downloadedKelurahan = MutableLiveData<ResponseKelurahan>()
    override fun getDownloadedKelurahan(): LiveData<ResponseKelurahan> = _downloadedKelurahan

    private val _downloadedResponseDropdownBank = MutableLiveData<ResponseDropdownBank>()
    /**
     * These three getters return the MutableLiveData type itself, so callers holding them can set
     * values as well as observe.
     */
    override fun getDownloadedDropdownBank(): MutableLiveData<ResponseDropdownBank> = _downloadedResponseDropdownBank

    private val _downloadedResponseDropdown = MutableLiveData<ResponseDropdown>()
    override fun getDownloadedDropdown(): MutableLiveData<ResponseDropdown> = _downloadedResponseDropdown

    private val _downloadedResponseDropdownPinjaman = MutableLiveData<ResponseDropdownPinjaman>()
    override fun getDownloadedDropdownPinjaman(): MutableLiveData<ResponseDropdownPinjaman> = _downloadedResponseDropdownPinjaman

    private val _downloadedAktivitasLender = MutableLiveData<ResponseAktivitasLender>()
    override fun getDownloadedAktivitasLender(): LiveData<ResponseAktivitasLender> = _downloadedAktivitasLender

    private val _downloadedDetailPendanaankuLender = MutableLiveData<ResponseDetailPendanaankuLender>()
    override fun getDownloadedDetailPendanaankuLender(): LiveData<ResponseDetailPendanaankuLender> = _downloadedDetailPendanaankuLender

    private val _downloadedDetailProyekLender = MutableLiveData<ResponseDetailProyekLender>()
    override fun getDownloadedDetailProyekLender(): LiveData<ResponseDetailProyekLender> = _downloadedDetailProyekLender

    private val _downloadedPostChangePassword = MutableLiveData<ResponseUbahPasswordLender>()
    override fun getDownloadedPostChangePassword(): LiveData<ResponseUbahPasswordLender> = _downloadedPostChangePassword

    private val _downloadedPendanaanLender = MutableLiveData<responsePendanaan>()
    override fun getDownloadedPendanaanLender(): LiveData<responsePendanaan> = _downloadedPendanaanLender

    private val _downloadedDashboardBprLender = MutableLiveData<ResponseDashboardBprLender>()
    override fun getDownloadedDashboardBprLender(): LiveData<ResponseDashboardBprLender> = _downloadedDashboardBprLender

    private val _downloadedVerifBpr = MutableLiveData<ResponseVerifBpr>()
    override fun getDownloadedVerifBpr() : LiveData<ResponseVerifBpr> = _downloadedVerifBpr

    private val _downloadedShowBanner= MutableLiveData<ResponseShowBanner>()
    override fun getDownloadedShowBanner() : LiveData<ResponseShowBanner> = _downloadedShowBanner

    private val _downloadedRegisBpr = MutableLiveData<ResponseRegisBpr>()
    override fun getDownloadedRegisBpr() : LiveData<ResponseRegisBpr> = _downloadedRegisBpr

    private val _downloadedPendanaanDepositoBPR = MutableLiveData<ResponsePendanaanDeposito>()
    override fun getDownloadedPendanaanDepositoBPR() : LiveData<ResponsePendanaanDeposito> = _downloadedPendanaanDepositoBPR

    private val _downloadedPeluangDepositoBPR = MutableLiveData<ResponsePeluangDeposito>()
    override fun getDownloadedPeluangDepositoBPR() : LiveData<ResponsePeluangDeposito> = _downloadedPeluangDepositoBPR

    private val _downloadedDetailBPR = MutableLiveData<ResponseDetailBpr>()
    override fun getDownloadedDetailBPR() : LiveData<ResponseDetailBpr> = _downloadedDetailBPR

    private val _downloadedAjukanDeposito = MutableLiveData<ResponseAjukanDeposito>()
    override fun getDownloadedAjukanDeposito() : LiveData<ResponseAjukanDeposito> = _downloadedAjukanDeposito

    private val _downloadedLandingData = MutableLiveData<ResponseLandingData>()
    override fun getDownloadedLandingData(): LiveData<ResponseLandingData> = _downloadedLandingData

    private val _downloadedPeluangLender = MutableLiveData<ResponsePeluangLender>()
    override fun getDownloadedPeluangLender(): LiveData<ResponsePeluangLender> = _downloadedPeluangLender

    private val _downloadedResendVerification = MutableLiveData<ResponseResendVerification>()
    override fun getResendVerification(): LiveData<ResponseResendVerification> = _downloadedResendVerification

    private val _downloadedDocumentStatus = MutableLiveData<ResponseDocumentStatus>()
    override fun getDownloadedDocumentStatus(): LiveData<ResponseDocumentStatus> = _downloadedDocumentStatus

    private val _refreshData = MutableLiveData<ResponseRefresh>()
    override fun getDownloadedRefresh(): LiveData<ResponseRefresh> = _refreshData

    /**
     * IOException covers timeouts and lost connections and maps to Network. HttpException is a
     * RuntimeException, not an IOException, so the first two branches never overlap and their
     * order does not matter. Everything else, including JSON parsing errors from error bodies,
     * maps to Unknown.
     */
    private fun errorEntityFor(exception: Exception): ErrorEntity {
        return when (exception) {
            is IOException -> ErrorEntity.Network
            is HttpException -> ErrorEntity.Api(
                reason = exception.response()?.errorBody().toString()
            )
            else -> ErrorEntity.Unknown
        }
    }

}
