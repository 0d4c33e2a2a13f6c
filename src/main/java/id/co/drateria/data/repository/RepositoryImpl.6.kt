package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseEmailValidation
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.ResponseNoTelpValidation
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import id.co.drateria.data.response.login.ResponseLogin
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

import io.sentry.Sentry

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CREATED
import java.net.HttpURLConnection.HTTP_OK

/**
 * Each post method pushes a successful body into its own LiveData and wraps that same LiveData in
 * Resp.Success, so observers see only the latest result per endpoint.
 */
class RepositoryImpl(
    private val apiService: ApiService
) : Repository {
    /**
     * postValue hands the value to the main thread later, so a LiveData returned in Resp.Success
     * may not hold the new body yet when the caller first reads it.
     */
    private val _downloadedVerifLender = MutableLiveData<ResponseVerifLender>()
    private val _downloadedAjukanPinjaman = MutableLiveData<ResponseAjukanPinjaman>()
    private val _downloadedLogin= MutableLiveData<ResponseLogin>()
    private val _downloadedEmailValidation = MutableLiveData<ResponseEmailValidation>()
    private val _downloadedNoTelpValidation = MutableLiveData<ResponseNoTelpValidation>()

    override suspend fun postVerifLender(
        nama: RequestBody?, no_ktp: RequestBody?,
        tempat_lahir: RequestBody?, tanggal_lahir: RequestBody?, jenis_kelamin: RequestBody?,
        agama: RequestBody?, pendidikan: RequestBody?,status_pernikahan: RequestBody?, alamat: RequestBody?,
        alamat_sekarang: RequestBody?, is_same_address: RequestBody?,
        provinsi: RequestBody?, kota: RequestBody?, kodepos: RequestBody?, no_kk: RequestBody?,
        telepon_rumah: RequestBody?, nama_ibu: RequestBody?, pekerjaan: RequestBody?,
        no_akta: RequestBody?, no_npwp: RequestBody?, nama_perusahaan: RequestBody?,
        sektor_ekonomi: RequestBody?, badan_hukum: RequestBody?, tanggal_mulai_bekerja: RequestBody?,
        telepon_kantor: RequestBody?, nama_dagang: RequestBody?, alamat_perusahaan: RequestBody?,
        tanggal_berdiri: RequestBody?, jumlah_karyawan: RequestBody?, pemilik_manfaat_utama: RequestBody?,
        alamat_pemilik_manfaat_utama: RequestBody?, upload_ktp: MultipartBody.Part?,
        upload_selfie: MultipartBody.Part?, upload_kk: MultipartBody.Part?,
        upload_npwp: MultipartBody.Part?, upload_akta: MultipartBody.Part?,
        website: RequestBody?, pemilik_saham: RequestBody?, persentase_saham: RequestBody?,
        kewarganegaraan: RequestBody?, sumber_dana: RequestBody?, bni_monthly_income: RequestBody?,
        emergency_contact_nama: RequestBody?, emergency_contact_hp: RequestBody?, emergency_contact_hubungan: RequestBody?,
        tin: RequestBody?, lanvira_id: RequestBody?, upload_selfie_no_ktp: MultipartBody.Part?,
        kecamatan: RequestBody?, kelurahan: RequestBody?, rt: RequestBody?, rw: RequestBody?,
        nomor_hp : RequestBody?, nomor_hp1 : RequestBody?,tempat_berdiri : RequestBody?
    ): Resp<LiveData<ResponseVerifLender>>{
        // An exception from the call itself means no response exists; it goes to Sentry and
        // becomes Resp.Error without reading anything further.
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

        // A second guard: failures while reading or parsing the error body also become Resp.Error
        // instead of escaping the suspend function.
        try {
            // Only 200 counts as success here; every code other than 200 and 400 falls through to
            // ErrorEntity.Unknown.
            if (response.code() == HTTP_OK) {
                // A null body is posted as is.
                _downloadedVerifLender.postValue(response.body())
                return Resp.Success(getDownloadedVerifLender())
            } else if (response.code() == HTTP_BAD_REQUEST) {
                // A missing error body, invalid JSON, or a missing "status" or "message" key
                // throws, and the catch below turns that into Resp.Error.
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val msg = jsonObject.get("message").toString()
                // drop the first and last character wrapping the message
                val tusik = msg.length - 1
                val message = msg.substring(1, tusik)

                // An empty status or message, for example msg "[]" trimmed to "", skips this
                // return and ends in ErrorEntity.Unknown.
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
        // This is reached for unhandled status codes and for 400 responses with an empty status or
        // message.
        return Resp.Error(ErrorEntity.Unknown)
    }
    override fun getDownloadedAjukanPinjamanBorrower(): LiveData<ResponseAjukanPinjaman>{
        return _downloadedAjukanPinjaman
    }
    /**
     * This follows the same flow as postVerifLender: 200 is success, a 400 error body gets its
     * message trimmed, and everything else returns Unknown.
     */
    override suspend fun postAjukanPinjamanBorrower(
        project_name: String?, project_tujuan: String?, metode_pembayaran: String?,
        jumlah_pengajuan: Int?, jumlah: Int?, tenor: Int?, kapan_diperlukan: String?,
        pendapatan_tahun_lalu: Int?, biayahpp_tahun_lalu: Int?, biayaops_tahun_lalu: Int?,
        aset_sekarang: Int?, hutang_sekarang: Int?,
        jaminan: String?, doc_type: String?, bentuk: String?, alamat_agunan: String?,
        provinsi_agunan: String?, kota_agunan: String?, nilai_pelapor: Int?, keterangan: String?,
        credit_card: String?, bank_credit_card: String?, jumlah_pinjaman_cc: Int?,
        cicilan_cc: Int?, outstanding_cc: Int?, sisa_bulan_cicilan_cc: String?,
        pinjaman_lain: String?, jenis_penyedia: String?, bank_pinjaman_lain: String?,
        nama_pinjaman_lain: String?, jumlah_pinjaman: Int?, cicilan: Int?, outstanding: Int?,
        sisa_bulan_cicilan: String?, loan_afiliasi: Array<data_loan_afilasi>?, cek_pihak_ketiga: String?
    ): Resp<LiveData<ResponseAjukanPinjaman>>{
        val response = try {
            apiService.postAjukanPinjamanBorroower(
                project_name, project_tujuan, metode_pembayaran, jumlah_pengajuan, jumlah, tenor, kapan_diperlukan,
                pendapatan_tahun_lalu, biayahpp_tahun_lalu, biayaops_tahun_lalu, aset_sekarang, hutang_sekarang,
                jaminan, doc_type, bentuk, alamat_agunan, provinsi_agunan, kota_agunan, nilai_pelapor, keterangan,
                credit_card, bank_credit_card, jumlah_pinjaman_cc, cicilan_cc, outstanding_cc, sisa_bulan_cicilan_cc,
                pinjaman_lain, jenis_penyedia, bank_pinjaman_lain, nama_pinjaman_lain, jumlah_pinjaman, cicilan,
                outstanding, sisa_bulan_cicilan, loan_afiliasi, cek_pihak_ketiga
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(errorEntityFor(e))
        }
        try {
            if (response.code() == HTTP_OK) {
                _downloadedAjukanPinjaman.postValue(response.body())
                return Resp.Success(getDownloadedAjukanPinjamanBorrower())
            } else if (response.code() == HTTP_BAD_REQUEST) {
                // Parse failures here, including an empty key or a message under two characters,
                // are sent to Sentry and returned as Resp.Error.
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                val msg = jsonObject.get("message").toString()
                // drop the first and last character wrapping the message
                val tusik = msg.length - 1
                val message = msg.substring(1, tusik)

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
    override fun getDownloadedLogin(): LiveData<ResponseLogin> {
        return _downloadedLogin
    }

    /**
     * Unlike the verification and loan calls, failures here are not sent to Sentry.
     */
    override suspend fun postLogin(
        email: String?, password: String?
    ): Resp<LiveData<ResponseLogin>>{
        val response = try {
            apiService.postLogin(email,password)
        } catch (e: Exception) {
            return Resp.Error(errorEntityFor(e))
        }

        try {
            // Login treats only 201 as success, so a 200 reply falls through to
            // ErrorEntity.Unknown.
            if (response.code() == HTTP_CREATED) {
                _downloadedLogin.postValue(response.body())
                return Resp.Success(getDownloadedLogin())

            } else if (response.code() == HTTP_BAD_REQUEST) {
                val jsonObject = JSONObject(response.errorBody()?.string())
                val status = jsonObject.get("status").toString()
                // The message is used whole here, without dropping its first and last characters
                // as the loan and verification calls do.
                val message = jsonObject.get("message").toString()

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
    override fun getDownloadedEmailValidation(): LiveData<ResponseEmailValidation> {
        return _downloadedEmailValidation
    }

    /**
     * Success is 200, and a 400 error keeps the message untrimmed, as in postLogin. Failures are
     * not reported to Sentry.
     */
    override suspend fun postEmailValidation(
        email: String?, user_level: String?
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

        // This is reached for codes other than 200 and 400, or for a 400 with an empty status or
        // message.
        println("HTTP_UNKNOWN")
        return Resp.Error(ErrorEntity.Unknown)
    }
    override fun getDownloadedNoTelpValidation(): LiveData<ResponseNoTelpValidation> {
        return _downloadedNoTelpValidation
    }

}
