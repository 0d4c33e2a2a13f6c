/*
 * Declares the contract for the app's network requests: sign-in, field validation, registration
 * and identity verification, dashboards, funding, loan applications, payments, bank accounts,
 * region lookups and dropdown lists. Nearly every operation comes as a pair. A suspend function
 * takes the request data and returns Resp<LiveData<T>>, and a plain getter with no parameters
 * returns LiveData<T> for the same T. The suspend half must run inside a coroutine or another
 * suspend function. The getter can be called from ordinary code and, having no arguments, cannot
 * depend on the values of any one request. Request bodies use OkHttp's RequestBody and
 * MultipartBody.Part types, so the verification calls carry files as well as text.
 */
package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseDashboardBprLender
import id.co.drateria.data.response.ResponseEmailValidation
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
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Only getAktivitasLenderPage has no parameterless getter of its own; it shares
 * ResponseAktivitasLender with getAktivitasLender. No member has a default body, so every
 * implementing class must supply all of them, and adding an operation here means adding both
 * halves of its pair to each implementation.
 */
interface Repository {
    /**
     * Both credentials are non-null Strings, so the type rejects null but not an empty string;
     * checks for blank input have to happen before this call.
     */
    suspend fun postLogin(
        email: String,
        password: String
    ): Resp<LiveData<ResponseLogin>>
    /**
     * Takes no email or password, so the value it exposes is not tied to any particular login
     * attempt; a caller issuing two logins must tell the results apart itself.
     */
    fun getDownloadedLogin(): LiveData<ResponseLogin>


    /**
     * email is nullable while user_level is not, so a caller may submit before the field is filled
     * but must always state a level. postNoTelpValidation and postNIKValidation follow the same
     * shape with the phone number and identity number.
     */
    suspend fun postEmailValidation(
        email: String?,
        user_level: String
    ): Resp<LiveData<ResponseEmailValidation>>
    fun getDownloadedEmailValidation(): LiveData<ResponseEmailValidation>


    suspend fun postNoTelpValidation(
        nomor_hp: String?,
        user_level: String
    ): Resp<LiveData<ResponseNoTelpValidation>>
    fun getDownloadedNoTelpValidation(): LiveData<ResponseNoTelpValidation>


    suspend fun postNIKValidation(
        no_ktp: String?,
        user_level: String
    ): Resp<LiveData<ResponseNIKValidation>>
    fun getDownloadedNIKValidation(): LiveData<ResponseNIKValidation>


    /**
     * Takes no arguments, so the account it acts on cannot come from the caller at this boundary
     * and must come from whatever the implementation already holds.
     */
    suspend fun getResendVerification(): Resp<LiveData<ResponseResendVerification>>
    fun getDownloadedResendVerification(): LiveData<ResponseResendVerification>


    /**
     * Eighteen positional Strings, none nullable, so a caller with nothing for a field still has
     * to pass some String. Compared with postFormBorrower it adds language, referal_code and
     * nomor_hp1, and calls the person field name instead of nama.
     */
    suspend fun postFormLender(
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
    ): Resp<LiveData<ResponseFormLender>>
    fun getDownloadedFormLender(): LiveData<ResponseFormLender>


    /**
     * Fifteen Strings. tick_setuju is a String here, while postPendanaanLender takes its
     * tick_setuju as a Boolean, so the same agreement flag cannot be passed to both without
     * conversion.
     */
    suspend fun postFormBorrower(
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
    ): Resp<LiveData<ResponseFormBorrower>>
    fun getDownloadedFormBorrower(): LiveData<ResponseFormBorrower>


    /**
     * Neither postRegisterBpr nor postVerificationBpr takes parameters, so whatever they submit is
     * assembled outside these signatures.
     */
    suspend fun postRegisterBpr(): Resp<LiveData<ResponseRegisBpr>>
    fun getDownloadedRegisBpr(): LiveData<ResponseRegisBpr>


    suspend fun postVerificationBpr(): Resp<LiveData<ResponseVerifBpr>>
    fun getDownloadedVerifBpr(): LiveData<ResponseVerifBpr>


