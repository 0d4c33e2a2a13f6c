/*
 * Implements Repository by sending each request through ApiService and turning the HTTP reply into
 * a Resp value that the caller can branch on. On success the decoded body is posted into a
 * MutableLiveData that this class keeps for the whole life of the instance, one per endpoint.
 * Resp.Success usually wraps the read-only view of that same holder, so everyone observing a
 * getter sees whichever fetch succeeded last. In most methods a 401 or 400 reply has its error
 * body parsed with org.json into a ResponseError, and other codes or unreadable bodies become
 * Resp.Error. Thrown exceptions are reported to Sentry in most methods and sorted by
 * errorEntityFor. Every fetch is a suspend function, and postValue delivers on the main thread
 * later, so a returned LiveData may be filled only after the call has returned.
 */
package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson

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
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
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

import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CREATED
import java.net.HttpURLConnection.HTTP_OK
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject
import retrofit2.HttpException

import timber.log.Timber

/**
 * Each endpoint gets a private MutableLiveData plus a public getter that returns it typed as
 * LiveData, so only this class can write to it. The Suppress annotation silences the Kotlin
 * unused-changed-value warning for the whole class.
 */
@Suppress("UNUSED_CHANGED_VALUE")
class RepositoryImpl(private val apiService: ApiService) : Repository {

    /**
     * Written only by getAktivitasBorrower on HTTP 200. It is created without an initial value, so
     * an observer that attaches before the first successful fetch is not called at all.
     */
    private val _downloadedAktivitasBorrower = MutableLiveData<ResponseAktivitasBorrower>()
    override fun getDownloadedAktivitasBorrower(): LiveData<ResponseAktivitasBorrower> = _downloadedAktivitasBorrower

