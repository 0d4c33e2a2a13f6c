/*
 * Declares the Retrofit contract for a REST backend that serves borrower and lender accounts,
 * along with the factory that builds a working client for it. Each suspend method maps to one HTTP
 * request and returns a Retrofit Response, whose body is parsed by Gson into the named model on a
 * 2xx status; otherwise the body is null and errorBody holds the raw reply. Network failures
 * surface as exceptions thrown from the suspending call rather than as a Response. Callers obtain
 * an instance through the companion invoke, which wires OkHttp interceptors, timeouts and the Gson
 * converter. The nested classes shape the JSON body for the autolending request.
 */
package id.co.drateria.data

import android.content.Context

import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor

import id.co.drateria.data.interceptor.RequestInterceptor
import id.co.drateria.data.response.City.ResponseCity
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

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each environment has two hosts, a main host and a separate api host, and every URL ends in a
 * slash, which Retrofit requires of a base URL that carries a path.
 */
const val STAGING_URL = "https://staging.example/"
const val STAGING_BPR_API_URL = "https://api.staging.example/"

/**
 * This is the development pair, in the same two-host shape as the staging pair above.
 */
const val DEV_URL = "https://dev.example/"
const val DEV_BPR_API_URL = "https://api.dev.example/"

/**
 * This is the production pair, which BASE_URL and BASE_BPR_API_URL below alias.
 */
const val PROD_URL = "https://prod.example/"
const val PROD_BPR_API_URL = "https://api.prod.example/"

// Active endpoints point at production
const val BASE_URL = PROD_URL
/**
 * The value is a compile-time alias, so any code that reads BASE_BPR_API_URL gets the production
 * api host, unless both aliases are repointed together to another pair.
 */
const val BASE_BPR_API_URL = PROD_BPR_API_URL
/**
 * This is a relative segment with no leading slash, so appending it to a base that ends in a slash
 * gives a path ending in "api/".
 */
const val API = "api/"

//kelas ini berbentuk interface dengan api
interface ApiService {

    /**
     * Path templates here start with "/", so Retrofit resolves them against the host root of the
     * base URL and drops the base's own "/api/" path. For example, "/api/masuk" becomes host +
     * "/api/masuk", not "/api/api/masuk". Form fields are sent URL-encoded as email=…&password=….
     */
    @FormUrlEncoded
    @POST("/api/masuk")
    suspend fun postLogin(
            @Field("email") email: String,
            @Field("password") password: String
    ): Response<ResponseLogin>

    /**
     * A GET with no parameters or body.
     */
    @GET("/api/refresh")
    suspend fun getRefresh(
    ): Response<ResponseRefresh>

    /**
     * Sends only the email field, URL-encoded, to request a password reset.
     */
    @FormUrlEncoded
    @POST("/api/lupa-password")
    suspend fun postForgetPassword(
            @Field("email") email: String
    ): Response<ResponseForgetPassword>


    /**
     * This is a bare GET. Any user identity has to come from headers added by an interceptor,
     * because the method takes no arguments.
     */
    @GET("/api/resend-verification")
    suspend fun getResendVerification(): Response<ResponseResendVerification>

    //Dashboard Borrower
    @GET("/api/borrower/dashboard")
    suspend fun getDashboardBorrower(): Response<ResponseDashboardBorrower>

    //Dashboard Lender
    @GET("/api/lender/dashboard")
    suspend fun getDashboardLender(): Response<ResponseDashboardLender>

    /**
     * This reads the RDL balance into its own model, separate from the main lender dashboard
     * above.
     */
    @GET("/api/lender/rdl-balance")
    suspend fun getDashboardLenderRdl(): Response<ResponseDashboardLenderRdl>

    //Get Pinjaman Lender
    @GET("/api/lender/project?")
    suspend fun getPinjamanLender(@Query("type") type: String): Response<ResponsePinjamanLender>

    //Merubah Password
    @FormUrlEncoded
    @POST("/api/borrower/ubah-password")
    suspend fun postChangePassword(
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String,
        @Field("confirm_password") confirmPassword: String
    ): Response<ResponseUbahPasswordLender>

    //Get Dropdown Provinsi
    @GET("/api/utils/dropdown-prov?")
    suspend fun getProvinsi(@Query("country") type: String): Response<ResponseProvinsi>