    /**
     * Text fields are non-null RequestBody values, so each must be wrapped before the call even
     * when blank. The six uploads are nullable MultipartBody.Part values, which lets a caller omit
     * a document by passing null. tin and lanvira_id are the only text fields that may be null.
     */
    suspend fun postVerifLender(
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
        kodepos: RequestBody,
        no_kk: RequestBody,
        telepon_rumah: RequestBody,
        nama_ibu: RequestBody,
        pekerjaan: RequestBody,
        no_akta: RequestBody,
        no_npwp: RequestBody,
        nama_perusahaan: RequestBody,
        sektor_ekonomi: RequestBody,
        badan_hukum: RequestBody,
        tanggal_mulai_bekerja: RequestBody,
        telepon_kantor: RequestBody,
        nama_dagang: RequestBody,
        alamat_perusahaan: RequestBody,
        tanggal_berdiri: RequestBody,
        jumlah_karyawan: RequestBody,
        pemilik_manfaat_utama: RequestBody,
        alamat_pemilik_manfaat_utama: RequestBody,
        upload_ktp: MultipartBody.Part?,
        upload_selfie: MultipartBody.Part?,
        upload_kk: MultipartBody.Part?,
        upload_npwp: MultipartBody.Part?,
        upload_akta: MultipartBody.Part?,
        website: RequestBody,
        pemilik_saham: RequestBody,
        persentase_saham: RequestBody,
        kewarganegaraan: RequestBody,
        sumber_dana: RequestBody,
        bni_monthly_income: RequestBody,
        emergency_contact_nama: RequestBody,
        emergency_contact_hp: RequestBody,
        emergency_contact_hubungan: RequestBody,
        tin: RequestBody?,
        lanvira_id: RequestBody?,
        upload_selfie_no_ktp: MultipartBody.Part?,
        kecamatan: RequestBody,
        kelurahan: RequestBody,
        rt: RequestBody,
        rw: RequestBody,
        nomor_hp: RequestBody,
        nomor_hp1: RequestBody,
        tempat_berdiri: RequestBody
    ): Resp<LiveData<ResponseVerifLender>>
    fun getDownloadedVerifLender(): LiveData<ResponseVerifLender>

    /**
     * The seven upload fields here are nullable RequestBody, not MultipartBody.Part as in
     * postVerifLender. A file part built for one method therefore does not type-check for the
     * other. Every non-upload field is a non-null RequestBody.
     */
    suspend fun postVerifBorrower(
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
        pemilik_saham:RequestBody,
        persentase_saham:RequestBody,
        produk_yang_dihasilkan:RequestBody,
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
    ): Resp<LiveData<ResponseVerifBorrower>>
    fun getDownloadedVerifBorrower(): LiveData<ResponseVerifBorrower>

    /**
     * getDashboardLender and getDashboardLenderRdl return different response types, so a caller
     * that needs both must make both calls and observe both getters.
     */
    suspend fun getDashboardLender(): Resp<LiveData<ResponseDashboardLender>>
    fun getDownloadedDashboardLender(): LiveData<ResponseDashboardLender>


    suspend fun getLandingData(): Resp<LiveData<ResponseLandingData>>
    fun getDownloadedLandingData(): LiveData<ResponseLandingData>

    /**
     * Named post but takes no parameters; nothing from the caller shapes the request.
     */
    suspend fun postShowBanner( ): Resp<LiveData<ResponseShowBanner>>
    fun getDownloadedShowBanner():LiveData<ResponseShowBanner>

    /**
     * email is non-null here, unlike in postEmailValidation, so a null address must be rejected
     * before calling.
     */
    suspend fun postForgetPassword(
        email: String
    ): Resp<LiveData<ResponseForgetPassword>>
    fun getDownloadedForgetPassword(): LiveData<ResponseForgetPassword>


    suspend fun getReferalCode(): Resp<LiveData<ResponseReferalCode>>
    fun getDownloadedReferalCode(): LiveData<ResponseReferalCode>


    /**
     * The signature does not require new_password to equal confirm_password; the types allow any
     * three Strings, so that check is left to the caller or the receiving side.
     */
    suspend fun postChangePassword(
        old_password: String,
        new_password: String,
        confirm_password: String
    ): Resp<LiveData<ResponseUbahPasswordLender>>
    fun getDownloadedPostChangePassword(): LiveData<ResponseUbahPasswordLender>


    /**
     * getDataLender and getDataBorrower take no identifier, so the caller cannot pick which record
     * comes back.
     */
    suspend fun getDataLender(): Resp<LiveData<ResponseDataLender>>
    fun getDownloadedGetDataLender(): LiveData<ResponseDataLender>

    suspend fun getDataBorrower(): Resp<LiveData<ResponseGetDataBorrower>>
    fun getDownloadedGetDataBorrower(): LiveData<ResponseGetDataBorrower>

