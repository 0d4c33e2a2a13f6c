package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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

/**
 * All requests go through the one injected repository, with one LiveData per kind of result.
 * Because this is a ViewModel, the holders and their last values survive configuration changes of
 * the screen that owns it.
 */
class LenderViewModel (private val repository: Repository) : ViewModel() {
    /**
     * Every holder starts with no value, so observers receive nothing until the first result is
     * set. Each new result replaces the previous one, and an observer attached later immediately
     * gets the latest.
     */
    val PostPembayaranLender: MutableLiveData<ResponsePostPembayaranLender> = MutableLiveData()
    val PostAutoLending: MutableLiveData<ResponseAutoLending> = MutableLiveData()
    val AddAccountBank: MutableLiveData<ResponseAddAccountBank> = MutableLiveData()
    val GetDataLender: MutableLiveData<ResponseDataLender> = MutableLiveData()
    val GetProvinsi: MutableLiveData<ResponseProvinsi> = MutableLiveData()
    val GetCity  : MutableLiveData<ResponseCity > = MutableLiveData()
    /**
     * A separate holder of the same type as GetCity, so a second city lookup never overwrites what
     * GetCity observers receive.
     */
    val GetCity2  : MutableLiveData<ResponseCity > = MutableLiveData()
    val GetKelurahan: MutableLiveData<ResponseKelurahan> = MutableLiveData()
    val GetKecamatan: MutableLiveData<ResponseKecamatan> = MutableLiveData()
    val PostVerifLender: MutableLiveData<ResponseVerifLender> = MutableLiveData()
    val GetAccountBank: MutableLiveData<ResponseGetAccountBank> = MutableLiveData()
    val CheckBankAccountRdl: MutableLiveData<ResponseCheckBankAccountRdl> = MutableLiveData()
    val GetDropdown: MutableLiveData<ResponseDropdown> = MutableLiveData()
    val DeleteAccountBank: MutableLiveData<ResponseDeleteBank> = MutableLiveData()
    val EditAccountBank: MutableLiveData<ResponseEditBank> = MutableLiveData()
    val GetDropdownBank: MutableLiveData<ResponseDropdownBank> = MutableLiveData()
    val GetDropdownPinjaman: MutableLiveData<ResponseDropdownPinjaman> = MutableLiveData()
    val DeleteCart: MutableLiveData<ResponseDeleteCart> = MutableLiveData()
    val PostPromoCodeLender: MutableLiveData<ResponsePostPromoCodeLender> = MutableLiveData()
    val DasboardLender: MutableLiveData<ResponseDashboardLender> = MutableLiveData()
    val LoginData: MutableLiveData<ResponseLogin> = MutableLiveData()
    val DasboardLenderRdl: MutableLiveData<ResponseDashboardLenderRdl> = MutableLiveData()
    val GetReferalCode: MutableLiveData<ResponseReferalCode> = MutableLiveData()
    val AktivitasLender: MutableLiveData<ResponseAktivitasLender> = MutableLiveData()
    /**
     * Separate from AktivitasLender although the type is the same, so results set here never
     * notify AktivitasLender observers.
     */
    val AktivitasLenderPage: MutableLiveData<ResponseAktivitasLender> = MutableLiveData()
    val GetDetailPembayaran: MutableLiveData<ResponsePembayaranLender> = MutableLiveData()
    val GetPinjamanLender: MutableLiveData<ResponsePinjamanLender> = MutableLiveData()
    val GetCatatanPendanaankuu: MutableLiveData<ResponseCatatanPendanaanku> = MutableLiveData()
    val GetDetailPendanaankuLender: MutableLiveData<ResponseDetailPendanaankuLender> = MutableLiveData()
    val GetDetailProyekLender: MutableLiveData<ResponseDetailProyekLender> = MutableLiveData()
    val postChangePasswordliveData = MutableLiveData<ResponseUbahPasswordLender>()
    val PostPendanaanLender: MutableLiveData<responsePendanaan> = MutableLiveData()
    val DashboardBprLender: MutableLiveData<ResponseDashboardBprLender> = MutableLiveData()
    val PostVerifBpr: MutableLiveData<ResponseVerifBpr> = MutableLiveData()
    val PostRegisBpr: MutableLiveData<ResponseRegisBpr> = MutableLiveData()
    val PostShowBanner: MutableLiveData<ResponseShowBanner> = MutableLiveData()
    val GetDetailBPR: MutableLiveData<ResponseDetailBpr> = MutableLiveData()
    val PostAjukanDeposito: MutableLiveData<ResponseAjukanDeposito> = MutableLiveData()
    val GetPeluangLender : MutableLiveData<ResponsePeluangLender> = MutableLiveData()
    val withdrawal : MutableLiveData<ResponseWithdrawal> = MutableLiveData()
    val PostEmailValidation: MutableLiveData<ResponseEmailValidation> = MutableLiveData()
    val PostNoTelpValidation: MutableLiveData<ResponseNoTelpValidation> = MutableLiveData()
    val PostNIKValidation: MutableLiveData<ResponseNIKValidation> = MutableLiveData()
    val PeluangDepositoLiveData: MutableLiveData<ResponsePeluangDeposito> = MutableLiveData()
    val PendanaanDepositoLiveData: MutableLiveData<ResponsePendanaanDeposito> = MutableLiveData()
    val DocumentStatus: MutableLiveData<ResponseDocumentStatus> = MutableLiveData()
    val refreshData : MutableLiveData<ResponseRefresh> = MutableLiveData()
    val SektorEkonomi : MutableLiveData<ResponseSektorEkonomi> = MutableLiveData()
    /**
     * These are plain fields rather than LiveData, so assigning them notifies no observer. A
     * reader only sees what was stored at the moment it reads.
     */
    var message: String = ""
    var status: String = ""
    var statusbpr: String = ""
    var messagebpr: String = ""


    // Loads the lender dashboard on the IO dispatcher and delivers the result on Main.
    fun fetchDasboard() {
        // Once the ViewModel is cleared, viewModelScope is cancelled, so the switch to Main throws
        // CancellationException and no handler runs for a cleared screen.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getDashboardLender()
            // Each of the three outcomes gets its own handler, so a successful response, a
            // response error and a failed call can be shown differently.
            when (resp) {
                is Resp.Success -> {
                    // LiveData.setValue must be called on the main thread, so each handler is
                    // invoked on Main and may set values directly.
                    withContext(Dispatchers.Main) {
                        onDashboardSuccess(resp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        onDashboardResponseError(resp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        // Unlike the other two branches, this one passes nothing from resp to its
                        // handler, so no detail of this outcome is handed on.
                        onDashboardError()
                    }
                }

            }
        }
    }
}