    //Get City Dropdown
    @GET("/api/utils/dropdown-city?")
    suspend fun getCity(@Query("prov") type: String): Response<ResponseCity>

    //Get Kecamatan
    @GET("/api/utils/dropdown-kecamatan?")
    suspend fun getKecamatan(
        @Query("prov") provId: String,
        @Query("kota") kotaId: String
    ): Response<ResponseKecamatan>

    //Get Kelurahan
    @GET("/api/utils/dropdown-kelurahan?")
    suspend fun getKelurahan(
        @Query("prov") provId: String,
        @Query("kota") kotaId: String,
        @Query("camat") camatId: String
    ): Response<ResponseKelurahan>

    //Post Register Borrower
    @FormUrlEncoded
    @POST("/api/daftar/borrower")
    suspend fun postDaftarBorrower(
        @Field("user_type") userType: String,
        @Field("no_ktp") noKTP: String,
        @Field("nama") nama: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("tanggal_lahir") tglLahir: String,
        @Field("jenis_kelamin") jenisKelamin: String,
        @Field("status_pernikahan") statusNikah: String,
        @Field("nomor_hp") noHp: String,
        @Field("no_npwp") noNPWP: String,
        @Field("no_akta") noAkta: String,
        @Field("kontak_person") kontakPerson: String,
        @Field("jabatan_kontak_person") jabatanKontak: String,
        @Field("tanggal_berdiri") tglBerdiri: String,
        @Field("tick_setuju") tickSetuju: String
    ): Response<ResponseFormBorrower>

    //Get Sektor Ekonomi
    @GET("/api/utils/dropdown?lang=id&type=sektor_ekonomi")
    suspend fun getSektorEkonomi(): Response<ResponseSektorEkonomi>

    //Post Register Lender
    @FormUrlEncoded
    @POST("/api/daftar/lender")
    suspend fun postDaftarLender(
        @Field("user_type") userType: String,
        @Field("no_ktp") noKTP: String,
        @Field("nama") name: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("tanggal_lahir") tglLahir: String,
        @Field("jenis_kelamin") jenisKelamin: String,
        @Field("status_pernikahan") statusNikah: String,
        @Field("nomor_hp") noHp: String,
        @Field("no_npwp") noNPWP: String,
        @Field("no_akta") noAkta: String,
        @Field("kontak_person") kontakPerson: String,
        @Field("jabatan_kontak_person") jabatanKontak: String,
        @Field("tanggal_berdiri") tglBerdiri: String,
        @Field("language") language: String,
        @Field("referal_code") referalCode: String,
        @Field("tick_setuju") tickSetuju: String,
        @Field("nomor_hp1") nomorHP1: String
    ): Response<ResponseFormLender>

    //Post Email Validation
    @POST("https://registration-service.example/registration/validation-email")
    @FormUrlEncoded
    suspend fun postEmailValidation(
        @Field("email") email: String?,
        @Field("user_level") userLevel: String
    ): Response<ResponseEmailValidation>

    //Post NoTelp Validation
    @POST("https://registration-service.example/registration/validation-notelp")
    @FormUrlEncoded
    suspend fun postNoTelpValidation(
        @Field("nomor_hp") noHP: String?,
        @Field("user_level") userLevel: String
    ): Response<ResponseNoTelpValidation>

    //Post NIK Validation
    @POST("https://registration-service.example/registration/validation-nik")
    @FormUrlEncoded
    suspend fun postNIKValidation(
        @Field("no_ktp") noKTP: String?,
        @Field("user_level") userLevel: String
    ): Response<ResponseNIKValidation>