    /**
     * auto_lending is Any?, so the compiler accepts any value or null and gives no help in
     * building the expected shape.
     */
    suspend fun postAutoLending(
        auto_lending: Any?
    ): Resp<LiveData<ResponseAutoLending>>
    fun getDownloadedAutoLending(): LiveData<ResponseAutoLending>


    /**
     * path is a free String and the only input; nothing in the type limits it to known values.
     */
    suspend fun getDocumentStatus(path: String): Resp<LiveData<ResponseDocumentStatus>>
    fun getDownloadedDocumentStatus() : LiveData<ResponseDocumentStatus>


    suspend fun getAktivitasLender(): Resp<LiveData<ResponseAktivitasLender>>
    fun getDownloadedAktivitasLender(): LiveData<ResponseAktivitasLender>


    /**
     * loan_id is a String, as in getCatatanPendanaanku, getDetailPendanaankuLender and
     * getDetailPinjamanSaya. Numeric ids must be converted to text first.
     */
    suspend fun getDetailProyekLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailProyekLender>>
    fun getDownloadedDetailProyekLender(): LiveData<ResponseDetailProyekLender>


    /**
     * Returns the same ResponseAktivitasLender as getAktivitasLender but has no getter of its own.
     * page and size are Strings, so requesting page 2 with 10 items means passing "2" and "10".
     */
    suspend fun getAktivitasLenderPage(
        page: String,
        size:String
    ): Resp<LiveData<ResponseAktivitasLender>>

    /**
     * The read and write sides of lender payments have separate getters:
     * getDownloadedGETPembayaranLender for this call and getDownloadedPostPembayaranLender for
     * postPembayaranLender. Observing the wrong one shows the other operation's type.
     */
    suspend fun getPembayaranLender(): Resp<LiveData<ResponsePembayaranLender>>
    fun getDownloadedGETPembayaranLender(): LiveData<ResponsePembayaranLender>


    suspend fun getCatatanPendanaanku(
        loan_id: String
    ): Resp<LiveData<ResponseCatatanPendanaanku>>
    fun getDownloadedCatatanPendanaanku(): LiveData<ResponseCatatanPendanaanku>


    /**
     * promo_id, nominal and potongan may be null. carts is a List<String> and may be empty by
     * type. channel_type is a non-null Int. hasrdl is the one parameter that
     * postPembayaranBorrower lacks.
     */
    suspend fun postPembayaranLender(
        promo_code: String,
        promo_id: String?,
        nominal: Int?,
        potongan: Int?,
        carts: List<String>,
        channel_type: Int,
        hasrdl: String
    ): Resp<LiveData<ResponsePostPembayaranLender>>
    fun getDownloadedPostPembayaranLender(): LiveData<ResponsePostPembayaranLender>


    /**
     * for_account is a String taken by getBankAccount, checkBankAccountRdl, editBank, deleteBank
     * and postBankAccount, so every bank operation is told which account it applies to.
     */
    suspend fun getBankAccount(
        for_account: String
    ): Resp<LiveData<ResponseGetAccountBank>>
    fun getDownloadedGetAccountBank(): LiveData<ResponseGetAccountBank>


    /**
     * Its getter is getCheckAccountBankRdl. Apart from refresh and getRefreshData, this is the
     * only pair whose getter does not start with getDownloaded.
     */
    suspend fun checkBankAccountRdl(
        for_account: String
    ): Resp<LiveData<ResponseCheckBankAccountRdl>>
    fun getCheckAccountBankRdl(): LiveData<ResponseCheckBankAccountRdl>

    /**
     * editBank takes a Boolean type that deleteBank does not; otherwise both take bank_id,
     * for_account and nomor_rekening as Strings.
     */
    suspend fun editBank(
        bank_id: String,
        for_account: String,
        nomor_rekening: String,
        type: Boolean
    ): Resp<LiveData<ResponseEditBank>>
    fun getDownloadedEditAccountBank(): LiveData<ResponseEditBank>

    suspend fun deleteBank(
        bank_id: String,
        for_account: String,
        nomor_rekening: String
    ): Resp<LiveData<ResponseDeleteBank>>
    fun getDownloadedDeleteAccountBank(): LiveData<ResponseDeleteBank>


    /**
     * is_bank_utama and is_repayment are Ints rather than Booleans, unlike editBank's type, so the
     * caller must pass whatever Int values the implementation expects.
     */
    suspend fun postBankAccount(
        bank_id: String,
        nama_pemilik: String,
        is_bank_utama: Int,
        is_repayment: Int,
        nomor_rekening: String,
        for_account: String
    ): Resp<LiveData<ResponseAddAccountBank>>
    fun getDownloadedAddAccountBank(): LiveData<ResponseAddAccountBank>

