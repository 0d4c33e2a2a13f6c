/*
 * Runs the lender side of the app. Each fetch method starts a coroutine in viewModelScope on
 * Dispatchers.IO, awaits one suspend call on the injected Repository, then switches to
 * Dispatchers.Main. There it hands the Resp to one of three handlers chosen by subtype: Success,
 * ResponseError or Error. A handler is either a function called directly or a small object built
 * from this ViewModel and the response and invoked once; this class keeps no reference to those
 * objects. Screens read results from the public MutableLiveData holders and the status and message
 * strings, and Java screens do so through @JvmField fields and explicit getters. No fetch method
 * calls another, so callers set the order.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender
import id.co.drateria.data.response.ResponseEmailValidation
import id.co.drateria.data.response.ResponseNIKValidation
import id.co.drateria.data.response.ResponseNoTelpValidation
import id.co.drateria.data.response.ResponsePeluangLender
import id.co.drateria.data.response.ResponseRegisBpr
import id.co.drateria.data.response.ResponseSektorEkonomi
import id.co.drateria.data.response.ResponseShowBanner
import id.co.drateria.data.response.ResponseWithdrawal
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank
import id.co.drateria.data.response.accountBank.ResponseCheckBankAccountRdl
import id.co.drateria.data.response.accountBank.ResponseDeleteBank
import id.co.drateria.data.response.accountBank.ResponseEditBank
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender
import id.co.drateria.data.response.autolending.ResponseAutoLending
import id.co.drateria.data.response.catatanPendanaankuLender.ResponseCatatanPendanaanku
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLenderRdl
import id.co.drateria.data.response.deleteCartLender.ResponseDeleteCart
import id.co.drateria.data.response.detailBpr.ResponseDetailBpr
import id.co.drateria.data.response.detailPendanaankuLender.ResponseDetailPendanaankuLender
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdown
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdownPinjaman
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.data.response.kecamatan.ResponseKecamatan
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import id.co.drateria.data.response.login.ResponseLogin
import id.co.drateria.data.response.peluangDepositoLender.ResponsePeluangDeposito
import id.co.drateria.data.response.pembayaranLender.ResponsePembayaranLender
import id.co.drateria.data.response.pembayaranLender.ResponsePostPembayaranLender
import id.co.drateria.data.response.pendanaanDeposito.ResponsePendanaanDeposito
import id.co.drateria.data.response.pendanaanLender.responsePendanaan
import id.co.drateria.data.response.pinjamanLender.ResponsePinjamanLender
import id.co.drateria.data.response.promoCodeLender.ResponsePostPromoCodeLender
import id.co.drateria.data.response.provinsi.ResponseProvinsi
import id.co.drateria.data.response.referalLender.ResponseReferalCode
import id.co.drateria.data.response.refresh.ResponseRefresh
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender
import id.co.drateria.data.response.verificationBpr.ResponseVerifBpr
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * All requests go through the one injected repository, with one LiveData per kind of result.
 * Because this is a ViewModel, the holders and their last values survive configuration changes of
 * the screen that owns it.
 *
 * Every fetch method launches its own coroutine, so repeated calls run in parallel and their
 * callbacks may arrive in any order. Each call triggers at most one callback, chosen by the Resp
 * subtype.
 */