    @Multipart
    @POST("/api/borrower/setting?submit=true")
    suspend fun postVerifBorrower(
        @Part("nama") nama: RequestBody,
        @Part("no_ktp") noKTP: RequestBody,
        @Part("tempat_lahir") tmpLahir: RequestBody,
        @Part("tanggal_lahir") tglLahir: RequestBody,
        @Part("jenis_kelamin") jenisKelamin: RequestBody,
        @Part("agama") agama: RequestBody,
        @Part("pendidikan") pendidikan: RequestBody,
        @Part("status_pernikahan") statusNikah: RequestBody,
        @Part("alamat") alamat: RequestBody,
        @Part("alamat_sekarang") alamatSekarang: RequestBody,
        @Part("is_same_address") isSameAddress: RequestBody,
        @Part("provinsi") provinsi: RequestBody,
        @Part("kota") kota: RequestBody,
        @Part("tanggal_menempati_rumah") tanggalMenempatiRumah: RequestBody,
        @Part("status_rumah") statusRumah: RequestBody,
        @Part("no_kk") noKK: RequestBody,
        @Part("telepon_rumah") noTelfonRumah: RequestBody,
        @Part("nama_ayah") namaAyah: RequestBody,
        @Part("nama_ibu") namaIbu: RequestBody,
        @Part("jumlah_saudara") jlhSaudara: RequestBody,
        @Part("nama_pasangan") namaPasangan: RequestBody,
        @Part("ktp_pasangan") ktpPasangan: RequestBody,
        @Part("jumlah_tanggungan") jlhTanggungan: RequestBody,
        @Part("no_akta") noAkta: RequestBody,
        @Part("no_npwp") noNPWP: RequestBody,
        @Part("pekerjaan") pekerjaan: RequestBody,
        @Part("sektor_ekonomi") sektorEkonomi: RequestBody,
        @Part("badan_hukum") badanHukum: RequestBody,
        @Part("nama_perusahaan") namaPerusahaan: RequestBody,
        @Part("nama_dagang") namaDagang: RequestBody,
        @Part("alamat_perusahaan") alamatPerusahaan: RequestBody,
        @Part("tanggal_berdiri") tanggalBerdiri: RequestBody,
        @Part("jumlah_karyawan") jlhKaryawan: RequestBody,
        @Part("kontak_person") kontakPerson: RequestBody,
        @Part("jabatan_kontak_person") kontakPersonHP: RequestBody,
        @Part("pemilik_manfaat_utama") pemilikMU: RequestBody,
        @Part("alamat_pemilik_manfaat_utama") alamatPemilikMU: RequestBody,
        @Part("website") website: RequestBody,
        @Part("pemilik_saham") pemilikSaham: RequestBody,
        @Part("persentase_saham") persenPemilikSaham: RequestBody,
        @Part("produk_yang_dihasilkan") produkDihasilkan: RequestBody,
        @Part("total_penjualan_saat_ini") totalPenjualanSaatIni: RequestBody,
        @Part("total_penjualan_tahun_lalu") totalPenjualanTahunLalu: RequestBody,
        @Part("total_keuntungan_saat_ini") totalKeuntunganSaatIni: RequestBody,
        @Part("total_keuntungan_tahun_lalu") totalKeuntunganTahunLalu: RequestBody,
        @Part("upload_ktp") uploadKTP: RequestBody?,
        @Part("upload_selfie") uploadSelfie: RequestBody?,
        @Part("upload_selfie_no_ktp") uploadSelfieNoKTP: RequestBody?,
        @Part("upload_kk") uploadKK: RequestBody?,
        @Part("upload_akta") uploadAkta: RequestBody?,
        @Part("upload_npwp") uploadNPWP: RequestBody?,
        @Part("upload_struktur") uploadStruktur: RequestBody?,
        @Part("emergency_contact_nama") emergencyName: RequestBody,
        @Part("emergency_contact_hp") emergencyPhone: RequestBody,
        @Part("emergency_contact_hubungan") emergencyHubungan: RequestBody,
        @Part("kode_pos") kodepos: RequestBody

    ): Response<ResponseVerifBorrower>