    /**
     * Matches postPembayaranLender parameter for parameter except that it has no hasrdl.
     */
    suspend fun postPembayaranBorrower(
        promo_code: String,
        promo_id: String?,
        nominal: Int?,
        potongan: Int?,
        carts: List<String>,
        channel_type: Int
    ): Resp<LiveData<ResponsePostPembayaran>>
    fun getDownloadedPostPembayaranBorrower(): LiveData<ResponsePostPembayaran>

    suspend fun getPembayaranBorrower(): Resp<LiveData<ResponsePembayaranBorrower>>
    fun getDownloadedGETPembayaranBorrower(): LiveData<ResponsePembayaranBorrower>


    /**
     * type is a free String. getPinjaman and getPinjamanLender also take a String type, and no
     * shared enum keeps the accepted values in step.
     */
    suspend fun getPendanaanDepositoBpr(
        type:String
    ): Resp<LiveData<ResponsePendanaanDeposito>>
    fun getDownloadedPendanaanDepositoBPR(): LiveData<ResponsePendanaanDeposito>


    suspend fun getDashboardBorrower(): Resp<LiveData<ResponseDashboardBorrower>>
    fun getDownloadedDashboardBorrower(): LiveData<ResponseDashboardBorrower>


    /**
     * getPeluangDepositoBpr takes no arguments, while getDetailBPR needs an id. Every identifier
     * in this interface, including loan_id, cart_id, bank_id and customer_id, is a String.
     */
    suspend fun getPeluangDepositoBpr(): Resp<LiveData<ResponsePeluangDeposito>>
    fun getDownloadedPeluangDepositoBPR(): LiveData<ResponsePeluangDeposito>


    suspend fun getDetailBPR(
        id:String
    ): Resp<LiveData<ResponseDetailBpr>>
    fun getDownloadedDetailBPR(): LiveData<ResponseDetailBpr>


    /**
     * nominal is an Int, so the largest amount it can hold is 2,147,483,647. A deposit of
     * 3,000,000,000 would not fit, whereas postPendanaanLender's Long jumlah_pendanaan would take
     * it. syarat and setuju are separate non-null Booleans.
     */
    suspend fun postAjukanDeposito(
        id:String,
        nominal: Int,
        syarat: Boolean,
        setuju: Boolean,
        catatan: String
    ): Resp<LiveData<ResponseAjukanDeposito>>
    fun getDownloadedAjukanDeposito(): LiveData<ResponseAjukanDeposito>


    suspend fun getPeluangLender(): Resp<LiveData<ResponsePeluangLender>>
    fun getDownloadedPeluangLender(): LiveData<ResponsePeluangLender>


    suspend fun getDashboardBprLender(): Resp<LiveData<ResponseDashboardBprLender>>
    fun getDownloadedDashboardBprLender(): LiveData<ResponseDashboardBprLender>


    /**
     * Takes a single cart_id, so clearing several carts needs one call per id.
     */
    suspend fun deleteCartLender(
        cart_id: String
    ): Resp<LiveData<ResponseDeleteCart>>
    fun getDownloadedDeleteCart(): LiveData<ResponseDeleteCart>


    /**
     * The amount is a Long and both flags are Booleans. catatan is a non-null String, so a missing
     * note must be passed as an empty string rather than null.
     */
    suspend fun postPendanaanLender(
        loan_id: String,
        jumlah_pendanaan: Long,
        tick_setuju: Boolean,
        is_asuransi: Boolean,
        catatan: String
    ): Resp<LiveData<responsePendanaan>>
    fun getDownloadedPendanaanLender(): LiveData<responsePendanaan>


    /**
     * Every amount is Int? or Long?, so each may be null. The rest are Strings passed in a fixed
     * order, so named arguments guard against silent swaps. loan_afiliasi is an Array, which the
     * type allows to be empty; it is sent as one JSON array.
     */
    suspend fun postAjukanPinjamanBorrower(
        project_name:String,
        project_tujuan:String,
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
    ): Resp<LiveData<ResponseAjukanPinjaman>>
    fun getDownloadedAjukanPinjamanBorrower(): LiveData<ResponseAjukanPinjaman>


    suspend fun getDetailPendanaankuLender(
        loan_id: String
    ): Resp<LiveData<ResponseDetailPendanaankuLender>>
    fun getDownloadedDetailPendanaankuLender(): LiveData<ResponseDetailPendanaankuLender>