    /**
     * The when switches on the status code. 200 posts the body and returns the shared holder, 401
     * and 400 read the JSON error body, and every other code, such as 201, 404 or 500, returns
     * ErrorEntity.Unknown without reading anything.
     */
    override suspend fun getAktivitasBorrower(): Resp<LiveData<ResponseAktivitasBorrower>> {
        try {
            val response = apiService.getAktivitasBorrower()
            return when (response.code()) {
                HTTP_OK -> {
                    // postValue hands the body to the main thread asynchronously, so the LiveData
                    // returned on the next line can still hold the previous result until that
                    // dispatch runs. If body() is null, null is what gets posted.
                    _downloadedAktivitasBorrower.postValue(response.body())
                    Resp.Success(getDownloadedAktivitasBorrower())
                }
                401 -> {
                    // The status is fixed to UNAUTHORIZATION and only message is read from the
                    // body. A body that is not a JSON object, or one without message, makes
                    // JSONObject or get throw JSONException. The catch below reports that to
                    // Sentry and returns Unknown.
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    val message = jsonObject.get("message").toString()
                    val status = "UNAUTHORIZATION"
                    // A 401 whose message is an empty string returns Resp.Error(Unknown) rather
                    // than a ResponseError.
                    if (message != null && status != "" && message != "") {
                        Resp.ResponseError(
                            ResponseError(
                                message,
                                status
                            )
                        )
                    } else {
                        Resp.Error(error = ErrorEntity.Unknown)
                    }
                }
                HTTP_BAD_REQUEST -> {
                    val jsonObject = JSONObject(response.errorBody()?.string())
                    // Here the server's own status field is kept. For example,
                    // {"status":"S","message":"M"} becomes ResponseError("M","S"), because the
                    // positional calls in this class pass the message text first and the status
                    // second.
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
                        Resp.Error(error = ErrorEntity.Unknown)
                    }
                }
                else -> {
                    // For these codes the error body is never read, so the caller only learns
                    // Unknown and cannot see the server's explanation.
                    Resp.Error(error = ErrorEntity.Unknown)
                }
            }
        } catch (exception: Exception) {
            // Everything thrown inside the try ends up here, whether it comes from the network
            // call or from JSON parsing. It is reported to Sentry first and then classified, so a
            // malformed error body is both recorded and returned as Unknown.
            Sentry.captureException(exception)
            return Resp.Error(error = errorEntityFor(exception))
        }
    }
    /**
     * Every successful getPinjamanLender call posts here, whatever its type argument. After two
     * calls with different types, the holder contains whichever response was posted last.
     */
    private val _downloadedPinjamanLender = MutableLiveData<ResponsePinjamanLender>()
    override fun getDownloadedPinjamanLender(): LiveData<ResponsePinjamanLender> = _downloadedPinjamanLender

    /**
     * Same mapping as getAktivitasBorrower, except that a 401 always becomes a ResponseError, even
     * when its message is empty. type is passed to the API unchanged.
     */
    override suspend fun getPinjamanLender(type: String): Resp<LiveData<ResponsePinjamanLender>> {
        try {
            val response = apiService.getPinjamanLender(type)
            return when (response.code()) {
                HTTP_OK -> {
                    _downloadedPinjamanLender.postValue(response.body())
                    // Its own LiveData: both Pinjaman tabs fetch at once, and the shared one may already hold the other tab's rows.
                    Resp.Success(MutableLiveData(response.body()))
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
                // The 400 mapping is the same as in getAktivitasBorrower: both status and message
                // must be non-empty to produce a ResponseError, otherwise the result is Unknown.
                HTTP_BAD_REQUEST -> {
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
                        Resp.Error(error = ErrorEntity.Unknown)
                    }
                }
                else -> {
                    Resp.Error(error = ErrorEntity.Unknown)
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(error = errorEntityFor(exception))
        }
    }


    /**
     * getSektorEkonomi fills this holder and returns it inside Resp.Success, so every caller of
     * that method shares this single instance.
     */
    private val _downloadedGetSektorEkonomi = MutableLiveData<ResponseSektorEkonomi>()
    override fun getDownloadedSektorEkonomi(): LiveData<ResponseSektorEkonomi> = _downloadedGetSektorEkonomi

    /**
     * getBankAccount writes here for every for_account value. A fetch for one account kind
     * followed by a fetch for another leaves only the second response visible.
     */
    private val _downloadedGetAccountBank = MutableLiveData<ResponseGetAccountBank>()
    override fun getDownloadedGetAccountBank(): LiveData<ResponseGetAccountBank> = _downloadedGetAccountBank

    /**
     * Filled by checkBankAccountRdl on 200. It is kept apart from the account list above, so a
     * check does not replace the list that observers hold.
     */
    private val _checkAccountBankRdl = MutableLiveData<ResponseCheckBankAccountRdl>()
    override fun getCheckAccountBankRdl(): LiveData<ResponseCheckBankAccountRdl> = _checkAccountBankRdl


    /**
     * Holds the last successful withdrawal reply. LiveData replays its current value to any newly
     * active observer, so a screen attaching later still receives this old reply straight away.
     */
    private val _downloadedWithdrawal = MutableLiveData<ResponseWithdrawal>()
    override fun getDownloadedWithdrawal(): LiveData<ResponseWithdrawal> = _downloadedWithdrawal

    /**
     * The add, edit and delete results each have their own holder, so deleting an account does not
     * change what observers of the add result see.
     */
    private val _downloadedAddAccountBank = MutableLiveData<ResponseAddAccountBank>()
    override fun getDownloadedAddAccountBank(): LiveData<ResponseAddAccountBank> = _downloadedAddAccountBank

    private val _downloadedEditAccountBank = MutableLiveData<ResponseEditBank>()
    override fun getDownloadedEditAccountBank(): LiveData<ResponseEditBank> = _downloadedEditAccountBank

    /**
     * Written by deleteBank. The block-bodied getter returns the same object as the
     * expression-bodied getters above.
     */
    private val _downloadedDeleteAccountBank = MutableLiveData<ResponseDeleteBank>()
    override fun getDownloadedDeleteAccountBank(): LiveData<ResponseDeleteBank> {
        return _downloadedDeleteAccountBank
    }



    /**
     * Filled by the GET in getPembayaranBorrower. It is separate from the POST holder below, so
     * submitting a payment leaves the fetched data untouched.
     */
    private val _downloadedGETPembayaranBorrower = MutableLiveData<ResponsePembayaranBorrower>()
    override fun getDownloadedGETPembayaranBorrower(): LiveData<ResponsePembayaranBorrower> {
        return _downloadedGETPembayaranBorrower
    }


    /**
     * Filled only by postPembayaranBorrower on 200. Before the first successful submission it has
     * no value.
     */
    private val _downloadedPostPembayaranBorrower = MutableLiveData<ResponsePostPembayaran>()
    override fun getDownloadedPostPembayaranBorrower(): LiveData<ResponsePostPembayaran> {
        return _downloadedPostPembayaranBorrower
    }

    /**
     * Receives the reply of deleteCartLender. Repeated deletions overwrite it, so it only ever
     * shows the latest one.
     */
    private val _downloadedDeleteCart = MutableLiveData<ResponseDeleteCart>()
    override fun getDownloadedDeleteCart(): LiveData<ResponseDeleteCart> {
        return _downloadedDeleteCart
    }

    /**
     * Declared here, but its getter and its only writer, getCatatanPendanaanku, sit further down.
     * It is one shared slot for every loan_id requested.
     */
    private val _downloadedCatatanPendanaaku = MutableLiveData<ResponseCatatanPendanaanku>()

    /**
     * Written by postAutoLending on 200; it keeps the last accepted auto-lending reply.
     */
    private val _downloadedAutoLending = MutableLiveData<ResponseAutoLending>()
    override fun getDownloadedAutoLending(): LiveData<ResponseAutoLending> {
        return _downloadedAutoLending
    }

    /**
     * The GET and POST payment results for lenders each have their own holder, mirroring the
     * borrower pair above.
     */
    private val _downloadedGETPembayaranLender = MutableLiveData<ResponsePembayaranLender>()
    override fun getDownloadedGETPembayaranLender(): LiveData<ResponsePembayaranLender>  = _downloadedGETPembayaranLender

    private val _downloadedPostPembayaranLender = MutableLiveData<ResponsePostPembayaranLender>()
    override fun getDownloadedPostPembayaranLender(): LiveData<ResponsePostPembayaranLender>  = _downloadedPostPembayaranLender

    /**
     * Holds the last promo check that returned 200. A later check that fails leaves this value in
     * place, so observers can still see an earlier valid promo.
     */
    private val _downloadedPostPromoCodeLender = MutableLiveData<ResponsePostPromoCodeLender>()
    override fun getDownloadedPostPromoCodeLender() : LiveData<ResponsePostPromoCodeLender> = _downloadedPostPromoCodeLender

    private val _downloadedDashboardBorrower = MutableLiveData<ResponseDashboardBorrower>()
    override fun getDownloadedDashboardBorrower() : LiveData<ResponseDashboardBorrower> = _downloadedDashboardBorrower

    /**
     * postFormLender writes here only when registration returns HTTP 201. A 200 reply never
     * reaches this holder.
     */
    private val _downloadedFormLender = MutableLiveData<ResponseFormLender>()
    override fun getDownloadedFormLender() : LiveData<ResponseFormLender> = _downloadedFormLender

    /**
     * The borrower registration result, likewise written only on HTTP 201 by postFormBorrower.
     */
    private val _downloadedFormBorrower = MutableLiveData<ResponseFormBorrower>()
    override fun getDownloadedFormBorrower(): LiveData<ResponseFormBorrower> {
        return _downloadedFormBorrower
    }

    /**
     * Written by postVerifBorrower on HTTP 200, which differs from the 201 that the registration
     * forms require.
     */
    private val _downloadedVerifBorrower = MutableLiveData<ResponseVerifBorrower>()
    override fun getDownloadedVerifBorrower(): LiveData<ResponseVerifBorrower> {
        return _downloadedVerifBorrower
    }

    /**
     * Written by postVerifLender on HTTP 200.
     */
    private val _downloadedVerifLender = MutableLiveData<ResponseVerifLender>()
    override fun getDownloadedVerifLender(): LiveData<ResponseVerifLender> {
        return _downloadedVerifLender
    }

    /**
     * This field has no getter next to it. getDownloadedAjukanPinjamanBorrower, placed beside
     * postAjukanPinjamanBorrower, exposes it.
     */
    private val _downloadedAjukanPinjaman = MutableLiveData<ResponseAjukanPinjaman>()
    /**
     * Set only when postLogin receives 201. Nothing in this class clears it, so it keeps the last
     * login reply for as long as the instance lives.
     */
    private val _downloadedLogin = MutableLiveData<ResponseLogin>()
    override fun getDownloadedLogin(): LiveData<ResponseLogin> {
        return _downloadedLogin
    }

    /**
     * The email, phone and NIK validation results each keep their own holder, so running one check
     * does not disturb the others' observers.
     */
    private val _downloadedEmailValidation = MutableLiveData<ResponseEmailValidation>()
    override fun getDownloadedEmailValidation(): LiveData<ResponseEmailValidation> {
        return _downloadedEmailValidation
    }

    private val _downloadedNoTelpValidation = MutableLiveData<ResponseNoTelpValidation>()
    override fun getDownloadedNoTelpValidation(): LiveData<ResponseNoTelpValidation> {
        return _downloadedNoTelpValidation
    }

    private val _downloadedNIKValidation = MutableLiveData<ResponseNIKValidation>()
    override fun getDownloadedNIKValidation(): LiveData<ResponseNIKValidation> {
        return _downloadedNIKValidation
    }

    /**
     * Written by postForgetPassword on 200.
     */
    private val _downloadedForgetPassword = MutableLiveData<ResponseForgetPassword>()
    override fun getDownloadedForgetPassword(): LiveData<ResponseForgetPassword> {
        return _downloadedForgetPassword
    }

    /**
     * The getter for this holder sits after getPinjaman, which is the only method that writes it.
     */
    private val _downloadedPinjamanSaya = MutableLiveData<ResponsePinjamanSaya>()
    /**
     * The borrower profile, written by getDataBorrower on 200.
     */
    private val _downloadedGetDataBorrower = MutableLiveData<ResponseGetDataBorrower>()
    override fun getDownloadedGetDataBorrower(): LiveData<ResponseGetDataBorrower> {
        return _downloadedGetDataBorrower
    }

    /**
     * The lender profile, written by getDataLender on 200.
     */
    private val _downloadedGetDataLender = MutableLiveData<ResponseDataLender>()
    override fun getDownloadedGetDataLender(): LiveData<ResponseDataLender> {
        return _downloadedGetDataLender
    }

    /**
     * Holds the referral-code reply of getReferalCode.
     */
    private val _downloadedReferalCode = MutableLiveData<ResponseReferalCode>()
    override fun getDownloadedReferalCode(): LiveData<ResponseReferalCode> {
        return _downloadedReferalCode
    }

    /**
     * One shared slot for loan details. Opening a second loan replaces the first loan's details
     * for every observer.
     */
    private val _downloadedDetailPinjamanSaya = MutableLiveData<ResponseDetailPinjaman>()
    override fun getDownloadedDetailPinjamanSaya(): LiveData<ResponseDetailPinjaman> {
        return _downloadedDetailPinjamanSaya
    }

    /**
     * Holds the provinces for whichever country was fetched last.
     */
    private val _downloadedProvinsi = MutableLiveData<ResponseProvinsi>()
    override fun getDownloadedProvinsi(): LiveData<ResponseProvinsi> {
        return _downloadedProvinsi
    }

    /**
     * The plain and the RDL lender dashboards come from different endpoints and keep separate
     * holders, so both can be observed at once.
     */
    private val _downloadedDashboardLender = MutableLiveData<ResponseDashboardLender>()
    override fun getDownloadedDashboardLender(): LiveData<ResponseDashboardLender> {
        return _downloadedDashboardLender
    }

    private val _downloadedDashboardLenderRdl = MutableLiveData<ResponseDashboardLenderRdl>()
    override fun getDownloadedDashboardLenderRdl(): LiveData<ResponseDashboardLenderRdl> {
        return _downloadedDashboardLenderRdl
    }
    
    /**
     * Holds the cities of the last province passed to getCity. A fetch for another province
     * replaces them.
     */
    private val _downloadedCity = MutableLiveData<ResponseCity>()
    override fun getDownloadedCity(): LiveData<ResponseCity> {
        return _downloadedCity
    }
    
    /**
     * Holds the kecamatan list for the last province and kota pair that was requested.
     */
    private val _downloadedKecamatan = MutableLiveData<ResponseKecamatan>()
    override fun getDownloadedKecamatan(): LiveData<ResponseKecamatan> {
        return _downloadedKecamatan
    }
    
    /**
     * Holds the kelurahan list for the last province, kota and camat that were requested.
     */
    private val _downloadedKelurahan = MutableLiveData<ResponseKelurahan>()
    override fun getDownloadedKelurahan(): LiveData<ResponseKelurahan> {
        return _downloadedKelurahan
    }

    /**
     * The three dropdown holders have their getters defined next to the methods that fill them.
     */
    private val _downloadedResponseDropdownBank = MutableLiveData<ResponseDropdownBank>()

    private val _downloadedResponseDropdown = MutableLiveData<ResponseDropdown>()

    private val _downloadedResponseDropdownPinjaman = MutableLiveData<ResponseDropdownPinjaman>()

    /**
     * Both getAktivitasLender and getAktivitasLenderPage post here. Whichever of the two succeeds
     * last decides what observers see, and pages are not appended to one another.
     */
    private val _downloadedAktivitasLender = MutableLiveData<ResponseAktivitasLender>()
    override fun getDownloadedAktivitasLender(): LiveData<ResponseAktivitasLender> {
        return _downloadedAktivitasLender
    }

    /**
     * Loan funding detail, one slot for every loan_id requested.
     */
    private val _downloadedDetailPendanaankuLender = MutableLiveData<ResponseDetailPendanaankuLender>()
    override fun getDownloadedDetailPendanaankuLender(): LiveData<ResponseDetailPendanaankuLender> {
        return _downloadedDetailPendanaankuLender
    }

    /**
     * Project detail, one slot for every loan_id requested.
     */
    private val _downloadedDetailProyekLender = MutableLiveData<ResponseDetailProyekLender>()
    override fun getDownloadedDetailProyekLender(): LiveData<ResponseDetailProyekLender> {
        return _downloadedDetailProyekLender
    }

    /**
     * Holds the last successful password-change reply.
     */
    private val _downloadedPostChangePassword = MutableLiveData<ResponseUbahPasswordLender>()
    override fun getDownloadedPostChangePassword(): LiveData<ResponseUbahPasswordLender> {
        return _downloadedPostChangePassword
    }

    /**
     * Written by postPendanaanLender on 200.
     */
    private val _downloadedPendanaanLender = MutableLiveData<responsePendanaan>()
    override fun getDownloadedPendanaanLender(): LiveData<responsePendanaan> {
        return _downloadedPendanaanLender
    }

    /**
     * Written by getDashboardBprLender on 200.
     */
    private val _downloadedDashboardBprLender = MutableLiveData<ResponseDashboardBprLender>()
    override fun getDownloadedDashboardBprLender(): LiveData<ResponseDashboardBprLender> {
        return _downloadedDashboardBprLender
    }

    /**
     * Written by postVerificationBpr on 200.
     */
    private val _downloadedVerifBpr = MutableLiveData<ResponseVerifBpr>()
    override fun getDownloadedVerifBpr(): LiveData<ResponseVerifBpr> {
        return _downloadedVerifBpr
    }

    /**
     * Written by postShowBanner on 200.
     */
    private val _downloadedShowBanner= MutableLiveData<ResponseShowBanner>()
    override fun getDownloadedShowBanner(): LiveData<ResponseShowBanner> {
        return _downloadedShowBanner
    }

    /**
     * Written by postRegisterBpr on 200.
     */
    private val _downloadedRegisBpr = MutableLiveData<ResponseRegisBpr>()
    override fun getDownloadedRegisBpr(): LiveData<ResponseRegisBpr> {
        return _downloadedRegisBpr
    }

    /**
     * getPendanaanDepositoBpr posts here but returns a fresh LiveData to its caller. This holder
     * is therefore reached only through its getter, and it holds the last type fetched.
     */
    private val _downloadedPendanaanDepositoBPR = MutableLiveData<ResponsePendanaanDeposito>()
    override fun getDownloadedPendanaanDepositoBPR(): LiveData<ResponsePendanaanDeposito> {
        return _downloadedPendanaanDepositoBPR
    }

    /**
     * Written by getPeluangDepositoBpr on 200.
     */
    private val _downloadedPeluangDepositoBPR = MutableLiveData<ResponsePeluangDeposito>()
    override fun getDownloadedPeluangDepositoBPR(): LiveData<ResponsePeluangDeposito> {
        return _downloadedPeluangDepositoBPR
    }

    /**
     * One slot for the detail of the last idBpr requested.
     */
    private val _downloadedDetailBPR = MutableLiveData<ResponseDetailBpr>()
    override fun getDownloadedDetailBPR(): LiveData<ResponseDetailBpr> {
        return _downloadedDetailBPR
    }

    /**
     * Written by postAjukanDeposito on 200.
     */
    private val _downloadedAjukanDeposito = MutableLiveData<ResponseAjukanDeposito>()
    override fun getDownloadedAjukanDeposito() : LiveData<ResponseAjukanDeposito> = _downloadedAjukanDeposito

    /**
     * The landing data, opportunities, resend-verification, document-status and refresh results
     * below each follow the same single-slot pattern.
     */
    private val _downloadedLandingData = MutableLiveData<ResponseLandingData>()
    override fun getDownloadedLandingData(): LiveData<ResponseLandingData> = _downloadedLandingData

    private val _downloadedPeluangLender = MutableLiveData<ResponsePeluangLender>()
    override fun getDownloadedPeluangLender(): LiveData<ResponsePeluangLender> = _downloadedPeluangLender

    private val _downloadedResendVerification = MutableLiveData<ResponseResendVerification>()
    override fun getDownloadedResendVerification(): LiveData<ResponseResendVerification> = _downloadedResendVerification

    private val _downloadedDocumentStatus = MutableLiveData<ResponseDocumentStatus>()
    override fun getDownloadedDocumentStatus(): LiveData<ResponseDocumentStatus> = _downloadedDocumentStatus

    /**
     * Written by refresh() on 200. Its getter has no Downloaded prefix, unlike the other holders.
     */
    private val _refreshData = MutableLiveData<ResponseRefresh>()
    override fun getRefreshData(): LiveData<ResponseRefresh> = _refreshData

    /**
     * Uses if and else-if with early returns instead of a when. 200 and 401 always return from
     * their own branch. A 400 returns only when both fields are non-empty, and any path that does
     * not return ends at Resp.Error(Unknown) below the chain.
     */
    override suspend fun getSektorEkonomi(): Resp<LiveData<ResponseSektorEkonomi>> {
        return try {
            val apiResponse = apiService.getSektorEkonomi()
            if (apiResponse.code() == HTTP_OK) {
                _downloadedGetSektorEkonomi.postValue(apiResponse.body())
                println("   logsektor sini")
                return Resp.Success(getDownloadedSektorEkonomi());
            } else if (apiResponse.code() == 401) {
                // Only message is read, in one chained call. A 401 body without message throws
                // JSONException, which goes to the catch and gives Unknown after a Sentry report.
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                println("   logsektor sini2")
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                // Unlike the payment and registration methods, no characters are trimmed here: the
                // message goes out exactly as the server wrote it.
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
    /**
     * for_account is forwarded unchanged, and the mapping is the same as in getSektorEkonomi: 200
     * posts and returns the holder, 401 uses a fixed status, and 400 needs non-empty fields.
     */
    override suspend fun getBankAccount(for_account: String): Resp<LiveData<ResponseGetAccountBank>> {
        return try {
            val apiResponse = apiService.getBankAccount(for_account)
            if (apiResponse.code() == HTTP_OK) {
                _downloadedGetAccountBank.postValue(apiResponse.body())
                return Resp.Success(getDownloadedGetAccountBank());
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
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
    /**
     * The 401 branch has no emptiness test. A 401 with an empty message still returns a
     * ResponseError whose message is empty and whose status is UNAUTHORIZATION.
     */
    override suspend fun checkBankAccountRdl(for_account: String): Resp<LiveData<ResponseCheckBankAccountRdl>> {
        return try {
            val apiResponse = apiService.checkBankAccountRdl(for_account)
            if (apiResponse.code() == HTTP_OK) {
                _checkAccountBankRdl.postValue(apiResponse.body())
                return Resp.Success(getCheckAccountBankRdl());
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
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
    /**
     * jumlah is not checked here. Zero or negative amounts reach the API as given, and a 400 reply
     * comes back as a ResponseError with the server's own status.
     */
    override suspend fun postWithdrawal(
        customer_id: String,
        jumlah: Int
    ): Resp<LiveData<ResponseWithdrawal>> {
        return try {
            val apiResponse = apiService.postWithdrawal(customer_id, jumlah)
            if (apiResponse.code() == HTTP_OK) {
                _downloadedWithdrawal.postValue(apiResponse.body())
                return Resp.Success(getDownloadedWithdrawal());
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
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
            // Worked example: is_bank_utama 1 and is_repayment 0 send 1 and null. Only the exact
            // value 1 survives, so 2 or -1 also become null.
            if (is_bank_utama == 1) {
                is_bank_utamas = 1;
            }
            var is_repayments: Int? = null;
            if (is_repayment == 1) {
                is_repayments = 1;
            }

            // The arguments are positional and must follow ApiService.postBankAccount's order:
            // bank id, owner name, the two nullable flags, account number, then for_account.
            val apiResponse = apiService.postBankAccount(
                bank_id,
                nama_pemilik,
                is_bank_utamas,
                is_repayments,
                nomor_rekening,
                for_account
            )
            // Success is HTTP 200 only. A 201 reply falls past every branch to
            // Resp.Error(Unknown).
            if (apiResponse.code() == HTTP_OK) {
                _downloadedAddAccountBank.postValue(apiResponse.body())
                return Resp.Success(getDownloadedAddAccountBank());
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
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
    /**
     * The parameters arrive as bank_id, for_account, nomor_rekening, type. They are handed on as
     * bank_id, nomor_rekening, for_account, type, so the middle two change places between this
     * signature and the API call. type is a Boolean forwarded unchanged.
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
            if (apiResponse.code() == HTTP_OK) {
                _downloadedEditAccountBank.postValue(apiResponse.body())
                return Resp.Success(getDownloadedEditAccountBank());
            } else if (apiResponse.code() == 401) {
                val json = JSONObject(apiResponse.errorBody()?.string()).get("message").toString();
                return Resp.ResponseError(ResponseError(json, "UNAUTHORIZATION"));
            } else if (apiResponse.code() == HTTP_BAD_REQUEST) {
                val errorJson = JSONObject(apiResponse.errorBody()?.string())
                var status = errorJson.get("status").toString();
                var message = errorJson.get("message").toString();
                if (status != "" && message != "") {
                    return Resp.ResponseError(ResponseError(message, status));
                }
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            // The catch prints the exception before the Sentry report. The returned value comes
            // only from errorEntityFor.
            println(e)
            println("masuk")
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e));
        }
    }

    /**
     * The call again reorders the arguments: the signature takes bank_id, for_account,
     * nomor_rekening, while deleteBankAccount receives bank_id, nomor_rekening, for_account.
     */
    override suspend fun deleteBank(bank_id: String, for_account: String, nomor_rekening: String): Resp<LiveData<ResponseDeleteBank>> {
        try {
            val response = apiService.deleteBankAccount(bank_id,nomor_rekening,for_account)

            if (response.code() == HTTP_OK){

                _downloadedDeleteAccountBank.postValue(response.body())

                // The same holder object is returned on every success, so a screen that keeps it
                // from an earlier delete also sees this newer result.
                return Resp.Success(getDownloadedDeleteAccountBank())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))

            } else if (response.code() == HTTP_BAD_REQUEST){

                // A 400 needs both status and message non-empty. Otherwise control leaves the
                // if-chain and reaches the Unknown return after the try.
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
        // The fallback sits outside the try, so it covers every code other than 200, 401 and 400,
        // as well as a 401 or 400 whose fields are empty.
        return Resp.Error(ErrorEntity.Unknown)
    }
    /**
     * The 401 branch returns a ResponseError only when the message is non-empty. An empty one
     * drops to the Unknown fallback.
     */
    override suspend fun getPembayaranBorrower(): Resp<LiveData<ResponsePembayaranBorrower>> {
        try {
            val response = apiService.getPembayaranBorrower()

            if (response.code() == HTTP_OK){

                _downloadedGETPembayaranBorrower.postValue(response.body())

                return Resp.Success(getDownloadedGETPembayaranBorrower())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == HTTP_BAD_REQUEST){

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
    /**
     * There is no 401 branch. An unauthorised reply returns Resp.Error(Unknown), so the caller
     * cannot tell it apart from other failures. promo_id, nominal and potongan are forwarded as
     * given, null included.
     */
    override suspend fun postPembayaranBorrower(promo_code: String, promo_id: String?, nominal: Int?, potongan: Int?, carts: List<String>, channel_type: Int): Resp<LiveData<ResponsePostPembayaran>> {
        try {
            val response = apiService.postPembayaranBorrower(promo_code, promo_id, nominal, potongan, carts, channel_type)

            if (response.code() == HTTP_OK){

                _downloadedPostPembayaranBorrower.postValue(response.body())

                return Resp.Success(getDownloadedPostPembayaranBorrower())

            } else if (response.code() == HTTP_BAD_REQUEST){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                // strip the first and last character around the message
                val msgfix = message.substring(1, message.length - 1)

                // Worked example: a message "xabcdx" becomes "abcd". A message of one or zero
                // characters makes substring throw StringIndexOutOfBoundsException, which the
                // catch turns into Unknown after a Sentry report. Exactly two characters leave an
                // empty string, so the method falls through to Unknown.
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
     * 200 posts into the delete-cart holder. 401 keeps the raw message with a fixed
     * UNAUTHORIZATION status, while 400 trims one character from each end of the message, as
     * postPembayaranBorrower does.
     */
    override suspend fun deleteCartLender(cart_id: String): Resp<LiveData<ResponseDeleteCart>> {
        try {
            val response = apiService.deleteCartPembayaran(cart_id)

            if (response.code() == HTTP_OK){

                _downloadedDeleteCart.postValue(response.body())

                return Resp.Success(getDownloadedDeleteCart())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == HTTP_BAD_REQUEST){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                // As in postPembayaranBorrower, a message shorter than two characters makes this
                // substring throw, and the call then ends in the catch.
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

    /**
     * loan_id is forwarded unchanged. Successful results for different loans overwrite one another
     * in the single holder.
     */
    override suspend fun getCatatanPendanaanku(loan_id: String): Resp<LiveData<ResponseCatatanPendanaanku>> {
        try {
            val response = apiService.getCatatanPendanaanku(loan_id)

            if (response.code() == HTTP_OK){

                _downloadedCatatanPendanaaku.postValue(response.body())

                return Resp.Success(getDownloadedCatatanPendanaanku())

            } else if (response.code() == 401){

                val error = JSONObject(
                    response.errorBody()?.string()).
                get("message").toString()

                if (error != "" && error != null && "UNAUTHORIZATION" != "") {
                    return Resp.ResponseError(ResponseError(error, "UNAUTHORIZATION"))
                }

            } else if (response.code() == HTTP_BAD_REQUEST){

                val jsonobj = JSONObject(response.errorBody()?.string())
                val status = jsonobj.get("status").toString()
                val message = jsonobj.get("message").toString()
                // This trim applies only to 400 replies. The 401 branch above uses the message
                // exactly as received.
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
     * auto_lending is typed Any? and handed straight to apiService.postAutoLending, so whatever
     * object the caller builds, null included, goes to the API layer unchecked.
     */
    override suspend fun postAutoLending(auto_lending: Any?): Resp<LiveData<ResponseAutoLending>> {
        try {
            val request = apiService.postAutoLending(auto_lending)
            if (request.code() == HTTP_OK) {
                _downloadedAutoLending.postValue(request.body())
                return Resp.Success(getDownloadedAutoLending())
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == HTTP_BAD_REQUEST) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
                var msg = jObjError.get("message").toString()
                // Strip the first and last character of the server message
                msg = msg.subSequence(1, msg.length - 1).toString()

                // After trimming, a message that was exactly two characters long is empty. That
                // case returns Unknown from the fallback after the try.
                if (status != null && msg != null && status != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, status)
                    )
                }
            }
        } catch (e: Exception) {
            println(e)
            println("masuk")
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }
    /**
     * Same 200, 401 and 400 mapping as postAutoLending, except that the 400 message is used
     * untrimmed.
     */
    override suspend fun getPembayaranLender(): Resp<LiveData<ResponsePembayaranLender>> {
        try {
            val request = apiService.getPembayaranLender()
            if (request.code() == HTTP_OK) {
                _downloadedGETPembayaranLender.postValue(request.body())
                println("masuk11")
                return Resp.Success(getDownloadedGETPembayaranLender())
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
                // This print runs only when a 401 came back with an empty message, just before
                // that path falls to Unknown.
                println("masuk12")
            } else if (request.code() == HTTP_BAD_REQUEST) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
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
    /**
     * hasrdl travels as a String and is not interpreted here. carts is forwarded as the list the
     * caller built.
     */
    override suspend fun postPembayaranLender(
        promo_code: String,
        promo_id: String?,
        nominal: Int?,
        potongan: Int?,
        carts: List<String>,
        channel_type: Int,
        hasrdl: String
    ): Resp<LiveData<ResponsePostPembayaranLender>> {
        try {
            println("   pembayaran jalan")
            // The nullable arguments are forwarded unchanged.
            val request = apiService.postPembayaranLender(
                promo_code,
                promo_id,
                nominal,
                potongan,
                carts,
                channel_type,
                hasrdl
            )


            // On 200 the reply goes into the lender's POST holder, leaving the GET holder filled
            // by getPembayaranLender untouched.
            if (request.code() == HTTP_OK) {
                _downloadedPostPembayaranLender.postValue(request.body())

                return Resp.Success(getDownloadedPostPembayaranLender())
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == HTTP_BAD_REQUEST) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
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
    /**
     * The 400 branch is tested before the 401 branch. The two codes exclude each other, so the
     * order does not change the result. nominal may be null and cart_id may be an empty list; both
     * are sent unchanged.
     */
    override suspend fun postPromoCodeLender(
        promo_code: String,
        nominal: Int?,
        cart_id: List<String>
    ): Resp<LiveData<ResponsePostPromoCodeLender>> {
        try {
            val request = apiService.postCheckPromo(promo_code, nominal, cart_id)
            if (request.code() == HTTP_OK) {
                _downloadedPostPromoCodeLender.postValue(request.body())
                return Resp.Success(getDownloadedPostPromoCodeLender())
            } else if (request.code() == HTTP_BAD_REQUEST) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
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
    /**
     * Standard mapping: 200 posts and returns the holder, 401 and 400 need a non-empty message
     * (and, for 400, a non-empty status), and anything else gives Unknown.
     */
    override suspend fun getDashboardBorrower(): Resp<LiveData<ResponseDashboardBorrower>> {
        try {
            val request = apiService.getDashboardBorrower()

            if (request.code() == HTTP_OK) {
                _downloadedDashboardBorrower.postValue(request.body())
                return Resp.Success(getDownloadedDashboardBorrower())
            } else if (request.code() == 401) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val msg = jObjError.get("message").toString()
                if (msg != null && "UNAUTHORIZATION" != "" && msg != "") {
                    return Resp.ResponseError(
                        ResponseError(msg, "UNAUTHORIZATION")
                    )
                }
            } else if (request.code() == HTTP_BAD_REQUEST) {
                val jObjError = JSONObject(request.errorBody()?.string())
                val status = jObjError.get("status").toString()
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

    /**
     * The snake_case parameters are bound by name to ApiService's camelCase ones, so reordering
     * this argument list cannot misassign a field. nomor_hp goes to noHp and nomor_hp1 to
     * nomorHP1.
     */
    override suspend fun postFormLender(
        user_type: String,
        no_ktp: String,
        name: String,
        email: String,
        password: String,
        tanggal_lahir: String,
        jenis_kelamin: String,
        status_pernikahan: String,
        nomor_hp: String,
        no_npwp: String,
        no_akta: String,
        kontak_person: String,
        jabatan_kontak_person: String,
        tanggal_berdiri: String,
        language: String,
        referal_code: String,
        tick_setuju: String,
        nomor_hp1: String
    ): Resp<LiveData<ResponseFormLender>> {
        try {
            val regisLender = apiService.postDaftarLender(
                userType= user_type,
                noKTP= no_ktp,
                name= name,
                email= email,
                password= password,
                tglLahir= tanggal_lahir,
                jenisKelamin= jenis_kelamin,
                statusNikah= status_pernikahan,
                noHp= nomor_hp,
                noNPWP= no_npwp,
                noAkta= no_akta,
                kontakPerson= kontak_person,
                jabatanKontak= jabatan_kontak_person,
                tglBerdiri= tanggal_berdiri,
                language= language,
                referalCode= referal_code,
                tickSetuju= tick_setuju,
                nomorHP1= nomor_hp1
            )
            // Registration counts as success only on HTTP 201 Created. A 200 reply falls through
            // to Unknown.
            if (regisLender.code()==HTTP_CREATED) {
                _downloadedFormLender.postValue(regisLender.body())
                return Resp.Success(getDownloadedFormLender())
            }
            else if (regisLender.code()==HTTP_BAD_REQUEST) {
                val errorBody = JSONObject(regisLender.errorBody()?.string())
                val code = errorBody.get("status").toString()
                var message = errorBody.get("message").toString()
                // drop the first and last character wrapped around the message
                message = message.substring(1, message.length-1)
                // When status or the trimmed message is empty, no ResponseError is built and the
                // method continues to the Unknown return.
                if (code!="" && message!="") return Resp.ResponseError(
                    ResponseError(
                        message = message,
                        status = code
                    )
                )
            }
            // There is no 401 branch: every code other than 201 and 400 ends here.
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(
                error = errorEntityFor(e)
            )

        }
    }
    /**
     * Compared with postFormLender, this takes nama instead of name and has no language,
     * referal_code or nomor_hp1. Success is still HTTP 201.
     */
    override suspend fun postFormBorrower(
        user_type: String,
        no_ktp: String,
        nama: String,
        email: String,
        password: String,
        tanggal_lahir: String,
        jenis_kelamin: String,
        status_pernikahan: String,
        nomor_hp: String,
        no_npwp: String,
        no_akta: String,
        kontak_person: String,
        jabatan_kontak_person: String,
        tanggal_berdiri: String,
        tick_setuju: String
    ): Resp<LiveData<ResponseFormBorrower>> {
        try {
            val regisBorrower = apiService.postDaftarBorrower(
                userType= user_type,
                noKTP= no_ktp,
                nama= nama,
                email= email,
                password= password,
                tglLahir= tanggal_lahir,
                jenisKelamin= jenis_kelamin,
                statusNikah= status_pernikahan,
                noHp= nomor_hp,
                noNPWP= no_npwp,
                noAkta= no_akta,
                kontakPerson= kontak_person,
                jabatanKontak= jabatan_kontak_person,
                tglBerdiri= tanggal_berdiri,
                tickSetuju= tick_setuju
            )
            if (regisBorrower.code()==HTTP_CREATED) {
                _downloadedFormBorrower.postValue(regisBorrower.body())
                return Resp.Success(getDownloadedFormBorrower())
            }
            else if (regisBorrower.code()==HTTP_BAD_REQUEST) {
                val errorBody = JSONObject(regisBorrower.errorBody()?.string())
                val code = errorBody.get("status").toString()
                var message = errorBody.get("message").toString()
                // drop the first and last character wrapped around the message
                message = message.substring(1, message.length-1)
                // The same trim-then-check as in postFormLender: a message of two characters, once
                // trimmed, yields Unknown.
                if (code!="" && message!="") return Resp.ResponseError(
                    ResponseError(
                        message = message,
                        status = code
                    )
                )
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(
                error = errorEntityFor(e)
            )

        }
    }
    /**
     * Each text field arrives already built as a RequestBody, and the seven upload_* parts are
     * nullable, so the caller can pass null for any document. jabatan_kontak_person is bound to
     * the API parameter kontakPersonHP.
     */
    override suspend fun postVerifBorrower(
        nama: RequestBody,
        no_ktp: RequestBody,
        tempat_lahir: RequestBody,
        tanggal_lahir: RequestBody,
        jenis_kelamin: RequestBody,
        agama: RequestBody,
        pendidikan: RequestBody,
        status_pernikahan: RequestBody,
        alamat: RequestBody,
        alamat_sekarang: RequestBody,
        is_same_address: RequestBody,
        provinsi: RequestBody,
        kota: RequestBody,
        tanggal_menempati_rumah: RequestBody,
        status_rumah: RequestBody,
        no_kk: RequestBody,
        telepon_rumah: RequestBody,
        nama_ayah: RequestBody,
        nama_ibu: RequestBody,
        jumlah_saudara: RequestBody,
        nama_pasangan: RequestBody,
        ktp_pasangan: RequestBody,
        jumlah_tanggungan: RequestBody,
        no_akta: RequestBody,
        no_npwp: RequestBody,
        pekerjaan: RequestBody,
        sektor_ekonomi: RequestBody,
        badan_hukum: RequestBody,
        nama_perusahaan: RequestBody,
        nama_dagang: RequestBody,
        alamat_perusahaan: RequestBody,
        tanggal_berdiri: RequestBody,
        jumlah_karyawan: RequestBody,
        kontak_person: RequestBody,
        jabatan_kontak_person: RequestBody,
        pemilik_manfaat_utama: RequestBody,
        alamat_pemilik_manfaat_utama: RequestBody,
        website: RequestBody,
        pemilik_saham: RequestBody,
        persentase_saham: RequestBody,
        produk_yang_dihasilkan: RequestBody,
        total_penjualan_saat_ini: RequestBody,
        total_penjualan_tahun_lalu: RequestBody,
        total_keuntungan_saat_ini: RequestBody,
        total_keuntungan_tahun_lalu: RequestBody,
        upload_ktp: RequestBody?,
        upload_selfie: RequestBody?,
        upload_selfie_no_ktp: RequestBody?,
        upload_kk: RequestBody?,
        upload_akta: RequestBody?,
        upload_npwp: RequestBody?,
        upload_struktur: RequestBody?,
        emergency_contact_nama: RequestBody,
        emergency_contact_hp: RequestBody,
        emergency_contact_hubungan: RequestBody,
        kode_pos: RequestBody
    ): Resp<LiveData<ResponseVerifBorrower>> {
        println("masuk4")
        try {
            println("masuk5")
            // Named arguments pin each RequestBody to its API parameter, so the order of this list
            // does not matter.
            val verifBorrower = apiService.postVerifBorrower(
                nama= nama,
                noKTP= no_ktp,
                tmpLahir= tempat_lahir,
                tglLahir= tanggal_lahir,
                jenisKelamin= jenis_kelamin,
                agama= agama,
                pendidikan= pendidikan,
                statusNikah= status_pernikahan,
                alamat= alamat,
                alamatSekarang= alamat_sekarang,
                isSameAddress= is_same_address,
                provinsi= provinsi,
                kota= kota,
                tanggalMenempatiRumah= tanggal_menempati_rumah,
                statusRumah= status_rumah,
                noKK= no_kk,
                noTelfonRumah= telepon_rumah,
                namaAyah= nama_ayah,
                namaIbu= nama_ibu,
                jlhSaudara= jumlah_saudara,
                namaPasangan= nama_pasangan,
                ktpPasangan= ktp_pasangan,
                jlhTanggungan= jumlah_tanggungan,
                noAkta= no_akta,
                noNPWP= no_npwp,
                pekerjaan= pekerjaan,
                sektorEkonomi= sektor_ekonomi,
                badanHukum= badan_hukum,
                namaPerusahaan= nama_perusahaan,
                namaDagang= nama_dagang,
                alamatPerusahaan= alamat_perusahaan,
                tanggalBerdiri= tanggal_berdiri,
                jlhKaryawan= jumlah_karyawan,
                kontakPerson= kontak_person,
                kontakPersonHP= jabatan_kontak_person,
                pemilikMU= pemilik_manfaat_utama,
                alamatPemilikMU= alamat_pemilik_manfaat_utama,
                website= website,
                pemilikSaham= pemilik_saham,
                persenPemilikSaham= persentase_saham,
                produkDihasilkan= produk_yang_dihasilkan,
                totalPenjualanSaatIni= total_penjualan_saat_ini,
                totalPenjualanTahunLalu= total_penjualan_tahun_lalu,
                totalKeuntunganSaatIni= total_keuntungan_saat_ini,
                totalKeuntunganTahunLalu= total_keuntungan_tahun_lalu,
                uploadKTP= upload_ktp,
                uploadSelfie= upload_selfie,
                uploadSelfieNoKTP= upload_selfie_no_ktp,
                uploadKK= upload_kk,
                uploadAkta= upload_akta,
                uploadNPWP= upload_npwp,
                uploadStruktur= upload_struktur,
                emergencyName= emergency_contact_nama,
                emergencyPhone= emergency_contact_hp,
                emergencyHubungan= emergency_contact_hubungan,
                kodepos= kode_pos
            )
            // Verification counts as success on HTTP 200, whereas the registration forms need 201.
            if (verifBorrower.code()==HTTP_OK) {
                _downloadedVerifBorrower.postValue(verifBorrower.body())
                println(getDownloadedVerifBorrower())

                return Resp.Success(getDownloadedVerifBorrower())
            }
            else if (verifBorrower.code()==HTTP_BAD_REQUEST) {
                val errorBody = JSONObject(verifBorrower.errorBody()?.string())
                val code = errorBody.get("status").toString()
                var message = errorBody.get("message").toString()
                // drop the first and last character wrapped around the message
                message = message.substring(1, message.length-1)
                if (code!="" && message!="") return Resp.ResponseError(
                    ResponseError(
                        message = message,
                        status = code
                    )
                )
                // This print runs only when status or the trimmed message was empty, since the
                // return above leaves the method otherwise.
                println("11 "+message)
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            println(e.localizedMessage)
            Sentry.captureException(e)
            return Resp.Error(
                error = errorEntityFor(e)
            )

        }
    }

    /**
     * Unlike the borrower variant, the uploads here are MultipartBody.Part? and tin and lanvira_id
     * may be null. The call below is purely positional, so its order must match
     * ApiService.postVerifLender argument for argument.
     */
    override suspend fun postVerifLender(
        nama: RequestBody, no_ktp: RequestBody,
        tempat_lahir: RequestBody, tanggal_lahir: RequestBody, jenis_kelamin: RequestBody,
        agama: RequestBody, pendidikan: RequestBody,status_pernikahan: RequestBody, alamat: RequestBody,
        alamat_sekarang: RequestBody, is_same_address: RequestBody,
        provinsi: RequestBody, kota: RequestBody, kodepos: RequestBody, no_kk: RequestBody,
        telepon_rumah: RequestBody, nama_ibu: RequestBody, pekerjaan: RequestBody,
        no_akta: RequestBody, no_npwp: RequestBody, nama_perusahaan: RequestBody,
        sektor_ekonomi: RequestBody, badan_hukum: RequestBody, tanggal_mulai_bekerja: RequestBody,
        telepon_kantor: RequestBody, nama_dagang: RequestBody, alamat_perusahaan: RequestBody,
        tanggal_berdiri: RequestBody, jumlah_karyawan: RequestBody, pemilik_manfaat_utama: RequestBody,
        alamat_pemilik_manfaat_utama: RequestBody, upload_ktp: MultipartBody.Part?,
        upload_selfie: MultipartBody.Part?, upload_kk: MultipartBody.Part?,
        upload_npwp: MultipartBody.Part?, upload_akta: MultipartBody.Part?,
        website: RequestBody, pemilik_saham: RequestBody, persentase_saham: RequestBody,
        kewarganegaraan: RequestBody, sumber_dana: RequestBody, bni_monthly_income: RequestBody,
        emergency_contact_nama: RequestBody, emergency_contact_hp: RequestBody, emergency_contact_hubungan: RequestBody,
        tin: RequestBody?, lanvira_id: RequestBody?, upload_selfie_no_ktp: MultipartBody.Part?,
        kecamatan: RequestBody, kelurahan: RequestBody, rt: RequestBody, rw: RequestBody,
        nomor_hp : RequestBody, nomor_hp1 : RequestBody,tempat_berdiri : RequestBody
    ): Resp<LiveData<ResponseVerifLender>>{
        // The first try covers only the network call, so response is a non-null value in scope
        // afterwards. Failures there are reported and classified exactly as in the second try.
        val response = try {
            apiService.postVerifLender(nama, no_ktp, tempat_lahir, tanggal_lahir, jenis_kelamin, agama,
                pendidikan, status_pernikahan, alamat, alamat_sekarang, is_same_address, provinsi, kota, kodepos,
                no_kk, telepon_rumah, nama_ibu, pekerjaan, no_akta, no_npwp, nama_perusahaan,
                sektor_ekonomi, badan_hukum, tanggal_mulai_bekerja, telepon_kantor, nama_dagang,
                alamat_perusahaan, tanggal_berdiri, jumlah_karyawan, pemilik_manfaat_utama,
                alamat_pemilik_manfaat_utama, upload_ktp, upload_selfie, upload_kk, upload_npwp, upload_akta,
                website, pemilik_saham, persentase_saham,
                kewarganegaraan, sumber_dana, bni_monthly_income, emergency_contact_nama,
                emergency_contact_hp, emergency_contact_hubungan, tin, lanvira_id, upload_selfie_no_ktp,
                kecamatan, kelurahan, rt, rw, nomor_hp, nomor_hp1, tempat_berdiri
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }

        try {
            // Only 200 and 400 are mapped. A 401 or any other code ends at the Unknown return
            // after the second try.
            if (response.code() == HTTP_OK) {
                _downloadedVerifLender.postValue(response.body())
                return Resp.Success(getDownloadedVerifLender())
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val msg = jsonObject.get("message").toString()
                // drop the first and last character wrapping the message
                val end = msg.length - 1
                val message = msg.substring(1, end)

                if (status != "" && message != "") {
                    return Resp.ResponseError(
                        ResponseError(
                            message,
                            status
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }
    override fun getDownloadedAjukanPinjamanBorrower(): LiveData<ResponseAjukanPinjaman>{
        return _downloadedAjukanPinjaman
    }
    /**
     * The amounts are nullable Int and Long values forwarded unchanged. loan_afiliasi is the only
     * argument transformed before sending.
     */
    override suspend fun postAjukanPinjamanBorrower(
        project_name: String, project_tujuan: String, metode_pembayaran: String,
        jumlah_pengajuan: Int?, jumlah: Int?, tenor: Int?, kapan_diperlukan: String,
        pendapatan_tahun_lalu: Long?, biayahpp_tahun_lalu: Long?, biayaops_tahun_lalu: Long?,
        aset_sekarang: Long?, hutang_sekarang: Long?,
        jaminan: String, doc_type: String, bentuk: String, alamat_agunan: String,
        provinsi_agunan: String, kota_agunan: String, nilai_pelapor: Long?, keterangan: String,
        credit_card: String, bank_credit_card: String, jumlah_pinjaman_cc: Long?,
        cicilan_cc: Long?, outstanding_cc: Long?, sisa_bulan_cicilan_cc: String,
        pinjaman_lain: String, jenis_penyedia: String, bank_pinjaman_lain: String,
        nama_pinjaman_lain: String, jumlah_pinjaman: Long?, cicilan: Long?, outstanding: Long?,
        sisa_bulan_cicilan: String, loan_afiliasi: Array<data_loan_afilasi>, cek_pihak_ketiga: String
    ): Resp<LiveData<ResponseAjukanPinjaman>>{
        val response = try {
            // Gson serialises the loan_afiliasi array into one JSON string, passed as a single
            // String argument. An empty array is sent as [].
            apiService.postAjukanPinjamanBorroower(
                project_name, project_tujuan, metode_pembayaran, jumlah_pengajuan, jumlah, tenor, kapan_diperlukan,
                pendapatan_tahun_lalu, biayahpp_tahun_lalu, biayaops_tahun_lalu, aset_sekarang, hutang_sekarang,
                jaminan, doc_type, bentuk, alamat_agunan, provinsi_agunan, kota_agunan, nilai_pelapor, keterangan,
                credit_card, bank_credit_card, jumlah_pinjaman_cc, cicilan_cc, outstanding_cc, sisa_bulan_cicilan_cc,
                pinjaman_lain, jenis_penyedia, bank_pinjaman_lain, nama_pinjaman_lain, jumlah_pinjaman, cicilan,
                outstanding, sisa_bulan_cicilan, Gson().toJson(loan_afiliasi), cek_pihak_ketiga
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        try {
            // Only 200 and 400 are mapped. A 400 goes through the same one-character trim on each
            // side as postVerifLender.
            if (response.code() == HTTP_OK) {
                _downloadedAjukanPinjaman.postValue(response.body())
                return Resp.Success(getDownloadedAjukanPinjamanBorrower())
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val msg = jsonObject.get("message").toString()
                // drop the first and last character wrapping the message
                val end = msg.length - 1
                val message = msg.substring(1, end)

                if (status != "" && message != "") {
                    return Resp.ResponseError(
                        ResponseError(
                            message,
                            status
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)

    }
    /**
     * Login succeeds only on HTTP 201. Neither catch here reports to Sentry, unlike most methods
     * in this class.
     */
    override suspend fun postLogin(
        email: String, password: String
    ): Resp<LiveData<ResponseLogin>>{
        val response = try {
            apiService.postLogin(email,password)
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }

        try {
            if (response.code() == HTTP_CREATED) {
                _downloadedLogin.postValue(response.body())
                return Resp.Success(getDownloadedLogin())

            } else if (response.code() == HTTP_BAD_REQUEST) {
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()

                // Codes other than 201 and 400, including 401, skip this branch and return Unknown
                // from the end of the method.
                if (status != "" && message != "") {
                    return Resp.ResponseError(
                        ResponseError(
                            message,
                            status
                        )
                    )
                }
            }
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }
    /**
     * email may be null and is forwarded as is. As in postLogin, exceptions are classified without
     * a Sentry report.
     */
    override suspend fun postEmailValidation(
        email: String?, user_level: String
    ): Resp<LiveData<ResponseEmailValidation>>{
        val response = try {
            apiService.postEmailValidation(email,user_level)
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }

        try {
            if (response.code() == HTTP_OK) {
                println("HTTP_OK")
                _downloadedEmailValidation.postValue(response.body())
                return Resp.Success(getDownloadedEmailValidation())

            } else if (response.code() == HTTP_BAD_REQUEST) {
                println("HTTP_BAD_REQUEST")
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()

                // The 400 message is kept untrimmed. Both fields must be non-empty to yield a
                // ResponseError.
                if (status != "" && message != "") {
                    return Resp.ResponseError(
                        ResponseError(
                            message,
                            status
                        )
                    )
                }
            }
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }

        println("HTTP_UNKNOWN")
        return Resp.Error(ErrorEntity.Unknown)
    }

    /**
     * A single try wraps both the call and the parsing. The 400 check is nested inside the else,
     * which behaves like an else-if. No Sentry report is made here.
     */
    override suspend fun postNoTelpValidation(nomor_hp: String?, user_level: String): Resp<LiveData<ResponseNoTelpValidation>> {
        try {
            val response = apiService.postNoTelpValidation(nomor_hp, user_level)
            if (response.code() == HTTP_OK) {
                println("HTTP_OK")
                _downloadedNoTelpValidation.postValue(response.body())
                return Resp.Success(data = getDownloadedNoTelpValidation())

            } else {
                if (response.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Same shape as postNoTelpValidation, with no_ktp forwarded unchanged, possibly null.
     */
    override suspend fun postNIKValidation(no_ktp: String?, user_level: String):  Resp<LiveData<ResponseNIKValidation>> {
        try {
            val response = apiService.postNIKValidation(no_ktp, user_level)
            if (response.code() == HTTP_OK) {
                println("HTTP_OK")
                _downloadedNIKValidation.postValue(response.body())
                return Resp.Success(data = getDownloadedNIKValidation())

            } else {
                if (response.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Same shape as the validation methods, except that this catch does report to Sentry.
     */
    override suspend fun postForgetPassword(email: String):  Resp<LiveData<ResponseForgetPassword>>{
        try {
            val response = apiService.postForgetPassword(email)
            if (response.code() == HTTP_OK) {
                _downloadedForgetPassword.postValue(response.body())
                return Resp.Success(data = getDownloadedForgetPassword())
            } else {
                if (response.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Classifies by runtime type, checked from top to bottom. For example, a
     * java.net.ConnectException extends SocketException and becomes Network, while a JSONException
     * or StringIndexOutOfBoundsException thrown while reading an error body becomes Unknown.
     */
    private fun errorEntityFor(exception: Exception): ErrorEntity = when (exception) {
        is UnknownHostException -> ErrorEntity.ServerUnreachable
        is SocketTimeoutException -> ErrorEntity.Timeout
        is HttpException -> ErrorEntity.HttpFailed
        is SSLException -> ErrorEntity.SSLFailed
        is SocketException -> ErrorEntity.Network
        else -> ErrorEntity.Unknown
    }
    /**
     * Unlike most 401 handlers here, this one reads the server's own status field rather than
     * fixing it to UNAUTHORIZATION. There is no 400 branch, so a 400 returns Unknown.
     */
    override suspend fun getPinjaman(type : String): Resp<LiveData<ResponsePinjamanSaya>> {
        try {
            val response = apiService.getPinjaman(type)
            if (response.code() == HTTP_OK) {
                _downloadedPinjamanSaya.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedPinjamanSaya())
            } else {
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
    /**
     * 401 uses a fixed UNAUTHORIZATION status and needs a non-empty message. 400 needs both fields
     * non-empty.
     */
    override suspend fun getDataBorrower(): Resp<LiveData<ResponseGetDataBorrower>> {
        try {
            val response = apiService.getDataBorrower()
            if (response.code() == HTTP_OK) {
                _downloadedGetDataBorrower.postValue(response.body())
                return Resp.Success(data = getDownloadedGetDataBorrower())
            } else {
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
                } else if (response.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Same mapping as getDataBorrower; the only difference is that the catch also prints the
     * exception message.
     */
    override suspend fun getDataLender(): Resp<LiveData<ResponseDataLender>> {
        try {
            val response = apiService.getDataLender()
            if (response.code() == HTTP_OK) {
                _downloadedGetDataLender.postValue(response.body())
                return Resp.Success(data = getDownloadedGetDataLender())
            } else {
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
                } else if (response.code() == HTTP_BAD_REQUEST) {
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
            println("datalender ${e.localizedMessage}")
            return Resp.Error(errorEntityFor(e))
        }

        return Resp.Error(ErrorEntity.Unknown)
    }

    /*
* ---------------------REFFERAL--------------------------------------
* */
    override suspend fun getReferalCode(): Resp<LiveData<ResponseReferalCode>> {
        // statusCode is read once, but the 401 and 400 tests call code() again. Both calls return
        // the same value.
        try {
            val responseReferalCode = apiService.getReferalCode()
            val statusCode = responseReferalCode.code()
            if (statusCode == HTTP_OK) {
                _downloadedReferalCode.postValue(responseReferalCode.body())
                return Resp.Success(getDownloadedReferalCode())
            } else if (responseReferalCode.code() == 401) {
                val e = JSONObject(responseReferalCode.errorBody()?.string())
                val message = e.get("message").toString()
                val status = "UNAUTHORIZATION"
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            } else if (responseReferalCode.code() == HTTP_BAD_REQUEST) {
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
        return Resp.Error(ErrorEntity.Unknown)
    }


    /*
* ---------------------DETAIL-PINJAMAN-SAYA--------------------------------------
* */
    override suspend fun getDetailPinjamanSaya(loan_id: String): Resp<LiveData<ResponseDetailPinjaman>> {
        // There is no 400 branch, so a 400 returns Unknown. The 401 branch reads the server's
        // status rather than a fixed one.
        try {
            val responseDetailPinjaman = apiService.getDetailPinjamanSaya(loan_id)
            val statusCode = responseDetailPinjaman.code()
            if (statusCode == HTTP_OK) {
                _downloadedDetailPinjamanSaya.postValue(responseDetailPinjaman.body())
                println("sukses" + responseDetailPinjaman.body())
                return Resp.Success(getDownloadedDetailPinjamanSaya())
            } else if (responseDetailPinjaman.code() == 401) {
                val e = JSONObject(responseDetailPinjaman.errorBody()?.string())
                val message = e.get("status").toString()
                val status = e.get("message").toString()
                if (message != "" && status != "") {
                    // The local names are crossed, but ResponseError still receives the body's
                    // message field first and its status field second.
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
    override suspend fun getProvinsi(country: String): Resp<LiveData<ResponseProvinsi>> {
        // The same crossed locals and 401-only mapping as getDetailPinjamanSaya. This catch does
        // not report to Sentry.
        try {
            val responseProvinsi = apiService.getProvinsi(country)
            val statusCode = responseProvinsi.code()
            if (statusCode == HTTP_OK) {
                _downloadedProvinsi.postValue(responseProvinsi.body())
                println(responseProvinsi.body())
                return Resp.Success(getDownloadedProvinsi())
            } else if (responseProvinsi.code() == 401) {
                val e = JSONObject(responseProvinsi.errorBody()?.string())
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
    override suspend fun getDashboardLender(): Resp<LiveData<ResponseDashboardLender>> {
        // The 401 branch fixes the status to UNAUTHORIZATION. The 400 branch reads both fields,
        // and its locals are crossed yet passed in message-then-status order.
        try {
            val responseDashboardLender = apiService.getDashboardLender()
            val statusCode = responseDashboardLender.code()
            if (statusCode == HTTP_OK) {
                _downloadedDashboardLender.postValue(responseDashboardLender.body())
                Timber.d("GET-DASHOARD-LENDER  " + responseDashboardLender.body())
                return Resp.Success(getDownloadedDashboardLender())
            } else if (responseDashboardLender.code() == 401) {
                val e = JSONObject(responseDashboardLender.errorBody()?.string())
                val message = e.get("message").toString()
                val status = "UNAUTHORIZATION"
                if (message != "" && status != "") {
                    return Resp.ResponseError(ResponseError(message, status))
                }
            } else if (responseDashboardLender.code() == HTTP_BAD_REQUEST) {
                val e = JSONObject(responseDashboardLender.errorBody()?.string())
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
    override suspend fun getDashboardLenderRdl(): Resp<LiveData<ResponseDashboardLenderRdl>> {
        // Same mapping as getDashboardLender against the RDL endpoint, with results going to the
        // separate RDL holder.
        try {
            val responseDashboardLenderRdl = apiService.getDashboardLenderRdl()
            val statusCode = responseDashboardLenderRdl.code()
            if (statusCode == HTTP_OK) {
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
            } else if (responseDashboardLenderRdl.code() == HTTP_BAD_REQUEST) {
                val e = JSONObject(responseDashboardLenderRdl.errorBody()?.string())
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
    override suspend fun getCity(provinsi: String): Resp<LiveData<ResponseCity>> {
        // Only 200 and 401 are mapped. The 401 locals are crossed in the same way as getProvinsi.
        try {
            val responseCity = apiService.getCity(provinsi)
            val statusCode = responseCity.code()
            if (statusCode == HTTP_OK) {
                _downloadedCity.postValue(responseCity.body())
                println(responseCity.body())
                return Resp.Success((getDownloadedCity()))
            } else if (responseCity.code() == 401) {
                val e = JSONObject(responseCity.errorBody()?.string())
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

    // REGIONAL =======
    override suspend fun getKecamatan(
        provinsi: String,
        kota: String
    ): Resp<LiveData<ResponseKecamatan>> {
        // Only 200 and 401 are mapped, and the 401 keeps the server's status. Any 400 returns the
        // Unknown fallback.
        try {
            val response = apiService.getKecamatan(provinsi, kota)
            if (response.code() == HTTP_OK) {
                _downloadedKecamatan.postValue(response.body())
                return Resp.Success(data = getDownloadedKecamatan())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex)
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
        )
    }
    override suspend fun getKelurahan(
        provinsi: String,
        kota: String,
        camat: String
    ): Resp<LiveData<ResponseKelurahan>> {
        // Same mapping as getKecamatan, with camat forwarded as the third query value.
        try {
            val response = apiService.getKelurahan(provinsi, kota, camat)
            if (response.code() == HTTP_OK) {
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
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex)
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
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
            if (response.code() == HTTP_OK) {
                _downloadedResponseDropdownBank.postValue(response.body())
                println(response.body())
                return Resp.Success(data = getDownloadedResponseDropdownBank())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
        )
    }

    override fun getDownloadedResponseDropdown(): LiveData<ResponseDropdown> {
        return _downloadedResponseDropdown
    }

    /**
     * As in getDropdownBank, timeline is not used and "ID" is sent in its place, so calls that
     * differ only in timeline give the same request.
     */
    override suspend fun getDropdown(
        type: String,
        timeline: String
    ): Resp<LiveData<ResponseDropdown>> {
        try {
            val response = apiService.getDropdown(type, "ID")
            if (response.code() == HTTP_OK) {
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
                            errorResponse = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
        )
    }

    override fun getDownloadedResponseDropdownPinjaman(): LiveData<ResponseDropdownPinjaman> {
        return _downloadedResponseDropdownPinjaman
    }

    /**
     * timeline is likewise unused here. A 401 returns a ResponseError only when the message is
     * non-empty.
     */
    override suspend fun getDropdownPinjaman(
        type: String,
        timeline: String
    ): Resp<LiveData<ResponseDropdownPinjaman>> {
        try {
            val response = apiService.getDropdownPinjaman(type, "ID")
            if (response.code() == HTTP_OK) {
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
                            errorResponse = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
        )
    }
    /**
     * Fetches without paging arguments into the holder that getAktivitasLenderPage also writes.
     */
    override suspend fun getAktivitasLender(): Resp<LiveData<ResponseAktivitasLender>> {
        try {
            val response = apiService.getAktivitasLender()
            if (response.code() == HTTP_OK) {
                _downloadedAktivitasLender.postValue(response.body())
                return Resp.Success(data = getDownloadedAktivitasLender())
            } else if (response.code() == 401) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val message = jsonObject.get("message").toString()
                if ("UNAUTHORIZATION" != null && message != null) {
                    if ("UNAUTHORIZATION" != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = "UNAUTHORIZATION"
                            )
                        )
                }
            } else if (response.code() == HTTP_BAD_REQUEST) {
                val errors = response.errorBody()
                val jsonObject = JSONObject(errors?.string())
                val status = jsonObject.get("status").toString()
                val message = jsonObject.get("message").toString()
                if (status != null && message != null) {
                    if (status != "" && message != "")
                        return Resp.ResponseError(
                            errorResponse = ResponseError(
                                message = message,
                                status = status
                            )
                        )
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex) // lempar error ke sentry
            return Resp.Error(error = errorEntityFor(ex))
        }
        return Resp.Error(
            error = ErrorEntity.Unknown
        )
    }

    /**
     * page and size are Strings forwarded as given. Each successful page replaces the holder's
     * value rather than being added to it.
     */
    override suspend fun getAktivitasLenderPage(
        page: String,
        size: String
    ): Resp<LiveData<ResponseAktivitasLender>> {
        try {
            val response = apiService.getAktivitasLenderPagination(page, size)

            if (response.code() == HTTP_OK) {
                _downloadedAktivitasLender.postValue(response.body())
                return Resp.Success(getDownloadedAktivitasLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val msgError = json.get("message").toString()
                if (msgError != null && "UNAUTHORIZATION" != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, "UNAUTHORIZATION"))
                }
            } else if(response.code() == HTTP_BAD_REQUEST){
                val json = JSONObject(response?.errorBody()?.string())
                val status = json.get("status").toString()
                val msgError = json.get("message").toString()
                if (status != null && msgError != null && status != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, status))
                }
            }
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            return Resp.Error(errorEntityFor(exception))
        }
        return Resp.Error(ErrorEntity.Unknown)
    }
    /**
     * Only 200 and 401 are mapped, and the 401 keeps the server's own status. A 400 ends in
     * Unknown.
     */
    override suspend fun getDetailPendanaankuLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailPendanaankuLender>> {
        try {
            val response = apiService.getDetailPendanaankuLender( loan_id)
            if (response.code() == HTTP_OK) {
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
    override suspend fun getDetailProyekLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailProyekLender>> {
        try {
            val response = apiService.getDetailProyekLender(loan_id)
            if (response.code() == HTTP_OK) {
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
    /**
     * The three passwords are sent unchanged, and new and confirm are not compared here. Only 200
     * and 401 are mapped, so a 400 reply returns Unknown.
     */
    override suspend fun postChangePassword(
        old_password: String,
        new_password: String,
        confirm_password: String
    ): Resp<LiveData<ResponseUbahPasswordLender>> {
        try {
            val response = apiService.postChangePassword(old_password, new_password, confirm_password)
            if (response.code() == HTTP_OK) {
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
    /**
     * jumlah_pendanaan is a Long, and tick_setuju and is_asuransi are Booleans, all forwarded
     * unchanged. Both 401 and 400 read the server's own status.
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
            if (response.code() == HTTP_OK) {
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
            } else if (response.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Same mapping as getAktivitasLenderPage: 401 uses a fixed status, and 400 needs both fields
     * non-empty.
     */
    override suspend fun getDashboardBprLender(): Resp<LiveData<ResponseDashboardBprLender>> {
        try {
            val response = apiService.getDashboardBprLender()

            if (response.code() == HTTP_OK) {
                _downloadedDashboardBprLender.postValue(response.body())
                return Resp.Success(getDownloadedDashboardBprLender())
            } else if (response.code() == 401) {
                val json = JSONObject(response?.errorBody()?.string())
                val msgError = json.get("message").toString()
                if (msgError != null && "UNAUTHORIZATION" != "" && msgError != "") {
                    return Resp.ResponseError(ResponseError(msgError, "UNAUTHORIZATION"))
                }
            } else if(response.code() == HTTP_BAD_REQUEST){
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

    /**
    Verification Bpr Section
     **/
    override suspend fun postVerificationBpr(

    ): Resp<LiveData<ResponseVerifBpr>> {

        // Takes no arguments and calls apiService.postVerificationLender with none. On 200 it
        // fills the BPR verification holder.
        try {
            val verifResp = apiService.postVerificationLender(

            )

            if (verifResp.code() == HTTP_OK) {
                _downloadedVerifBpr.postValue(verifResp.body())
                return Resp.Success(getDownloadedVerifBpr())
            }else if (verifResp.code() == HTTP_BAD_REQUEST) {
                val errorBody = verifResp.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                val error = jsonObject.get("message").toString()
                // Here the local named message holds the status field. The message text is trimmed
                // by one character on each side, and a text shorter than two characters throws
                // into the catch.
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
    Show Banner Section
     **/
    override suspend fun postShowBanner(): Resp<LiveData<ResponseShowBanner>> {

        // A POST with no arguments. The 400 handling is the same as in postVerificationBpr.
        try {
            val showBannerResp = apiService.postShowBanner(

            )

            if (showBannerResp.code() == HTTP_OK) {
                _downloadedShowBanner.postValue(showBannerResp.body())
                return Resp.Success(getDownloadedShowBanner())
            }else if (showBannerResp.code() == HTTP_BAD_REQUEST) {
                val errorBody = showBannerResp.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                val error = jsonObject.get("message").toString()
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
    override suspend fun postRegisterBpr(): Resp<LiveData<ResponseRegisBpr>> {

        try {
            val registerBprResp = apiService.postRegisterBpr(

            )

            if (registerBprResp.code() == HTTP_OK) {
                _downloadedRegisBpr.postValue(registerBprResp.body())
                return Resp.Success(getDownloadedRegisBpr())
            }else if (registerBprResp.code() == HTTP_BAD_REQUEST) {
                val errorBody = registerBprResp.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                var errMessage = ""

                // The server's message can be a nested object. Example:
                // {"status":"s","message":{"message":"m"}} gives "m". A plain value is used as its
                // toString, untrimmed.
                if (jsonObject.get("message") is JSONObject){
                    val error = jsonObject.getJSONObject("message")
                    errMessage = error.getString("message")
                }else{
                    errMessage = jsonObject.get("message").toString()
                }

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
    override suspend fun getPendanaanDepositoBpr(
            type: String
    ): Resp<LiveData<ResponsePendanaanDeposito>> {

        // A 401 here has no emptiness check and always returns a ResponseError with status
        // UNAUTHORIZATION.
        try {
            // type is passed through unchanged.
            val getDepositoBpr = apiService.getPendanaanDepositoBpr(
                    type = type
            )

            if (getDepositoBpr.code() == HTTP_OK) {
                _downloadedPendanaanDepositoBPR.postValue(getDepositoBpr.body())
                println("masukok")
                // Its own LiveData, as for getPinjamanLender: both deposit tabs fetch at once.
                return Resp.Success(MutableLiveData(getDepositoBpr.body()))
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
            }else if (getDepositoBpr.code() == HTTP_BAD_REQUEST){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
                // The 400 message is not trimmed here, unlike in postVerificationBpr.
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
    override suspend fun getPeluangDepositoBpr(
    ): Resp<LiveData<ResponsePeluangDeposito>> {

        // Same mapping as getPendanaanDepositoBpr, except that success returns the shared holder
        // instead of a fresh LiveData.
        try {
            val getDepositoBpr = apiService.getPeluangDepositoBpr(

            )

            if (getDepositoBpr.code() == HTTP_OK) {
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
            }else if (getDepositoBpr.code() == HTTP_BAD_REQUEST){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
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
    override suspend fun getDetailBPR(
            idBpr: String
    ): Resp<LiveData<ResponseDetailBpr>> {

        // 200 fills the detail holder, 401 always returns UNAUTHORIZATION, and 400 needs non-empty
        // fields, with the message left untrimmed.
        try {
            // idBpr is passed on unchanged.
            val getDepositoBpr = apiService.getDetailBpr(
                    id = idBpr
            )

            if (getDepositoBpr.code() == HTTP_OK) {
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
            }else if (getDepositoBpr.code() == HTTP_BAD_REQUEST){
                val errorBody = getDepositoBpr.errorBody()
                val jsonObject = JSONObject(errorBody?.string())
                val message = jsonObject.get("status").toString()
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

    /**
     * Written as a try expression: each branch's last expression is the result, so no branch uses
     * return. Only 200 and 400 are mapped, and every other code gives Unknown.
     */
    override suspend fun postAjukanDeposito(notasi: String, nominal: Int, syarat: Boolean, setuju: Boolean, catatan: String): Resp<LiveData<ResponseAjukanDeposito>> {
        return try {
            val result = apiService.postAjukanDeposito(notasi,nominal, syarat, setuju, catatan)
            if(result.code() == HTTP_OK) {
                _downloadedAjukanDeposito.postValue(result.body())
                Resp.Success(getDownloadedAjukanDeposito())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                // The message arrives wrapped in one character on each side, which is stripped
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
    override suspend fun getLandingData(): Resp<LiveData<ResponseLandingData>> {
        return try {
            val result = apiService.getLandingData()
            if(result.code() == HTTP_OK) {
                _downloadedLandingData.postValue(result.body())
                Resp.Success(getDownloadedLandingData())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
                val errObj = JSONObject(result.errorBody()?.string())
                val status = errObj.get("status").toString()
                // The message is read from the JSON twice, once for the text and once for its
                // length. A text shorter than two characters makes substring throw into the catch.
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
    /**
     * Same try-expression mapping as getLandingData, writing to the opportunities holder.
     */
    override suspend fun getPeluangLender(): Resp<LiveData<ResponsePeluangLender>> {
        return try {
            val result = apiService.getPeluangLender()
            if(result.code() == HTTP_OK) {
                _downloadedPeluangLender.postValue(result.body())
                Resp.Success(getDownloadedPeluangLender())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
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
    /**
     * Same mapping as getLandingData. The prints only trace which branch ran and do not affect the
     * result.
     */
    override suspend fun getResendVerification(): Resp<LiveData<ResponseResendVerification>> {
        return try {
            val result = apiService.getResendVerification()
            if(result.code() == HTTP_OK) {
                println("   resend httpok")
                _downloadedResendVerification.postValue(result.body())
                Resp.Success(getDownloadedResendVerification())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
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
    /**
     * path is forwarded to getDocumentStatus unchanged. All document statuses share one holder, so
     * the last one that succeeds is what observers see.
     */
    override suspend fun getDocumentStatus(path: String): Resp<LiveData<ResponseDocumentStatus>> {
        return try {
            val result = apiService.getDocumentStatus(path)
            if(result.code() == HTTP_OK) {
                _downloadedDocumentStatus.postValue(result.body())
                Resp.Success(getDownloadedDocumentStatus())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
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
    /**
     * On 200 the body is posted into the refresh holder. A 400 gets the same trimmed-message
     * handling as postAjukanDeposito, and any other code returns Unknown.
     */
    override suspend fun refresh(): Resp<LiveData<ResponseRefresh>> {
        return try {
            val result = apiService.getRefresh()
            if(result.code() == HTTP_OK) {
                _refreshData.postValue(result.body())
                Resp.Success(getRefreshData())
            }
            else if(result.code() == HTTP_BAD_REQUEST) {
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