    /**
     * Named text parts work as in the borrower form. The five upload parts and
     * upload_selfie_no_ktp are MultipartBody.Part values with no name in the annotation, as
     * Retrofit requires for that type. Their part name and any filename come from how each Part
     * was built. A null Part, tin or lanvira_id is left out of the request.
     */
    @Multipart
    @POST("/api/lender/setting?submit=true")
    suspend fun postVerifLender(
        @Part("nama") nama: RequestBody,
        @Part("no_ktp") noKTP: RequestBody,
        @Part("tempat_lahir") tempatlahir: RequestBody,
        @Part("tanggal_lahir") tgllahir: RequestBody,
        @Part("jenis_kelamin") jeniskelamin: RequestBody,
        @Part("agama") agama: RequestBody,
        @Part("pendidikan") pendidikan: RequestBody,
        @Part("status_pernikahan") statuspernikahan: RequestBody,
        @Part("alamat") alamat: RequestBody,
        @Part("alamat_sekarang") alamatsek: RequestBody,
        @Part("is_same_address") issameaddress: RequestBody,
        @Part("provinsi") provinsi: RequestBody,
        @Part("kota") kota: RequestBody,
        @Part("kode_pos") kodepos: RequestBody,
        @Part("no_kk") nokk: RequestBody,
        @Part("telepon_rumah") telprmh: RequestBody,
        @Part("nama_ibu") namaibu: RequestBody,
        @Part("pekerjaan") pekerjaan: RequestBody,
        @Part("no_akta") noakta: RequestBody,
        @Part("no_npwp") nonpwp: RequestBody,
        @Part("nama_perusahaan") namaperusahaan: RequestBody,
        @Part("sektor_ekonomi") sektorekonomi: RequestBody,
        @Part("badan_hukum") badanhukum: RequestBody,
        @Part("tanggal_mulai_bekerja") tanggalmulai: RequestBody,
        @Part("telepon_kantor") teleponkantor: RequestBody,
        @Part("nama_dagang") namadagang: RequestBody,
        @Part("alamat_perusahaan") alamatperusahaan: RequestBody,
        @Part("tanggal_berdiri") tanggalberdiri: RequestBody,
        @Part("jumlah_karyawan") jlhkaryawan: RequestBody,
        @Part("pemilik_manfaat_utama") pemiliknfaatutama: RequestBody,
        @Part("alamat_pemilik_manfaat_utama") alamatpemiliknfaatutama: RequestBody,
        @Part upload_ktp: MultipartBody.Part?,
        @Part upload_selfie: MultipartBody.Part?,
        @Part upload_kk: MultipartBody.Part?,
        @Part upload_npwp: MultipartBody.Part?,
        @Part upload_akta: MultipartBody.Part?,
        @Part("website") website: RequestBody,
        @Part("pemilik_saham") pemiliksaham: RequestBody,
        @Part("persentase_saham") persentasesaham: RequestBody,
        @Part("kewarganegaraan") kewarganegaraan: RequestBody,
        @Part("sumber_dana") sumberdana: RequestBody,
        @Part("bni_monthly_income") monthlyincome: RequestBody,
        @Part("emergency_contact_nama") emergencyName: RequestBody,
        @Part("emergency_contact_hp") emergencyPhone: RequestBody,
        @Part("emergency_contact_hubungan") emergencyHubungan: RequestBody,
        @Part("tin") tin: RequestBody?,
        @Part("lanvira_id") lanviraID: RequestBody?,
        @Part upload_selfie_no_ktp: MultipartBody.Part?,
        @Part("kecamatan") kecamatan: RequestBody,
        @Part("kelurahan") kelurahan: RequestBody,
        @Part("rt") rt: RequestBody,
        @Part("rw") rw: RequestBody,
        @Part("nomor_hp") nomorhp: RequestBody,
        @Part("nomor_hp1") nomorhp1: RequestBody,
        @Part("tempat_berdiri") tempatberdiri: RequestBody
    ): Response<ResponseVerifLender>

    /**
     * This POST has no parameters, so Retrofit sends an empty request body. The reply is parsed
     * with the BPR verification model, not a lender-specific one.
     */
    @POST("/api/lender/update-reg")
    suspend fun postVerificationLender(
    ): Response<ResponseVerifBpr>

    /**
     * This reads the saved borrower settings from the same path that postVerifBorrower submits to,
     * without the submit query.
     */
    @GET("/api/borrower/setting")
    suspend fun getDataBorrower(): Response<ResponseGetDataBorrower>

    /**
     * This reads the lender settings from the same path that postVerifLender posts to.
     */
    @GET("/api/lender/setting")
    suspend fun getDataLender(): Response<ResponseDataLender>

    /**
     * The borrower's own project list is filtered by the type query, in the same way as
     * getPinjamanLender on the lender path.
     */
    @GET("/api/borrower/project?")
    suspend fun getPinjaman(@Query("type") type: String): Response<ResponsePinjamanSaya>

    /**
     * loan_id is URL-encoded into a single path segment, so a value containing "/" cannot reach a
     * deeper path.
     */
    @GET("/api/borrower/project/{loan_id}")
    suspend fun getDetailPinjamanSaya(@Path("loan_id") loan_id: String): Response<ResponseDetailPinjaman>