    /**
     * Region lookups form a chain: getProvinsi takes a country, getCity a province, getKecamatan a
     * province and city, and getKelurahan all three plus camat. Each level therefore needs the
     * values chosen at the levels above it.
     */
    suspend fun getKelurahan(
        provinsi: String,
        kota: String,
        camat: String
    ): Resp<LiveData<ResponseKelurahan>>
    fun getDownloadedKelurahan(): LiveData<ResponseKelurahan>

    suspend fun getKecamatan(
        provinsi: String,
        kota: String
    ): Resp<LiveData<ResponseKecamatan>>
    fun getDownloadedKecamatan(): LiveData<ResponseKecamatan>


    suspend fun getProvinsi(
        country: String
    ): Resp<LiveData<ResponseProvinsi>>
    fun getDownloadedProvinsi(): LiveData<ResponseProvinsi>


    suspend fun getCity(
        provinsi: String
    ): Resp<LiveData<ResponseCity>>
    fun getDownloadedCity(): LiveData<ResponseCity>


    suspend fun getSektorEkonomi(): Resp<LiveData<ResponseSektorEkonomi>>
    fun getDownloadedSektorEkonomi(): LiveData<ResponseSektorEkonomi>


    /**
     * getDropdown, getDropdownBank and getDropdownPinjaman take the same type and value Strings
     * but return three different response types, each with its own getter, so their results are
     * not interchangeable.
     */
    suspend fun getDropdown(
        type: String,
        value: String
    ): Resp<LiveData<ResponseDropdown>>
    fun getDownloadedResponseDropdown(): LiveData<ResponseDropdown>


    suspend fun getDropdownBank(
        type: String,
        value: String
    ): Resp<LiveData<ResponseDropdownBank>>
    fun getDownloadedResponseDropdownBank(): LiveData<ResponseDropdownBank>


    suspend fun getDropdownPinjaman(
        type: String,
        value: String
    ): Resp<LiveData<ResponseDropdownPinjaman>>
    fun getDownloadedResponseDropdownPinjaman(): LiveData<ResponseDropdownPinjaman>


    /**
     * Takes the same promo_code, nominal and carts as postPembayaranLender but no promo_id or
     * potongan.
     */
    suspend fun postPromoCodeLender(
        promo_code: String,
        nominal: Int?,
        carts: List<String>
    ): Resp<LiveData<ResponsePostPromoCodeLender>>
    fun getDownloadedPostPromoCodeLender(): LiveData<ResponsePostPromoCodeLender>

    suspend fun getAktivitasBorrower(): Resp<LiveData<ResponseAktivitasBorrower>>
    fun getDownloadedAktivitasBorrower(): LiveData<ResponseAktivitasBorrower>


    /**
     * getPinjaman and getPinjamanLender both take a String type but return ResponsePinjamanSaya
     * and ResponsePinjamanLender respectively, each observed through its own getter.
     */
    suspend fun getPinjaman(
        type: String
    ): Resp<LiveData<ResponsePinjamanSaya>>
    fun getDownloadedPinjamanSaya(): LiveData<ResponsePinjamanSaya>


    suspend fun getDetailPinjamanSaya(
        loan_id: String
    ): Resp<LiveData<ResponseDetailPinjaman>>
    fun getDownloadedDetailPinjamanSaya(): LiveData<ResponseDetailPinjaman>


    /**
     * jumlah is an Int, capped at 2,147,483,647 by the type. customer_id comes from the caller
     * rather than from state behind this interface.
     */
    suspend fun postWithdrawal(
        customer_id: String,
        jumlah: Int
    ): Resp<LiveData<ResponseWithdrawal>>
    fun getDownloadedWithdrawal(): LiveData<ResponseWithdrawal>


    suspend fun getDashboardLenderRdl(): Resp<LiveData<ResponseDashboardLenderRdl>>
    fun getDownloadedDashboardLenderRdl(): LiveData<ResponseDashboardLenderRdl>


    suspend fun getPinjamanLender(
        type: String
    ): Resp<LiveData<ResponsePinjamanLender>>
    fun getDownloadedPinjamanLender(): LiveData<ResponsePinjamanLender>


    /**
     * Takes no arguments. Its getter is getRefreshData rather than a getDownloaded name, so a
     * search for that prefix will miss it.
     */
    suspend fun refresh(): Resp<LiveData<ResponseRefresh>>
    fun getRefreshData(): LiveData<ResponseRefresh>
}
