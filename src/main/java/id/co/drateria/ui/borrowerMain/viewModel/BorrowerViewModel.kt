/*
 * Turns borrower-screen actions into repository requests and hands the outcomes back through
 * observable fields. A screen calls a fetch method and the request runs off the main thread. Each
 * kind of request has its own LiveData, and failures also write a single message and status pair
 * that all requests share. Some methods store their outcome inline. Others pass it to helper
 * functions, called as members or given this ViewModel as their first argument, and what those
 * helpers store is defined outside this class. No call order is required between the fetch
 * methods, but each of them writes status on a transport failure, so the pair reflects whichever
 * failure was handled last.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseAddAccountBank
import id.co.drateria.data.response.accountBank.ResponseDeleteBank
import id.co.drateria.data.response.accountBank.ResponseEditBank
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import id.co.drateria.data.response.aktivitasBorrower.ResponseAktivitasBorrower
import id.co.drateria.data.response.dashboardBorrower.ResponseDashboardBorrower
import id.co.drateria.data.response.dropdownBank.ResponseDropdownBank
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.data.response.pembayaranBorrower.ResponsePembayaranBorrower
import id.co.drateria.data.response.pembayaranBorrower.ResponsePostPembayaran
import id.co.drateria.data.response.provinsi.ResponseProvinsi
import id.co.drateria.data.response.ubahPasswordLender.ResponseUbahPasswordLender
import id.co.drateria.data.response.verificationBorrower.ResponseVerifBorrower

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

/**
 * Backs the borrower screens, and every fetch method follows one pattern. It launches on
 * Dispatchers.IO inside viewModelScope, calls the repository, then switches to Main to store the
 * outcome. Resp.Success posts the response's value to a LiveData, and the two failure cases post
 * null; a ResponseError also writes the plain message and status fields, which notify no observer.
 * viewModelScope is cancelled when the ViewModel is cleared, so a request still in flight then
 * stores nothing.
 */