    //Post Daftar Bpr
    @POST("/api/lender/register-bpr")
    suspend fun postRegisterBpr(): Response<ResponseRegisBpr>

    //Get Peluang Lender
    @GET("/api/lender/project?&type=peluang")
    suspend fun getPeluangLender(): Response<ResponsePeluangLender>

    //Get Deposito Lender
    @GET("/api/lender/bpr/deposito?")
    suspend fun getPendanaanDepositoBpr(
        @Query("type") type: String
    ): Response<ResponsePendanaanDeposito>

    //Get Peluang Deposito
    @GET("/api/lender/bpr/deposito")
    suspend fun getPeluangDepositoBpr(): Response<ResponsePeluangDeposito>

    //Get Detail Proyek Lender
    @GET("/api/lender/project/{loan_id}")
    suspend fun getDetailProyekLender(
        @Path("loan_id") loan_id: String
    ): Response<ResponseDetailProyekLender>

    //Get Pendanaanku Lender
    @GET("/api/lender/project/{loan_id}")
    suspend fun getDetailPendanaankuLender(
        @Path("loan_id") loan_id: String
    ): Response<ResponseDetailPendanaankuLender>

    //Get Detail BPR
    @GET("/api/lender/bpr/deposito/{deposito_bpr_id}")
    suspend fun getDetailBpr(
        @Path("deposito_bpr_id") id: String
    ): Response<ResponseDetailBpr>

    /**
     * This URL is the same one the two detail GETs above read, used here as a POST. Booleans are
     * form-encoded as "true" or "false". jumlah_pendanaan is a Long, so amounts beyond the Int
     * range of 2,147,483,647 still fit.
     */
    @FormUrlEncoded
    @POST("/api/lender/project/{loan_id}")
    suspend fun postPendanaanLender(
        @Path("loan_id") loan_id: String,
        @Field("jumlah_pendanaan") jlhPendanaan: Long,
        @Field("tick_setuju") tickSetuju: Boolean,
        @Field("is_asuransi") asuransi: Boolean,
        @Field("catatan") catatan: String
    ): Response<responsePendanaan>

    /**
     * This goes under a payment path keyed by deposito_bpr_id. nominal is an Int, so the largest
     * amount it can carry is 2,147,483,647. For a deposit of 5,000,000 the form sends
     * nominal=5000000&tick_syarat=true&tick_setuju=true&catatan=… with the flags as given.
     */
    @FormUrlEncoded
    @POST("/api/xendit/pembayaran/{deposito_bpr_id}")
    suspend fun postAjukanDeposito(
        @Path("deposito_bpr_id") id: String,
        @Field("nominal") nominal: Int,
        @Field("tick_syarat") syarat: Boolean,
        @Field("tick_setuju") setuju: Boolean,
        @Field("catatan") catatan: String
    ): Response<ResponseAjukanDeposito>

    /**
     * Null values among the nullable fields are left out of the form entirely, while non-null
     * Strings are always sent, even when empty. Long and Int values are written as plain decimal
     * digits. For example, tenor=12 and jaminan=null send tenor=12 with no jaminan key.
     */
    @FormUrlEncoded
    @POST("/api/borrower/ajukanproject")
    suspend fun postAjukanPinjamanBorroower(
        @Field("project_name") project_name: String,
        @Field("project_tujuan") project_tujuan: String?,
        @Field("metode_pembayaran") metode_pembayaran: String?,
        @Field("jumlah_pengajuan") jumlah_pengajuan: Int?,
        @Field("jumlah") jumlah: Int?,
        @Field("tenor") tenor: Int?,
        @Field("kapan_diperlukan") kapan_diperlukan: String?,
        @Field("pendapatan_tahun_lalu") pendapatan_tahun_lalu: Long?,
        @Field("biayahpp_tahun_lalu") biayahpp_tahun_lalu: Long?,
        @Field("biayaops_tahun_lalu") biayaops_tahun_lalu: Long?,
        @Field("aset_sekarang") aset_sekarang: Long?,
        @Field("hutang_sekarang") hutang_sekarang: Long?,
        @Field("jaminan") jaminan: String?,
        @Field("doc_type") doc_type: String?,
        @Field("bentuk") bentuk: String?,
        @Field("alamat_agunan") alamat_agunan: String?,
        @Field("provinsi_agunan") provinsi_agunan: String,
        @Field("kota_agunan") kota_agunan: String,
        @Field("nilai_pelapor") nilai_pelapor: Long?,
        @Field("keterangan") keterangan: String?,
        @Field("credit_card") credit_card: String,
        @Field("bank_credit_card") bank_credit_card: String,
        @Field("jumlah_pinjaman_cc") jumlah_pinjaman_cc: Long?,
        @Field("cicilan_cc") cicilan_cc: Long?,
        @Field("outstanding_cc") outstanding_cc: Long?,
        @Field("sisa_bulan_cicilan_cc") sisa_bulan_cicilan_cc: String?,
        @Field("pinjaman_lain") pinjaman_lain: String,
        @Field("jenis_penyedia") jenis_penyedia: String,
        @Field("bank_pinjaman_lain") bank_pinjaman_lain: String?,
        @Field("nama_pinjaman_lain") nama_pinjaman_lain: String,
        @Field("jumlah_pinjaman") jumlah_pinjaman: Long?,
        @Field("cicilan") cicilan: Long?,
        @Field("outstanding") outstanding: Long?,
        @Field("sisa_bulan_cicilan") sisa_bulan_cicilan: String,
        @Field("loan_afiliasi") loan_afiliasi: String,
        @Field("cek_pihak_ketiga") cek_pihak_ketiga: String
    ): Response<ResponseAjukanPinjaman>