@HiltViewModel
class LenderViewModel @Inject constructor(
    private val repository: Repository
) :
    ViewModel() {
    /**
     * Each holder starts with no value, so an observer attached before its fetch completes
     * receives nothing until a handler sets one. They are public MutableLiveData rather than
     * read-only LiveData, so any code holding this ViewModel can also post to them. Observers
     * cannot tell those writes from fetch results.
     */
    val postPembayaranLender: MutableLiveData<ResponsePostPembayaranLender> = MutableLiveData()
    val postAutoLending: MutableLiveData<ResponseAutoLending> = MutableLiveData()
    val addAccountBank: MutableLiveData<ResponseAddAccountBank> = MutableLiveData()
    val getDataLender: MutableLiveData<ResponseDataLender> = MutableLiveData()
    val getProvinsi: MutableLiveData<ResponseProvinsi> = MutableLiveData()
    val getCity  : MutableLiveData<ResponseCity > = MutableLiveData()
    /**
     * A separate holder of the same type as getCity, so a second city lookup never overwrites what
     * getCity observers receive.
     */
    val getCity2  : MutableLiveData<ResponseCity > = MutableLiveData()
    val getKelurahan: MutableLiveData<ResponseKelurahan> = MutableLiveData()
    val getKecamatan: MutableLiveData<ResponseKecamatan> = MutableLiveData()
    val postVerifLender: MutableLiveData<ResponseVerifLender> = MutableLiveData()
    @JvmField val getAccountBank: MutableLiveData<ResponseGetAccountBank> = MutableLiveData()
    @JvmField val checkBankAccountRdl: MutableLiveData<ResponseCheckBankAccountRdl> = MutableLiveData()
    val getDropdown: MutableLiveData<ResponseDropdown> = MutableLiveData()
    val deleteAccountBank: MutableLiveData<ResponseDeleteBank> = MutableLiveData()
    val editAccountBank: MutableLiveData<ResponseEditBank> = MutableLiveData()
    val getDropdownBank: MutableLiveData<ResponseDropdownBank> = MutableLiveData()
    val getDropdownPinjaman: MutableLiveData<ResponseDropdownPinjaman> = MutableLiveData()
    val deleteCart: MutableLiveData<ResponseDeleteCart> = MutableLiveData()
    val postPromoCodeLender: MutableLiveData<ResponsePostPromoCodeLender> = MutableLiveData()
    @JvmField val dasboardLender: MutableLiveData<ResponseDashboardLender> = MutableLiveData()
    val LoginData: MutableLiveData<ResponseLogin> = MutableLiveData()
    @JvmField val dasboardLenderRdl: MutableLiveData<ResponseDashboardLenderRdl> = MutableLiveData()
    val getReferalCode: MutableLiveData<ResponseReferalCode> = MutableLiveData()
    @JvmField val aktivitasLender: MutableLiveData<ResponseAktivitasLender> = MutableLiveData()
    /**
     * Separate from aktivitasLender although the type is the same, so results set here never
     * notify aktivitasLender observers.
     */
    val AktivitasLenderPage: MutableLiveData<ResponseAktivitasLender> = MutableLiveData()
    val getDetailPembayaran: MutableLiveData<ResponsePembayaranLender> = MutableLiveData()
    @JvmField val getPinjamanLender: MutableLiveData<ResponsePinjamanLender> = MutableLiveData()
    val getCatatanPendanaankuu: MutableLiveData<ResponseCatatanPendanaanku> = MutableLiveData()
    val getDetailPendanaankuLender: MutableLiveData<ResponseDetailPendanaankuLender> = MutableLiveData()
    val getDetailProyekLender: MutableLiveData<ResponseDetailProyekLender> = MutableLiveData()
    /**
     * Typed by inference from the constructor call, which gives the same
     * MutableLiveData<ResponseUbahPasswordLender> type the other holders spell out.
     */
    val postChangePasswordliveData = MutableLiveData<ResponseUbahPasswordLender>()
    val postPendanaanLender: MutableLiveData<responsePendanaan> = MutableLiveData()
    val dashboardBprLender: MutableLiveData<ResponseDashboardBprLender> = MutableLiveData()
    val postVerifBpr: MutableLiveData<ResponseVerifBpr> = MutableLiveData()
    @JvmField val postRegisBpr: MutableLiveData<ResponseRegisBpr> = MutableLiveData()
    val postShowBanner: MutableLiveData<ResponseShowBanner> = MutableLiveData()
    val getDetailBPR: MutableLiveData<ResponseDetailBpr> = MutableLiveData()
    val postAjukanDeposito: MutableLiveData<ResponseAjukanDeposito> = MutableLiveData()
    val getPeluangLender : MutableLiveData<ResponsePeluangLender> = MutableLiveData()
    @JvmField val withdrawal : MutableLiveData<ResponseWithdrawal> = MutableLiveData()
    @JvmField val postEmailValidation: MutableLiveData<ResponseEmailValidation> = MutableLiveData()
    @JvmField val postNoTelpValidation: MutableLiveData<ResponseNoTelpValidation> = MutableLiveData()
    @JvmField val postNIKValidation: MutableLiveData<ResponseNIKValidation> = MutableLiveData()
    val peluangDepositoLiveData: MutableLiveData<ResponsePeluangDeposito> = MutableLiveData()
    val pendanaanDepositoLiveData: MutableLiveData<ResponsePendanaanDeposito> = MutableLiveData()
    val documentStatus: MutableLiveData<ResponseDocumentStatus> = MutableLiveData()
    val refreshData : MutableLiveData<ResponseRefresh> = MutableLiveData()
    val sektorEkonomi : MutableLiveData<ResponseSektorEkonomi> = MutableLiveData()
    @JvmField var message: String = ""
    @JvmField var status: String = ""
    var statusbpr: String = ""
    var messagebpr: String = ""

    // Screens also read these holders through their Java-style getters.
    fun getStatus() = status
    fun getMessage() = message
    /**
     * These getters return the very LiveData instance stored in the field, so observing through
     * the getter or through the field attaches to the same holder and sees the same values.
     */
    fun getDasboardLender() = dasboardLender
    fun getDasboardLenderRdl() = dasboardLenderRdl
    fun getAktivitasLender() = aktivitasLender
    fun getWithdrawal() = withdrawal
    fun getCheckBankAccountRdl() = checkBankAccountRdl
    /**
     * The doubled get is the Java accessor name for a property called getAccountBank, so Java code
     * written against that bean-style name keeps working; getGetPinjamanLender follows the same
     * rule.
     */
    fun getGetAccountBank() = getAccountBank
    fun getGetPinjamanLender() = getPinjamanLender
    fun getPostEmailValidation() = postEmailValidation
    fun getPostNIKValidation() = postNIKValidation
    fun getPostNoTelpValidation() = postNoTelpValidation
    fun getPostRegisBpr() = postRegisBpr

    // Loads the lender dashboard on the IO dispatcher and delivers the result on Main.
    fun fetchDasboard() {
        // Dispatchers.IO overrides viewModelScope's main dispatcher, so the repository call runs
        // off the main thread. The launch returns at once and its Job is dropped, so callers can
        // neither wait for this request nor cancel it on its own; only clearing the ViewModel
        // cancels it.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getDashboardLender()
            // This when has no else branch, so a Resp of any type other than the three matched
            // here reaches no handler and leaves every holder unchanged.
            when (resp) {
                is Resp.Success -> {
                    // withContext suspends the IO coroutine until the handler returns on Main. The
                    // IO thread is released meanwhile rather than blocked, and the coroutine ends
                    // right after the handler.
                    withContext(Dispatchers.Main) {
                        // The handler object is built with this ViewModel and the Success and
                        // invoked immediately with (). This code keeps no reference to it, so it
                        // carries nothing from one fetch to the next.
                        DashboardSuccess(this@LenderViewModel, resp)()
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        DashboardError(this@LenderViewModel, resp)()
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        // Only the ResponseError case passes its value on. The Error value is not
                        // handed to fetchDasboardPrintError, so whatever it carries is dropped at
                        // this point.
                        fetchDasboardPrintError()
                    }
                }

            }
        }
    }

    // The fetch functions load the lender dashboard, activity list, paged activity list,
    // economic sectors and provinces from the repository, then pass each result to the
    // matching handler on the main thread.
    fun fetchDasboardRdl() {
        // Dispatchers.Main needs Android's main looper. In plain JVM unit tests it must be
        // replaced, for example with Dispatchers.setMain from kotlinx-coroutines-test, or these
        // withContext calls fail. Here all three outcomes go to functions called directly rather
        // than to handler objects.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getDashboardLenderRdl()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    fetchDasboardRdlSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchDasboardRdlError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    fetchDasboardRdlEmpty()
                }
            }
        }
    }

    /**
     * Takes no paging input, unlike fetchAktivitasPage, and hands its outcomes to a different set
     * of handlers, each given this ViewModel as its first argument.
     */
    fun fetchAktivitas() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getAktivitasLender()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    aktivitasSuccess(this@LenderViewModel, resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    aktivitasError(this@LenderViewModel, resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    aktivitasReset(this@LenderViewModel)
                }
            }
        }
    }

    /**
     * page and size are Strings passed straight to the repository with no parsing or range check,
     * so a value such as "0" or "abc" reaches the request unchanged.
     */
    fun fetchAktivitasPage(page: String, size: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getAktivitasLenderPage(page, size)
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    aktivitasPageSuccess(this@LenderViewModel, resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    // Inside withContext, this is the CoroutineScope of that block, not the
                    // ViewModel. The handler receives the ViewModel through its constructor and
                    // the scope as the call argument.
                    AktivitasErrorHandler(this@LenderViewModel, resp)(this)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    AktivitasClearHandler(this@LenderViewModel)(this)
                }
            }
        }
    }

    /**
     * Takes no input, so every call repeats the same request. A screen that needs the list only
     * once has to avoid calling this again itself.
     */
    fun fetchSektorEkonomi() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getSektorEkonomi()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    fetchSektorEkonomiSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchSektorEkonomiError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    fetchSektorEkonomiReset()
                }
            }
        }
    }

    /**
     * country goes through unchanged. The lookups below take the values picked at the levels
     * above: city by province, district by province and city, and subdistrict by all three. A
     * screen therefore needs those values before it can call the next one.
     */
    fun fetchProvinsi(country: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getProvinsi(country)
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    provinsiSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    provinsiError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    clearProvinsi()
                }
            }
        }
    }

    /**
     * All network work goes through the injected repository.
     */
    // Sends the lender verification form to the repository on a background dispatcher and then
    // hands the result to the main dispatcher.
    fun fetchVerifLender(
        nama: RequestBody,
        no_ktp: RequestBody,
        tempat_lahir: RequestBody,
        tanggal_lahir: RequestBody,
        jenis_kelamin: RequestBody,
        agama : RequestBody,
        pendidikan:RequestBody,
        status_pernikahan: RequestBody,
        alamat :RequestBody,
        alamat_sekarang :RequestBody,
        is_same_address :RequestBody,
        provinsi: RequestBody,
        kota : RequestBody,
        kodepos: RequestBody,
        no_kk : RequestBody,
        telepon_rumah: RequestBody,
        nama_ibu:RequestBody,
        pekerjaan: RequestBody,
        no_akta: RequestBody,
        no_npwp : RequestBody,
        nama_perusahaan: RequestBody,
        sektor_ekonomi: RequestBody,
        badan_hukum :RequestBody,
        tanggal_mulai_bekerja :RequestBody,
        telepon_kantor : RequestBody,
        nama_dagang :RequestBody,
        alamat_perusahaan : RequestBody ,
        tanggal_berdiri : RequestBody ,
        jumlah_karyawan : RequestBody ,
        pemilik_manfaat_utama: RequestBody,
        alamat_pemilik_manfaat_utama: RequestBody,
        upload_ktp :MultipartBody.Part?,
        upload_selfie :MultipartBody.Part? ,
        upload_kk: MultipartBody.Part?,
        upload_npwp:MultipartBody.Part? ,
        upload_akta: MultipartBody.Part?,
        website: RequestBody,
        pemilik_saham: RequestBody,
        persentase_saham :RequestBody,
        kewarganegaraan: RequestBody,
        sumber_dana: RequestBody,
        bni_monthly_income: RequestBody,
        emergency_contact_nama : RequestBody,
        emergency_contact_hp :RequestBody,
        emergency_contact_hubungan: RequestBody ,
        tin: RequestBody?,
        lanvira_id: RequestBody?,
        upload_selfie_no_ktp: MultipartBody.Part?,
        kecamatan: RequestBody,
        kelurahan: RequestBody,
        rt: RequestBody,
        rw: RequestBody,
        nomor_hp : RequestBody,
        nomor_hp1 : RequestBody,
        tempat_berdiri: RequestBody
    ) {
        // Every argument is passed by position in the same order as this method's parameters, so
        // the repository's parameter list must match it one for one. Nearly all are RequestBody,
        // so swapping two neighbours, for instance kecamatan and kelurahan, still compiles and
        // sends each value in the other's place.
        viewModelScope.launch(Dispatchers.IO) {
            // tin, lanvira_id, the five upload parts and upload_selfie_no_ktp go through as they
            // are, null included; a null part is left out of the request.
            val resp = repository.postVerifLender(
                nama,
                no_ktp,tempat_lahir,tanggal_lahir,
                jenis_kelamin,agama,pendidikan,
                status_pernikahan,  alamat ,
                alamat_sekarang  ,
                is_same_address  ,
                provinsi
                ,kota,
                kodepos,
                no_kk,
                telepon_rumah,
                nama_ibu,
                pekerjaan,
                no_akta,
                no_npwp,
                nama_perusahaan,
                sektor_ekonomi,
                badan_hukum,
                tanggal_mulai_bekerja,
                telepon_kantor,
                nama_dagang,
                alamat_perusahaan,
                tanggal_berdiri,
                jumlah_karyawan,
                pemilik_manfaat_utama,
                alamat_pemilik_manfaat_utama,
                upload_ktp,
                upload_selfie,
                upload_kk,
                upload_npwp,
                upload_akta,
                website,
                pemilik_saham,
                persentase_saham,
                kewarganegaraan,
                sumber_dana,
                bni_monthly_income,
                emergency_contact_nama,
                emergency_contact_hp,
                emergency_contact_hubungan,
                tin,
                lanvira_id,
                upload_selfie_no_ktp,
                kecamatan,
                kelurahan,
                rt,
                rw,
                nomor_hp,
                nomor_hp1,
                tempat_berdiri)

            // Each branch ends in a fire_ function. The Error branch passes no argument, so
            // nothing from a failed upload reaches fire_fetchVerifLenderReset.
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    fire_fetchVerifLenderSuccess(resp)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fire_fetchVerifLenderError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    fire_fetchVerifLenderReset()
                }
            }
        }
    }

    // Loads city, district, subdistrict and lender data from the repository on the IO
    // dispatcher and passes each response to a handler on the main thread.
    fun fetchCity(provinsi: String) {
        // provinsi goes to repository.getCity without any check here. Each outcome goes to a
        // handler object built with this ViewModel and then invoked with no argument.
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getCity(provinsi)
            when (result) {
                is Resp.Success -> withContext(Dispatchers.Main) { CitySuccess(this@LenderViewModel, result)() }
                is Resp.ResponseError -> withContext(Dispatchers.Main) { CityError(this@LenderViewModel, result)() }
                is Resp.Error -> withContext(Dispatchers.Main) { CityClear(this@LenderViewModel)() }
            }
        }
    }
    /**
     * Sends exactly the same repository.getCity request as fetchCity; only the City2 handler
     * classes differ, which keeps the two lookups apart when both run at once.
     */
    fun fetchCity2(provinsi: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getCity(provinsi)
            when (result) {
                is Resp.Success -> withContext(Dispatchers.Main) { City2Success(this@LenderViewModel, result)() }
                is Resp.ResponseError -> withContext(Dispatchers.Main) { City2Error(this@LenderViewModel, result)() }
                is Resp.Error -> withContext(Dispatchers.Main) { City2Clear(this@LenderViewModel)() }
            }
        }
    }
    /**
     * Forwards the province and city in the order the caller gives them. The handler objects are
     * invoked with the withContext scope as their argument, as in fetchKelurahan.
     */
    fun fetchKecamatan(provinsi: String, kota: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getKecamatan(provinsi, kota)
            when (result) {
                is Resp.Success -> withContext(Dispatchers.Main) { KecamatanSuccessUpdate(this@LenderViewModel, result)(this) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) { KecamatanErrorUpdate(this@LenderViewModel, result)(this) }
                is Resp.Error -> withContext(Dispatchers.Main) { KecamatanClearUpdate(this@LenderViewModel)(this) }
            }
        }
    }
    /**
     * The three values are forwarded in the order province, city, district. Because all are
     * Strings, mixing up kota and camat at a call site compiles and sends the wrong lookup.
     */
    fun fetchKelurahan(provinsi: String, kota: String, camat: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getKelurahan(provinsi, kota, camat)
            when (result) {
                is Resp.Success -> withContext(Dispatchers.Main) { KelurahanSuccessUpdate(this@LenderViewModel, result)(this) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) { KelurahanErrorUpdate(this@LenderViewModel, result)(this) }
                is Resp.Error -> withContext(Dispatchers.Main) { FetchKelurahanPostNull(this@LenderViewModel)(this) }
            }
        }
    }
    /**
     * This class caches nothing, so each call is a full repository round trip, and the outcomes go
     * to functions called directly.
     */
    fun fetchDataLender() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getDataLender()
            when (result) {
                is Resp.Success -> withContext(Dispatchers.Main) { fetchDataLenderSuccess(result) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) { fetchDataLenderError(result) }
                is Resp.Error -> withContext(Dispatchers.Main) { fetchDataLenderEmpty() }
            }
        }
    }

    // Loads lender payment details, bank account data, withdrawals and payments from the
    // repository and passes each result on to the main thread handlers.
    /**
     * Each call starts its own coroutine. Calling twice sends two requests, and both results reach
     * getDetailPembayaran in whatever order they finish.
     */
    fun fetchDetailPembayaran() {
        // viewModelScope is cancelled when the ViewModel is cleared, so a late response then
        // reaches no handler.
        viewModelScope.launch(Dispatchers.IO) {
            // Binding the response with val inside when smart-casts it to each branch's subtype.
            // That is what lets the Success and ResponseError handlers take it without an explicit
            // cast.
            when (val response = repository.getPembayaranLender()) {
                is Resp.Success -> {
                    // The repository call runs on the IO dispatcher, but handlers are called on
                    // the main thread so they can update views directly.
                    withContext(Dispatchers.Main) {
                        FetchDetailPembayaranSuccess(this@LenderViewModel, response)()
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        FetchDetailPembayaranError(this@LenderViewModel, response)()
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        FetchDetailPembayaranClear(this@LenderViewModel)()
                    }
                }
            }
        }
    }
    /**
     * The owner role is the fixed string "lender". The same literal goes to checkBankAccountRdl,
     * editBank, deleteBank and postBankAccount below, so changing the role means changing all five
     * calls.
     */
    fun fetchGetAccountBank() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getBankAccount("lender")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        AccountBankSuccessUpdate(this@LenderViewModel, response)(this)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        AccountBankErrorUpdate(this@LenderViewModel, response)(this)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        AccountBankClearUpdate(this@LenderViewModel)(this)
                    }
                }
            }
        }
    }
    /**
     * Uses the same "lender" role as fetchGetAccountBank but a separate request and separate
     * handlers, so when both run their results arrive through different handlers and in no fixed
     * order.
     */
    fun fetchCheckAccountBankRdl() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.checkBankAccountRdl("lender")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        CheckAccountBankRdlSuccess(this@LenderViewModel, response)()
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        CheckAccountBankRdlError(this@LenderViewModel, response)()
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        CheckAccountBankRdlClear(this@LenderViewModel)()
                    }
                }
            }
        }
    }
    /**
     * jumlah is an Int, so an amount is bounded by Int.MAX_VALUE, 2147483647, and is sent as given
     * with no sign or minimum check here. customer_id is likewise forwarded unchanged.
     */
    fun fetchPostWithdrawal(
        customer_id: String,
        jumlah: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // No fetch method here catches exceptions; only the three Resp outcomes are routed.
            // Anything the repository throws instead of returning a Resp ends the coroutine
            // without calling a handler.
            when (val response = repository.postWithdrawal(customer_id, jumlah)) {
                is Resp.Success -> {
                    // println runs on the IO thread before the switch to Main, so this trace can
                    // print before any observer sees the result. On Android it goes to System.out.
                    println("   nominal jalan s")
                    withContext(Dispatchers.Main) {
                        postWithdrawalSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    println("   nominal jalan re")
                    withContext(Dispatchers.Main) {
                        postWithdrawalError(response)
                    }
                }

                is Resp.Error -> {
                    println("   nominal jalan er")
                    withContext(Dispatchers.Main) {
                        clearWithdrawal()
                    }
                }
            }
        }
    }
    /**
     * promoId may be null and is forwarded as null, while promoCode must be a non-null String even
     * when no code is used. hasrdl is a String, not a Boolean, and goes through as given.
     */
    fun fetchPostPembayaran(
        total_jumlah: Int,
        channel_type: Int,
        carts: List<String>,
        promoId: String?,
        promoCode: String,
        potonganData: Int,
        hasrdl: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Printed before the request is sent, so it appears once per call even when the
            // request fails.
            println("   pembayaran jalan vm")
            // The repository takes these in a different order: promoCode, promoId, total_jumlah,
            // potonganData, carts, channel_type, hasrdl. total_jumlah, potonganData and
            // channel_type are all Int, so putting one in another's slot still compiles. For
            // example, a total of 500000 with a discount of 50000, if swapped, would be sent as a
            // total of 50000 and a discount of 500000.
            when (val response = repository.postPembayaranLender(
                promoCode,
                promoId,
                total_jumlah,
                potonganData,
                carts,
                channel_type,
                hasrdl
            )) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        postPembayaranSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        postPembayaranError(response)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        clearPostPembayaran()
                    }
                }
            }
        }
    }

    /**
     * nominal is an Int and carts a list of Strings, both sent unchanged; an empty carts list is
     * not rejected here. The if/else-if chain works like the when blocks elsewhere: one branch per
     * subtype and none for anything else.
     */
    fun fetchPromoCode(promo_code: String, nominal: Int, carts: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.postPromoCodeLender(promo_code, nominal, carts)

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    promoCodeSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    promoCodeError(resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    clearPromoCode()
                }
            }

        }
    }

    /**
     * auto_lending is typed Any?, so the compiler checks nothing about it. Whatever object or null
     * the caller passes goes unchanged to repository.postAutoLending.
     */
    fun fetchAutoLending(auto_lending: Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.postAutoLending(auto_lending)

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    AutoLendingSuccessHandler(this@LenderViewModel, resp)(this)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    AutoLendingErrorHandler(this@LenderViewModel, resp)(this)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    AutoLendingClearHandler(this@LenderViewModel)(this)
                }
            }

        }
    }

    /**
     * The repository call inserts the fixed role between bank_id and nomor_rekening, so this
     * method's three parameters do not line up one to one with its four arguments; type goes
     * through as the last one.
     */
    fun fetchEditAccountBank(
        bank_id: String,
        nomor_rekening: String,
        type: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.editBank(
                bank_id,
                "lender",
                nomor_rekening,
                type
            )

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    // The handler object here is used through its run() member instead of invoke,
                    // and as elsewhere nothing keeps a reference to it after the call.
                    FetchEditAccountBankSuccess(this@LenderViewModel, resp).run()
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    FetchEditAccountBankError(this@LenderViewModel, resp).run()
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    FetchEditAccountBankClear(this@LenderViewModel).run()
                }
            }

        }
    }

    /**
     * Success goes to a directly called function, while ResponseError and Error go to handler
     * objects invoked with (), so the three outcomes are handled by code in different places.
     */
    fun fetchDeleteAccountBank(
        bank_id: String,
        nomor_rekening: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.deleteBank(
                bank_id,
                "lender",
                nomor_rekening
            )

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    fetchDeleteAccountBankSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    FetchDeleteAccountBankError(this@LenderViewModel, resp)()
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    FetchDeleteAccountBankClear(this@LenderViewModel)()
                }
            }

        }
    }

    /**
     * is_bank_utama and is_repayment are Int flags forwarded as given; nothing here limits them to
     * particular values.
     */
    fun fetchAddAccountBank(
        bank_id: String,
        nama_pemilik: String,
        is_bank_utama: Int,
        nomor_rekening: String,
        is_repayment: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // postBankAccount expects is_repayment before nomor_rekening, unlike this method's
            // order. is_bank_utama and is_repayment are both Int, so swapping them compiles
            // silently. A call with is_bank_utama 1 and is_repayment 0 would then be sent as 0 and
            // 1.
            val resp =
                repository.postBankAccount(bank_id, nama_pemilik, is_bank_utama, is_repayment, nomor_rekening, "lender")

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    addAccountBankSuccess(this@LenderViewModel, resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    addAccountBankError(this@LenderViewModel, resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    addAccountBankReset(this@LenderViewModel)
                }
            }

        }
    }

    /**
     * type goes to the repository with a fixed second argument "ID". fetchDropdownBank and
     * fetchDropdown use the same literal, so a change there has to be made in all three.
     */
    fun fetchDropdownPinjaman(type: String) { viewModelScope.launch(Dispatchers.IO){
        when (val response = repository.getDropdownPinjaman(type,"ID")){
            is Resp.Success -> { withContext(Dispatchers.Main) { FetchDropdownPinjamanSuccess(this@LenderViewModel, response).run() } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) { FetchDropdownPinjamanError(this@LenderViewModel, response).run() } }
            is Resp.Error -> { withContext(Dispatchers.Main) { FetchDropdownPinjamanClear(this@LenderViewModel).run() } }
        }
    } }
    fun fetchDropdownBank(type: String) { viewModelScope.launch(Dispatchers.IO)
    {
        when (val response = repository.getDropdownBank(type,"ID"))
        {
            is Resp.Success -> { withContext(Dispatchers.Main) { FetchDropdownBankSuccess(this@LenderViewModel, response).run() } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) { FetchDropdownBankError(this@LenderViewModel, response).run() } }
            is Resp.Error -> { withContext(Dispatchers.Main) { FetchDropdownBankClear(this@LenderViewModel).run() } }
        }
    } }
    /**
     * cart_id is sent unchanged, once per call. Two calls with the same id send two delete
     * requests, and each result goes to its own handler.
     */
    fun fetchDeleteCart(cart_id:String) { viewModelScope.launch(Dispatchers.IO) {
        when (val response = repository.deleteCartLender(cart_id)) {
            is Resp.Success -> { withContext(Dispatchers.Main) { FetchDeleteCartSuccess(this@LenderViewModel, response)() } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) { FetchDeleteCartError(this@LenderViewModel, response)() } }
            is Resp.Error -> { withContext(Dispatchers.Main) { FetchDeleteCartClear(this@LenderViewModel)() } }
        }
    } }
    /**
     * The Success case is handed to publishDropdown, a function called directly, while the failure
     * cases use handler objects through run().
     */
    fun fetchDropdown(type: String) { viewModelScope.launch(Dispatchers.IO){
        when (val response = repository.getDropdown(type,"ID")){
            is Resp.Success -> { withContext(Dispatchers.Main) { publishDropdown(response) } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) { FetchDropdownError(this@LenderViewModel, response).run() } }
            is Resp.Error -> { withContext(Dispatchers.Main) { FetchDropdownClear(this@LenderViewModel).run() } }
        }
    } }
    /**
     * type is forwarded unchanged to getPinjamanLender. The outcomes go to functions called
     * directly, and clearPinjamanLender receives nothing from the Error.
     */
    fun fetchpinjaman(type:String) { viewModelScope.launch(Dispatchers.IO) {
        when(val response = repository.getPinjamanLender(type)){
            is Resp.Success -> { withContext(Dispatchers.Main) { fire_fetchpinjamanSuccess(response) } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) {  setPinjamanError(response) } }
            is Resp.Error -> { withContext(Dispatchers.Main) { clearPinjamanLender() } }
        }
    } }

    // Loads lender data (opportunities, investment details, notes, referral code and project
    // details) in the background and hands each response to the main thread for handling.
    fun fetchpeluang(){
        // Takes no input and repeats the full request on every call; results go to functions
        // called directly on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getPeluangLender()) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    fire_fetchpeluangSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    fire_fetchpeluangError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    fire_fetchpeluangReset()
                } }
            }
        }
    }

    /**
     * loan_id is passed as given. fetchCatatanPendanaanku and fetchDetailProyekLender take the
     * same kind of id, but none of these three calls another, so a screen showing one loan must
     * call each one it needs.
     */
    fun fetchDetailPendanaankuLender(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDetailPendanaankuLender(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    publishDetailPendanaankuLender(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    reportDetailPendanaankuLenderError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    clearDetailPendanaankuLender()
                } }
            }
        }
    }

    /**
     * Handler objects here are invoked with the withContext scope as argument, the same style as
     * fetchAktivitasPage.
     */
    fun fetchCatatanPendanaanku(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getCatatanPendanaanku(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    CatatanSuccessHandler(this@LenderViewModel, response)(this)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    CatatanErrorHandler(this@LenderViewModel, response)(this)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    CatatanClearHandler(this@LenderViewModel)(this)
                } }
            }
        }
    }

    /**
     * Takes no input; each call asks the repository again, since this class stores no copy of an
     * earlier code.
     */
    fun fetchReferalCode(){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getReferalCode()) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    referalCodeSuccess(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    referalCodeError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    clearReferalCode()
                } }
            }
        }
    }

    /**
     * Uses the same kind of loan_id as fetchDetailPendanaankuLender but a separate repository call
     * and separate handlers.
     */
    fun fetchDetailProyekLender(loan_id: String){
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDetailProyekLender(loan_id)) {
                is Resp.Success -> { withContext(Dispatchers.Main) {
                    publishDetailProyekLender(response)
                } }
                is Resp.ResponseError -> { withContext(Dispatchers.Main) {
                    reportDetailProyekLenderError(response)
                } }
                is Resp.Error -> { withContext(Dispatchers.Main) {
                    clearDetailProyekLender()
                } }
            }
        }
    }

    // Sends the change password, lender funding, dashboard and validation requests to the
    // repository on a background thread and passes each response back to the main thread for handling.
    // Fetch the BPR lender dashboard data.
    fun fetchDashboardBpr(){
        // Separate from fetchDasboard and fetchDasboardRdl, with a different repository call and
        // different handlers, so loading one dashboard never triggers another.
        viewModelScope.launch (Dispatchers.IO){
            when(val resp = repository.getDashboardBprLender()){
                is Resp.Success -> withContext(Dispatchers.Main){
                    fetchDashboardBprSuccess(resp)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    fetchDashboardBprError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    fetchDashboardBprEmpty()
                }
            }
        }

    }

    // Submit a change password request.
    fun fetchChangePassword(
        old_password: String,
        new_password: String,
        confirm_password: String
    ){
        // The three strings go to the repository as given. This method does not compare
        // new_password with confirm_password, so a caller that wants that check before sending
        // must make it.
        viewModelScope.launch (Dispatchers.IO){
            when (val resp = repository.postChangePassword(
                old_password, new_password, confirm_password
            )){
                is Resp.Success -> withContext(Dispatchers.Main){
                    ChangePasswordSuccessHandler(this@LenderViewModel, resp)(this)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    ChangePasswordErrorHandler(this@LenderViewModel, resp)(this)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    ChangePasswordClearHandler(this@LenderViewModel)(this)
                }
            }
        }
    }

    // Submit a funding (pendanaan) request for a loan.
    fun fetchPendanaanLender(
        loan_id:String,
        jumlah_pendanaan: Long,
        tick_setuju: Boolean,
        is_asuransi: Boolean,
        catatan: String
    ){
        // jumlah_pendanaan is a Long, unlike the Int amounts of fetchPostWithdrawal and
        // fetchAjukanDeposit, so amounts above 2147483647 can pass through this call. tick_setuju
        // and is_asuransi are adjacent Booleans, so swapping them at a call site compiles.
        viewModelScope.launch (Dispatchers.IO){
            when (val resp = repository.postPendanaanLender(
                loan_id, jumlah_pendanaan, tick_setuju, is_asuransi, catatan
            )){
                is Resp.Success -> {
                    // Printed on the IO thread before switching to Main, and only for Success; the
                    // other outcomes print nothing here.
                    println("SUCCESS - pendanaan")
                    withContext(Dispatchers.Main){
                        postPendanaanLenderSuccess(resp)
                    }
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main){
                    postPendanaanLenderError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main){
                    // Unlike most fetch methods, the Error case passes the Error value itself to
                    // its handler, so postPendanaanLenderFailure receives what the others drop.
                    postPendanaanLenderFailure(resp)
                }
            }
        }
    }

    // Make an email-validation request.
    fun fetchEmailValidation(
        email:String?,
        user_level: String
    ){
        // email may be null and is forwarded as null. No format check is made here, and user_level
        // goes through unchanged.
        viewModelScope.launch (Dispatchers.IO){
            when (val resp = repository.postEmailValidation(
                email, user_level
            )){
                is Resp.Success -> {
                    println("SUCCESS - fetchEmailValidation")
                    withContext(Dispatchers.Main){
                        EmailValidationSuccessUpdate(this@LenderViewModel, resp)(this)
                    }
                }
                is Resp.ResponseError -> {
                    println("ResponseError - fetchEmailValidationa")
                    withContext(Dispatchers.Main){
                        EmailValidationErrorUpdate(this@LenderViewModel, resp)(this)
                    }
                }
                is Resp.Error -> {
                    println("Error - fetchEmailValidation")
                    // resp.error goes through a string template, so a null value prints as the
                    // text null rather than throwing.
                    println("fetchEmailValidation Resp.Error: ${resp.error}")
                    withContext(Dispatchers.Main){
                        EmailValidationClearUpdate(this@LenderViewModel)(this)
                    }
                }
            }
        }
    }

    // Make a phone-number validation request.
    fun fetchNoTelpValidation(
        nomor_hp:String?,
        user_level: String
    ){
        // nomor_hp may be null and is forwarded as is, with no format check. Apart from the
        // repository call and the handler names, it follows fetchEmailValidation step for step.
        viewModelScope.launch (Dispatchers.IO){
            when (val resp = repository.postNoTelpValidation(
                nomor_hp, user_level
            )){
                is Resp.Success -> {
                    println("SUCCESS - fetchNoTelpValidation")
                    withContext(Dispatchers.Main){
                        FetchNoTelpValidationPostSuccess(this@LenderViewModel, resp)(this)
                    }
                }
                is Resp.ResponseError -> {
                    println("ResponseError - fetchNoTelpValidation")
                    withContext(Dispatchers.Main){
                        FetchNoTelpValidationError(this@LenderViewModel, resp)(this)
                    }
                }
                is Resp.Error -> {
                    println("Error - fetchNoTelpValidation")
                    println("fetchNoTelpValidation Resp.Error: ${resp.error}")
                    withContext(Dispatchers.Main){
                        FetchNoTelpValidationPostNull(this@LenderViewModel)(this)
                    }
                }

            }
        }
    }

    // The fetch functions call the repository on the IO dispatcher and hand each response
    // to a handler on the main dispatcher.
    fun fetchNIKValidation(no_ktp:String?, user_level:String) { viewModelScope.launch(Dispatchers.IO) {
        // no_ktp may be null and is forwarded unchanged. Each outcome prints a trace on the IO
        // thread before switching to Main.
        when (val resp = repository.postNIKValidation(no_ktp, user_level)) {
            is Resp.Success -> {
                println("SUCCESS - fetchNIKValidation")
                withContext(Dispatchers.Main) { FetchNIKValidationPostSuccess(this@LenderViewModel, resp)(this) }
            }
            is Resp.ResponseError -> {
                println("ResponseError - fetchNIKValidation")
                withContext(Dispatchers.Main) { FetchNIKValidationError(this@LenderViewModel, resp)(this) }
            }
            is Resp.Error -> {
                println("Error - fetchNIKValidation")
                // String concatenation with + turns a null resp.error into the text null, the same
                // output as the templates in the two validation methods above.
                println("fetchNIKValidation Resp.Error: "+resp.error)
                withContext(Dispatchers.Main) { FetchNIKValidationPostNull(this@LenderViewModel)(this) }
            }
        }
    } }
    /**
     * Sends the request with no arguments from this class. The outcome goes to fire_ functions
     * called directly, and the Error case passes no argument.
     */
    fun fetchVerifBpr() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp = repository.postVerificationBpr()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { fire_fetchVerifBprSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { fire_fetchVerifBprError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { fire_fetchVerifBprReset() }
            }
        }
    } }
    /**
     * Also takes no arguments. fetchVerifBpr and this method are independent, so neither waits for
     * the other's result.
     */
    fun fetchRegisBpr() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp = repository.postRegisterBpr()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { fetchRegisBprSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { fetchRegisBprError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { fetchRegisBprReset() }
            }
        }
    } }
    /**
     * Takes no input, and each call sends a fresh request. Its Error case uses a fire_ function
     * while the other two outcomes do not.
     */
    fun fetchShowBanner() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp = repository.postShowBanner()) {
            is Resp.Success -> {
                withContext(Dispatchers.Main) { fetchShowBannerSuccess(resp) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { fetchShowBannerError(resp) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { fire_fetchShowBannerReset() }
            }
        }
    } }
    fun fetchPeluangDeposito() { viewModelScope.launch(Dispatchers.IO) {
        when (val resp = repository.getPeluangDepositoBpr()) {
            is Resp.Success -> {
                // This handler takes the response first and the ViewModel second, the reverse of
                // FetchPeluangDepositoError and every other handler object here. A new handler
                // copied from its neighbours must keep this order.
                withContext(Dispatchers.Main) { FetchPeluangDepositoPostSuccess(resp, this@LenderViewModel)(this) }
            }
            is Resp.ResponseError -> {
                withContext(Dispatchers.Main) { FetchPeluangDepositoError(this@LenderViewModel, resp)(this) }
            }
            is Resp.Error -> {
                withContext(Dispatchers.Main) { FetchPeluangDepositoPostNull(this@LenderViewModel)(this) }
            }
        }
    } }

    // Fetch functions call the repository on the IO dispatcher and then hand the result to the main thread.
    // region declare_fetch

    fun fetchPendanaanDeposito(type: String) {
        // type is forwarded unchanged. The outcomes go to functions called directly, and
        // clearPendanaanDeposito receives nothing from the Error.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response =
                repository.getPendanaanDepositoBpr(type)) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    postPendanaanDepositoSuccess(response)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    postPendanaanDepositoError(response)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    clearPendanaanDeposito()
                }
            }
        }
    }

    /**
     * id is passed as given. The ResponseError handler is built across several lines but is
     * invoked with () exactly like the other two.
     */
    fun fetchDetailBPR(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDetailBPR(id)) {
                is Resp.Success -> withContext(Dispatchers.Main) { FetchDetailBprSuccess(this@LenderViewModel, response)() }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    FetchDetailBprError(
                        this@LenderViewModel, response
                    )()
                }
                is Resp.Error -> withContext(Dispatchers.Main) { FetchDetailBprClear(this@LenderViewModel)() }
            }
        }
    }

    /**
     * id comes first and catatan last. nominal is an Int, and syarat and setuju are adjacent
     * Booleans, so swapping those two at a call site compiles unnoticed. All five go to the
     * repository in this same order.
     */
    fun fetchAjukanDeposit(
        id: String,
        nominal: Int,
        syarat: Boolean,
        setuju: Boolean,
        catatan: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response =
                repository.postAjukanDeposito(id, nominal, syarat, setuju, catatan)) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    ajukanDepositSuccess(this@LenderViewModel, response)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    ajukanDepositError(this@LenderViewModel, response)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    ajukanDepositReset(this@LenderViewModel)
                }
            }
        }
    }

    /**
     * path is handed to getDocumentStatus as given, so its form is set entirely by the caller.
     */
    fun fetchDocumentStatus(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getDocumentStatus(path)) {
                is Resp.Success -> withContext(Dispatchers.Main) { publishDocumentStatus(response) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    reportDocumentStatusError(
                        response
                    )
                }
                is Resp.Error -> withContext(Dispatchers.Main) { clearDocumentStatus() }
            }
        }
    }

    /**
     * Takes no input. Two quick calls send two refresh requests, and their handlers run in
     * whichever order the responses arrive.
     */
    fun fetchRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response =
                repository.refresh()) {
                is Resp.Success -> withContext(Dispatchers.Main) { fetchRefreshSuccess(response) }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    fetchRefreshError(
                        response
                    )
                }
                is Resp.Error -> withContext(Dispatchers.Main) { fetchRefreshReset() }
            }
        }
    }

    // endregion
}