class BorrowerViewModel(
    private val repository: Repository
) :
    ViewModel() {
    /**
     * Each LiveData keeps its last value. An observer that subscribes later, for example after a
     * configuration change, receives the previous response again at once. A new success replaces
     * the value, and a failure replaces it with null.
     */
    val dasboardBorrower: MutableLiveData<ResponseDashboardBorrower> = MutableLiveData()
    /**
     * addAccountBank, aktivitasBorrower, postAjukanPinjaman and postChangePasswordliveData are
     * written directly in this class. The other LiveData fields are handed to helpers through the
     * ViewModel, so their update rules live in those helpers.
     */
    val addAccountBank: MutableLiveData<ResponseAddAccountBank> = MutableLiveData()
    val getAccountBank: MutableLiveData<ResponseGetAccountBank> = MutableLiveData()
    val deleteAccountBank: MutableLiveData<ResponseDeleteBank> = MutableLiveData()
    val editAccountBank: MutableLiveData<ResponseEditBank> = MutableLiveData()
    val getDropdownBank: MutableLiveData<ResponseDropdownBank> = MutableLiveData()
    val aktivitasBorrower: MutableLiveData<ResponseAktivitasBorrower> = MutableLiveData()
    val getDetailPembayaran: MutableLiveData<ResponsePembayaranBorrower> = MutableLiveData()


    val getDataBorrower: MutableLiveData<ResponseGetDataBorrower> = MutableLiveData()
    val getProvinsi: MutableLiveData<ResponseProvinsi> = MutableLiveData()
    val getCity: MutableLiveData<ResponseCity> = MutableLiveData()
    val postVerifBorrwer: MutableLiveData<ResponseVerifBorrower> = MutableLiveData()
    val postAjukanPinjaman: MutableLiveData<ResponseAjukanPinjaman> = MutableLiveData()
    val postPembayaranBorrower: MutableLiveData<ResponsePostPembayaran> = MutableLiveData()
    /**
     * This returns the very same LiveData object as postPembayaranBorrower, not a copy, so
     * observing either name sees identical updates.
     */
    val getPostPembayaranBorrower get() = postPembayaranBorrower
    /**
     * Its type is inferred from the constructor call. It is written inline on success by
     * fetchChangePassword, while its failure paths go through member helpers.
     */
    val postChangePasswordliveData = MutableLiveData<ResponseUbahPasswordLender>()

    @JvmField var message: String = ""
    /**
     * Holds either the status text from a server ResponseError or the literal "error" after a
     * Resp.Error. Until the first failure it keeps its initial value, and a later success never
     * resets it.
     */
    @JvmField var status: String = ""

    // Screens also read these fields through their Java-style getters.
    fun getStatus() = status
    fun getMessage() = message

    /**
     * Takes no input and routes each outcome to a member helper on Main. On a transport failure,
     * status is set to "error" before clearDashboard runs, so anything that helper triggers can
     * already read it.
     */
    fun fetchDasboard() {

        // launch returns immediately and the method returns Unit. The caller therefore learns the
        // outcome only by observing, never by awaiting.
        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.getDashboardBorrower()) {
                is Resp.Success -> {
                    // LiveData.setValue throws when called off the main thread, so every store in
                    // this class is wrapped in withContext(Dispatchers.Main), not done on the IO
                    // thread.
                    withContext(Dispatchers.Main) {
                        applyDashboardSuccess(apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        applyDashboardError(apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        // Assigned before the clear step, matching every other Resp.Error branch.
                        // message is left untouched, so it may still hold text from an earlier,
                        // unrelated failure.
                        status = "error"
                        clearDashboard()
                    }
                }
            }
        }
    }

    /**
     * Uses the same helper style as fetchDetailPembayaran, passing this ViewModel explicitly
     * because the helpers are not members.
     */
    fun fetchGetAccountBank() {

        viewModelScope.launch(Dispatchers.IO) {
            // Every bank-account call in this class passes the fixed role string "borrower", so
            // callers never choose the role.
            when (val apiResp = repository.getBankAccount("borrower")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        getAccountBankSuccess(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        getAccountBankError(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearGetAccountBank(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * Takes no parameters, so the repository decides which payment details come back. Each of the
     * three outcomes is passed to its matching helper.
     */
    fun fetchDetailPembayaran() {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.getPembayaranBorrower()) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        detailPembayaranSuccessUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        detailPembayaranErrorUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        detailPembayaranClearUpdate(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * Only the total, the channel type and the cart list come from the caller. The remaining
     * repository arguments are fixed in the call below.
     */
    fun fetchPostPembayaran(
        total_jumlah: Int,
        channel_type: Int,
        carts: List<String>
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // The first, second and fourth arguments are fixed: an empty string, null and 0. A
            // caller that needs other values there cannot supply them through this method.
            when (val apiResp = repository.postPembayaranBorrower(
                "",
                null,
                total_jumlah,
                0,
                carts,
                channel_type
            )) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        postPembayaranSuccess(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        postPembayaranError(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearPostPembayaran(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * The two Int flags are forwarded exactly as given, with no range check here. The five caller
     * values keep their order, and "borrower" is appended last.
     */
    fun fetchAddAccountBank(
        bank_id: String,
        nama_pemilik: String,
        is_bank_utama: Int,
        is_repayment: Int,
        nomor_rekening: String
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.postBankAccount(
                bank_id,
                nama_pemilik,
                is_bank_utama,
                is_repayment,
                nomor_rekening,
                "borrower"
            )) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        // Stores the value carried by the success payload directly. A second add
                        // that succeeds replaces the first result, and observers are notified each
                        // time.
                        addAccountBank.value = apiResp.data.value
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        // The LiveData is nulled first and message and status are assigned
                        // afterwards. Both strings are plain fields, so writing them notifies
                        // nobody.
                        addAccountBank.value = null
                        message = apiResp.errorResponse.message
                        status = apiResp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        // status is set before the null is posted, so an observer that reacts to
                        // the null and reads status sees "error".
                        status = "error"
                        addAccountBank.value = null
                    }
                }
            }
        }
    }

    /**
     * The fourth argument to editBank is always true here. Only the bank id and account number
     * vary per call.
     */
    fun fetchEditAccountBank(bank_id: String, nomor_rekening: String) {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp =
                repository.editBank(bank_id, "borrower", nomor_rekening, true)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        editAccountBankSuccessUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        editAccountBankError(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearEditAccountBank(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * Identifies the account by bank id and number under the fixed "borrower" role, and hands each
     * outcome to its helper.
     */
    fun fetchDeleteAccountBank(bank_id: String, nomor_rekening: String) {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp =
                repository.deleteBank(bank_id, "borrower", nomor_rekening)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        deleteAccountBankSuccessUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        deleteAccountBankErrorUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        deleteAccountBankClearUpdate(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * type is forwarded unchanged, while the second argument is always "ID". Responses from
     * overlapping calls with different types can finish in either order.
     */
    fun fetchDropdownBank(type: String) {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.getDropdownBank(type, "ID")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        dropdownBankSuccessUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        dropdownBankErrorUpdate(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        dropdownBankClearUpdate(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * Written inline like fetchAddAccountBank. Success stores the payload's value, and either
     * failure stores null.
     */
    fun fetchAktivitas() {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.getAktivitasBorrower()) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        aktivitasBorrower.value = apiResp.data.value
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        aktivitasBorrower.value = null
                        message = apiResp.errorResponse.message
                        status = apiResp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        aktivitasBorrower.value = null
                    }
                }
            }
        }
    }

    /**
     * Uses member helpers, like fetchDasboard, rather than helpers that take the ViewModel as an
     * argument.
     */
    fun fetchDataBorrower() {

        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp = repository.getDataBorrower()) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        applyDataBorrowerSuccess(apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        applyDataBorrowerError(apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearDataBorrower()
                    }
                }
            }
        }
    }


    /**
     * country is passed to the repository as given, with no validation here.
     */
    fun fetchProvinsi(country: String) {

        viewModelScope.launch(Dispatchers.IO) {
            // As with getCity, overlapping requests for different countries may complete in either
            // order, and getProvinsi keeps whichever response was handled last.
            when (val apiResp = repository.getProvinsi(country)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        provinsiSuccess(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        provinsiError(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearProvinsi(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * A new province selection does not clear getCity before the request, so the old list stays
     * visible until a response arrives.
     */
    fun fetchCity(provinsi: String) {

        viewModelScope.launch(Dispatchers.IO) {
            // Each call replaces getCity entirely. Responses for two provinces requested in quick
            // succession can arrive in either order, and the one handled last wins.
            when (val apiResp = repository.getCity(provinsi)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        applyCitySuccess(apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        applyCityError(apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearCityValue()
                    }
                }
            }
        }
    }


    /**
     * Every parameter has the same type, RequestBody, and is forwarded positionally in the same
     * order. A swapped pair would still compile, so this list and the call below must change
     * together.
     */
    fun fetchVerifBorrower(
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
        upload_ktp: RequestBody,
        upload_selfie: RequestBody,
        upload_selfie_no_ktp:RequestBody,
        upload_kk: RequestBody,
        upload_akta: RequestBody,
        upload_npwp: RequestBody,
        upload_struktur: RequestBody,
        emergency_contact_nama: RequestBody,
        emergency_contact_hp: RequestBody,
        emergency_contact_hubungan: RequestBody,
        kode_pos: RequestBody
    ) {
        // Printed on the caller's thread before the coroutine is launched, so it appears even if
        // the request never finishes.
        println("masuk9")
        viewModelScope.launch(Dispatchers.IO) {
            // The repository receives the parts in exactly the declared order, with nothing added,
            // dropped or transformed.
            when (val apiResp = repository.postVerifBorrower(
                nama,
                no_ktp,
                tempat_lahir,
                tanggal_lahir,
                jenis_kelamin,
                agama,
                pendidikan,
                status_pernikahan,
                alamat,
                alamat_sekarang,
                is_same_address,
                provinsi,
                kota,
                tanggal_menempati_rumah,
                status_rumah,
                no_kk,
                telepon_rumah,
                nama_ayah,
                nama_ibu,
                jumlah_saudara,
                nama_pasangan,
                ktp_pasangan,
                jumlah_tanggungan,
                no_akta,
                no_npwp,
                pekerjaan,
                sektor_ekonomi,
                badan_hukum,
                nama_perusahaan,
                nama_dagang,
                alamat_perusahaan,
                tanggal_berdiri,
                jumlah_karyawan,
                kontak_person,
                jabatan_kontak_person,
                pemilik_manfaat_utama,
                alamat_pemilik_manfaat_utama,
                website,
                pemilik_saham,
                persentase_saham,
                produk_yang_dihasilkan,
                total_penjualan_saat_ini,
                total_penjualan_tahun_lalu,
                total_keuntungan_saat_ini,
                total_keuntungan_tahun_lalu,
                upload_ktp,
                upload_selfie,
                upload_selfie_no_ktp,
                upload_kk,
                upload_akta,
                upload_npwp,
                upload_struktur,
                emergency_contact_nama,
                emergency_contact_hp,
                emergency_contact_hubungan,
                kode_pos
            )) {
                is Resp.Success -> {
                    // This print and the two in the other branches run on the IO thread before the
                    // switch to Main. Each marks which outcome the repository returned.
                    println("masuk10")
                    withContext(Dispatchers.Main) {
                        postVerifBorrowerSuccess(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.ResponseError -> {
                    println("masuk11")
                    withContext(Dispatchers.Main) {
                        reportVerifBorrowerError(this@BorrowerViewModel, apiResp)
                    }
                }
                is Resp.Error -> {
                    println("masuk12")
                    withContext(Dispatchers.Main) {
                        status = "error"
                        clearVerifBorrowerPost(this@BorrowerViewModel)
                    }
                }
            }
        }
    }

    /**
     * Nullable amounts are forwarded as they are, so null reaches the repository unchanged. Many
     * neighbouring String and Long? parameters mean that swapped arguments still compile.
     */
    fun fetchAjukanPinjaman(
        project_name: String,
        project_tujuan: String,
        metode_pembayaran: String,
        jumlah_pengajuan: Int?,
        jumlah: Int?,
        tenor: Int?,
        kapan_diperlukan: String,
        pendapatan_tahun_lalu: Long?,
        biayahpp_tahun_lalu: Long?,
        biayaops_tahun_lalu: Long?,
        aset_sekarang: Long?,
        hutang_sekarang: Long?,
        jaminan: String,
        doc_type: String,
        bentuk: String,
        alamat_agunan: String,
        provinsi_agunan: String,
        kota_agunan: String,
        nilai_pelapor: Long?,
        keterangan: String,
        credit_card: String,
        bank_credit_card: String,
        jumlah_pinjaman_cc: Long?,
        cicilan_cc: Long?,
        outstanding_cc: Long?,
        sisa_bulan_cicilan_cc: String,
        pinjaman_lain: String,
        jenis_penyedia: String,
        bank_pinjaman_lain: String,
        nama_pinjaman_lain: String,
        jumlah_pinjaman: Long?,
        cicilan: Long?,
        outstanding: Long?,
        sisa_bulan_cicilan: String,
        loan_afiliasi: Array<data_loan_afilasi>,
        cek_pihak_ketiga: String
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // The argument order matches the parameter list one for one, including loan_afiliasi
            // and cek_pihak_ketiga at the end.
            when (val apiResp = repository.postAjukanPinjamanBorrower(
                project_name,
                project_tujuan,
                metode_pembayaran,
                jumlah_pengajuan,
                jumlah,
                tenor,
                kapan_diperlukan,
                pendapatan_tahun_lalu,
                biayahpp_tahun_lalu,
                biayaops_tahun_lalu,
                aset_sekarang,
                hutang_sekarang,
                jaminan,
                doc_type,
                bentuk,
                alamat_agunan,
                provinsi_agunan,
                kota_agunan,
                nilai_pelapor,
                keterangan,
                credit_card,
                bank_credit_card,
                jumlah_pinjaman_cc,
                cicilan_cc,
                outstanding_cc,
                sisa_bulan_cicilan_cc,
                pinjaman_lain,
                jenis_penyedia,
                bank_pinjaman_lain,
                nama_pinjaman_lain,
                jumlah_pinjaman,
                cicilan,
                outstanding,
                sisa_bulan_cicilan,
                loan_afiliasi,
                cek_pihak_ketiga
            )) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        // Success stores the payload's value, and the two failure branches below
                        // post null. A screen observing this field must therefore handle null as
                        // failure.
                        postAjukanPinjaman.value = apiResp.data.value
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        postAjukanPinjaman.value = null
                        message = apiResp.errorResponse.message
                        status = apiResp.errorResponse.status
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        postAjukanPinjaman.value = null
                    }
                }
            }
        }
    }

    /**
     * The three passwords are forwarded as given. Nothing here checks that new_password and
     * confirm_password match.
     */
    fun fetchChangePassword(old_password: String, new_password: String, confirm_password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResp =
                repository.postChangePassword(old_password, new_password, confirm_password)) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        // Only the success path is written inline. The two failure paths delegate
                        // to member helpers.
                        postChangePasswordliveData.value = apiResp.data.value
                    }
                }
                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        // This call replaces the inline null-and-message assignment that
                        // addAccountBank and aktivitasBorrower use on a ResponseError.
                        handleChangePasswordError(apiResp)
                    }
                }
                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        status = "error"
                        // status already holds "error" when this helper runs, matching the order
                        // used in every other Resp.Error branch.
                        handleChangePasswordNull()
                    }
                }
            }
        }
    }

}