    /**
     * This is the generic dropdown lookup. The same URL also backs getDropdownPinjaman and
     * getDropdownBank below; only the response model differs. The caller must pair each type with
     * the matching method, or Gson parses the reply into the wrong shape.
     */
    @GET("/api/utils/dropdown?")
    suspend fun getDropdown(
        @Query("type") type: String,
        @Query("lang") lang: String
    ): Response<ResponseDropdown>

    /**
     * This uses the same endpoint and query pair as getDropdown, with the reply parsed as the loan
     * dropdown model.
     */
    @GET("/api/utils/dropdown?")
    suspend fun getDropdownPinjaman(
        @Query("type") type: String,
        @Query("lang") lang: String
    ): Response<ResponseDropdownPinjaman>

    /**
     * This uses the same endpoint again, with the reply parsed as the bank dropdown model.
     */
    @GET("/api/utils/dropdown?")
    suspend fun getDropdownBank(
        @Query("type") type: String,
        @Query("lang") lang: String
    ): Response<ResponseDropdownBank>

    /**
     * This fetches the borrower activity feed with no paging. getAktivitasLenderPagination is the
     * paged form on the lender side.
     */
    @GET("/api/borrower/activity")
    suspend fun getAktivitasBorrower(): Response<ResponseAktivitasBorrower>

    /**
     * This fetches the unpaged lender activity feed, parsed with the same model as the paged
     * variant.
     */
    @GET("/api/lender/activity")
    suspend fun getAktivitasLender(): Response<ResponseAktivitasLender>

    /**
     * This reads the lender payment cart. deleteCartPembayaran removes entries under this same
     * path.
     */
    @GET("/api/lender/pembayaran")
    suspend fun getPembayaranLender(): Response<ResponsePembayaranLender>

    /**
     * This reads the borrower payment data from the path that postPembayaranBorrower posts to.
     */
    @GET("/api/borrower/pembayaran")
    suspend fun getPembayaranBorrower(): Response<ResponsePembayaranBorrower>

    /**
     * has_rdl replaces the entire last path segment, so the string chosen decides the endpoint. A
     * value such as "pembayaran" posts to /api/lender/pembayaran. The list field repeats its key
     * once per element, so carts of ["a","b"] sends carts=a&carts=b. promo_id, nominal and
     * potongan are left out when null.
     */
    @FormUrlEncoded
    @POST("/api/lender/{has_rdl}")
    suspend fun postPembayaranLender(
        @Field("promo_code") promo_code: String,
        @Field("promo_id") promo_id: String?,
        @Field("nominal") nominal: Int?,
        @Field("potongan") potongan: Int?,
        @Field("carts") carts: List<String>,
        @Field("channel_type") channel_type: Int,
        @Path("has_rdl") hasrdl: String
    ): Response<ResponsePostPembayaranLender>

    /**
     * The "[]" in the field name is sent literally and repeated per element, so two cart ids
     * produce cart_id[]=x&cart_id[]=y.
     */
    @FormUrlEncoded
    @POST("/api/lender/is-valid-promo")
    suspend fun postCheckPromo(
        @Field("promo_code") promo_code: String,
        @Field("nominal") nominal: Int?,
        @Field("cart_id[]") cart_id: List<String>
    ): Response<ResponsePostPromoCodeLender>

    /**
     * These fields match postPembayaranLender, but the path is fixed under borrower, with no
     * has_rdl segment.
     */
    @FormUrlEncoded
    @POST("/api/borrower/pembayaran")
    suspend fun postPembayaranBorrower(
        @Field("promo_code") promo_code: String,
        @Field("promo_id") promo_id: String?,
        @Field("nominal") nominal: Int?,
        @Field("potongan") potongan: Int?,
        @Field("carts") carts: List<String>,
        @Field("channel_type") channel_type: Int

    ): Response<ResponsePostPembayaran>

    /**
     * This deletes a single cart entry by id under the lender payment path.
     */
    @DELETE("/api/lender/pembayaran/{cart_id}")
    suspend fun deleteCartPembayaran(
        @Path("cart_id") cart_id: String
    ): Response<ResponseDeleteCart>

    /**
     * This reads the BPR section of the lender dashboard.
     */
    @GET("/api/lender/bpr/dashboard")
    suspend fun getDashboardBprLender(): Response<ResponseDashboardBprLender>

    /**
     * This is a POST with no parameters, so it sends an empty body and parses the banner reply.
     */
    @POST("/api/lender/banner")
    suspend fun postShowBanner(): Response<ResponseShowBanner>

    /**
     * doc_path is URL-encoded as one path segment, so a value like "a/b" goes out as "a%2Fb"
     * instead of two segments.
     */
    @GET("/api/lender/doc-status/{doc_path}")
    suspend fun getDocumentStatus(
        @Path("doc_path") path: String
    ): Response<ResponseDocumentStatus>

    /**
     * This reads the lender network data, which is parsed as the referral-code model.
     */
    @GET("/api/lender/network")
    suspend fun getReferalCode(): Response<ResponseReferalCode>

    /**
     * This is the paged form of getAktivitasLender. Both values are Strings and go straight into
     * the query, so page "2" with pageSize "10" sends page=2&pageSize=10.
     */
    @GET("/api/lender/activity?")
    suspend fun getAktivitasLenderPagination(
        @Query("page") pageCount: String,
        @Query("pageSize") pageSize: String
    ): Response<ResponseAktivitasLender>

    /**
     * for_user picks the account owner segment, so "lender" posts to /api/lender/bankaccount. The
     * two Int flags are omitted when null and otherwise sent as their digits, such as
     * is_bank_utama=1.
     */
    @POST("/api/{for_user}/bankaccount")
    @FormUrlEncoded
    suspend fun postBankAccount(
        @Field("bank_id") bankId: String,
        @Field("nama_pemilik_rekening") namaPemilik: String,
        @Field("is_bank_utama") is_default: Int?,
        @Field("is_repayment") is_repay: Int?,
        @Field("nomor_rekening") noRekening: String,
        @Path("for_user") for_user: String
    ): Response<ResponseAddAccountBank>

    /**
     * This lists bank accounts for the owner segment given, the same path postBankAccount writes
     * to.
     */
    @GET("/api/{for_user}/bankaccount")
    suspend fun getBankAccount(
        @Path("for_user") for_user: String
    ): Response<ResponseGetAccountBank>

    @POST("/api/lender/autolending")
    suspend fun postAutoLending(
        @Body autolending: Any?
    ): Response<ResponseAutoLending>

    /**
     * This posts under a different path prefix on the same host. customer_id and jumlah are
     * form-encoded, and jumlah is bounded by the Int range.
     */
    @FormUrlEncoded
    @POST("/api/admkom/3rdparty/instamoney/lender-withdrawal")
    suspend fun postWithdrawal(
        @Field("customer_id") customerId: String,
        @Field("jumlah") jumlah: Int
    ): Response<ResponseWithdrawal>

    /**
     * All three path values are encoded into their own segments, and the Boolean query is written
     * as "true" or "false". For example, for_user "lender", bankId "B", account "123" and type
     * true target /api/lender/bankaccount/B/123 with utama=true. No body is declared, so an empty
     * one is sent.
     */
    @POST("/api/{for_user}/bankaccount/{bank_id}/{nomor_rekening}?")
    suspend fun postEditBankAccount(
        @Path("bank_id") bankId: String,
        @Path("nomor_rekening") noRekening: String,
        @Path("for_user") forUser: String,
        @Query("utama") type: Boolean
    ): Response<ResponseEditBank>

    /**
     * This uses the same three-segment path as postEditBankAccount, with DELETE and no query.
     */
    @DELETE("/api/{for_user}/bankaccount/{bank_id}/{nomor_rekening}")
    suspend fun deleteBankAccount(
        @Path("bank_id") bankId: String,
        @Path("nomor_rekening") noRekening: String,
        @Path("for_user") forUser: String
    ): Response<ResponseDeleteBank>

    /**
     * This reads the collection record for one loan under the lender path.
     */
    @GET("/api/lender/collection/{loan_id}")
    suspend fun getCatatanPendanaanku(@Path("loan_id") loan_id: String): Response<ResponseCatatanPendanaanku>

    /**
     * This reads the landing-page data from the utils path and needs no arguments.
     */
    @GET("/api/utils/landing-data")
    suspend fun getLandingData(): Response<ResponseLandingData>

    /**
     * This checks the RDL status of the accounts for the owner segment given, such as "lender" or
     * "borrower".
     */
    @GET("/api/{for_user}/bankaccount/check-rdl")
    suspend fun checkBankAccountRdl(@Path("for_user") forUser: String): Response<ResponseCheckBankAccountRdl>


    /**
     * The companion is the only place in this interface where a usable ApiService is built.
     */
    companion object {
        // The operator form lets callers write ApiService(context). Each call builds a fresh
        // OkHttpClient and Retrofit, so instances do not share a connection pool. The context is
        // passed only to ChuckInterceptor.
        operator fun invoke(context: Context): ApiService {
            // invoke digunakan supaya kita dapat memanggil class Api service ini tanpa memerlukan object dari class ini sendiri
            val loggingInterceptor = HttpLoggingInterceptor()
            // logging interceptor untuk debugging per get dan post pada API
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

            // Gson reads and writes java.util.Date fields in the "yyyy-MM-dd HH:mm:ss" pattern,
            // using a 24-hour clock. serializeNulls only affects JSON bodies such as the
            // autolending request. Form and multipart values bypass Gson entirely.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create()

            // OkHttp application interceptors run in the order they are added. Chuck and the BASIC
            // logger therefore see each request before RequestInterceptor does, and any change it
            // makes is not part of what they record. BASIC logs only the request line, plus the
            // status, time and size of the reply, with no headers or bodies. The write timeout
            // also caps how long an upload such as a multipart form may stall. cache(null) keeps
            // responses off disk.
            val client = OkHttpClient.Builder()
                //client merupakan variabel dari okhttp client
                .addInterceptor(ChuckInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(RequestInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                //connect timeout merupakan waktu yang dibutuhkan untuk menyambungkan koneksi pada saat post atau mengambil data pada server
                // maksimal 60 detik jika melebihi akan time out dan tidak akan terjadi proses get atau post de server
                .readTimeout(60, TimeUnit.SECONDS)
                //read timeout merupakan waktu yang dibutuhkan aplikasi untuk merespon pada server
                // maksimal 60 detik jika melebihi read time out dan proses tidak akan terlaksana
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(null)
                .build()
            // This base URL is a literal, not BASE_URL. Its "/api/" path is replaced by the
            // absolute paths in the annotations, and the full URLs on the validation endpoints
            // override the host entirely.
            return Retrofit.Builder()
                .client(client)
                .baseUrl("https://lending-platform.example/api/")
                .addConverterFactory(
                    GsonConverterFactory.create(gson)
                )
                .build()
                .create(ApiService::class.java)
        }
    }

    /**
     * Gson writes fields through reflection, so these private properties still appear in the JSON,
     * keyed by their Kotlin names. For example, tenure 12 becomes "tenure":12.
     */
    class Auto_land(
        private val created_at: String, private val credit_rate: String, private val tenure: Int, private val bunga: Int, private val nominal_pinjaman: Int
    )

    /**
     * This wraps Auto_land under the "autolending" key, which is the shape passed as the body of
     * postAutoLending.
     */
    class AutoLending(
        private val autolending: Auto_land?
    )
}
