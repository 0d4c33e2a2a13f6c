package id.co.drateria.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.ApiService
import id.co.drateria.data.response.ErrorEntity
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseError
import id.co.drateria.data.response.regisBorrower.ResponseFormBorrower
import id.co.drateria.data.response.registerLender.ResponseFormLender
import id.co.drateria.data.response.verificationBorrower.ResponseVerifBorrower
import id.co.drateria.data.response.verificationLender.ResponseVerifLender

import io.sentry.Sentry

import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Repository over ApiService. Each post call returns its result as a Resp, and on success also
 * publishes the response body through one of the LiveData fields below.
 */
class RepositoryImpl(private val apiService: ApiService) : Repository {

    /**
     * Backing holders, exposed read-only through the getDownloaded* getters. Each success
     * overwrites the previous value, so observers only see the latest body.
     */
    private val _downloadedFormLender = MutableLiveData<ResponseFormLender>()
    private val _downloadedFormBorrower = MutableLiveData<ResponseFormBorrower>()
    private val _downloadedVerifBorrower = MutableLiveData<ResponseVerifBorrower>()
    private val _downloadedVerifLender = MutableLiveData<ResponseVerifLender>()

    override suspend fun postFormLender(
        user_type: String?,
        no_ktp: String?,
        name: String?,
        email: String?,
        password: String?,
        tanggal_lahir: String?,
        jenis_kelamin: String?,
        status_pernikahan: String?,
        nomor_hp: String?,
        no_npwp: String?,
        no_akta: String?,
        kontak_person: String?,
        jabatan_kontak_person: String?,
        tanggal_berdiri: String?,
        language: String?,
        referal_code: String?,
        tick_setuju: String?,
        nomor_hp1: String?
    ): Resp<LiveData<ResponseFormLender>> {
        try {
            val regisLender = apiService.postDaftarLender(
                user_type= user_type,
                no_ktp= no_ktp,
                name= name,
                email= email,
                password= password,
                tanggal_lahir= tanggal_lahir,
                jenis_kelamin= jenis_kelamin,
                status_pernikahan= status_pernikahan,
                nomor_hp= nomor_hp,
                no_npwp= no_npwp,
                no_akta= no_akta,
                kontak_person= kontak_person,
                jabatan_kontak_person= jabatan_kontak_person,
                tanggal_berdiri= tanggal_berdiri,
                language= language,
                referal_code= referal_code,
                tick_setuju= tick_setuju,
                nomor_hp1= nomor_hp1
            )
            // Only 201 counts as success here; any other 2xx or 5xx status falls through to
            // ErrorEntity.Unknown.
            if (regisLender.code()==201) {
                // postValue hands the value to the main thread later, so the LiveData inside the
                // returned Success may not hold this body yet when the caller first reads it. A
                // null body is posted as null.
                _downloadedFormLender.postValue(regisLender.body())
                return Resp.Success(getDownloadedFormLender())
            }
            else if (regisLender.code()==400) {
                // JSONObject throws if the error body is null or not a JSON object; the catch
                // below turns that into an errorEntityFor result. The error body stream can only
                // be read once.
                val errorBody = JSONObject(regisLender.errorBody()?.string())
                // get throws JSONException when "status" or "message" is missing, which also ends
                // in the catch.
                val code = errorBody.get("status").toString()
                var message = errorBody.get("message").toString()
                // drop the first and last character wrapped around the message
                message = message.substring(1, message.length-1)
                // A 400 with an empty status or message is not reported as ResponseError; it falls
                // through to ErrorEntity.Unknown.
                if (code!="" && message!="") return Resp.ResponseError(
                    ResponseError(
                        message = message,
                        status = code
                    )
                )
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            // Every exception is sent to Sentry, including parse failures from the 400 branch, not
            // only network errors.
            Sentry.captureException(e)
            return Resp.Error(
                errorEntity = errorEntityFor(e)
            )

        }
    }

    override fun getDownloadedFormBorrower(): LiveData<ResponseFormBorrower> {
        return _downloadedFormBorrower
    }

    /**
     * Same flow as postFormLender: 201 is success and 400 is parsed into ResponseError. It uses
     * the borrower endpoint and holder.
     */
    override suspend fun postFormBorrower(
        user_type: String?,
        no_ktp: String?,
        nama: String?,
        email: String?,
        password: String?,
        tanggal_lahir: String?,
        jenis_kelamin: String?,
        status_pernikahan: String?,
        nomor_hp: String?,
        no_npwp: String?,
        no_akta: String?,
        kontak_person: String?,
        jabatan_kontak_person: String?,
        tanggal_berdiri: String?,
        tick_setuju: String?
    ): Resp<LiveData<ResponseFormBorrower>> {
        try {
            val regisBorrower = apiService.postDaftarBorrower(
                user_type= user_type,
                no_ktp= no_ktp,
                nama= nama,
                email= email,
                password= password,
                tanggal_lahir= tanggal_lahir,
                jenis_kelamin= jenis_kelamin,
                status_pernikahan= status_pernikahan,
                nomor_hp= nomor_hp,
                no_npwp= no_npwp,
                no_akta= no_akta,
                kontak_person= kontak_person,
                jabatan_kontak_person= jabatan_kontak_person,
                tanggal_berdiri= tanggal_berdiri,
                tick_setuju= tick_setuju
            )
            // As for lenders, only 201 is success for the borrower form.
            if (regisBorrower.code()==201) {
                _downloadedFormBorrower.postValue(regisBorrower.body())
                return Resp.Success(getDownloadedFormBorrower())
            }
            else if (regisBorrower.code()==400) {
                val errorBody = JSONObject(regisBorrower.errorBody()?.string())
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
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Resp.Error(
                errorEntity = errorEntityFor(e)
            )

        }
    }

    override fun getDownloadedVerifBorrower(): LiveData<ResponseVerifBorrower> {
        return _downloadedVerifBorrower
    }

    /**
     * Unlike the form calls, every field arrives as a RequestBody and is passed through unchanged.
     * Success here is 200, not 201.
     */
    override suspend fun postVerifBorrower(
        nama: RequestBody?,
        no_ktp: RequestBody?,
        tempat_lahir: RequestBody?,
        tanggal_lahir: RequestBody?,
        jenis_kelamin: RequestBody?,
        agama: RequestBody?,
        pendidikan: RequestBody?,
        status_pernikahan: RequestBody?,
        alamat: RequestBody?,
        alamat_sekarang: RequestBody?,
        is_same_address: RequestBody?,
        provinsi: RequestBody?,
        kota: RequestBody?,
        tanggal_menempati_rumah: RequestBody?,
        status_rumah: RequestBody?,
        no_kk: RequestBody?,
        telepon_rumah: RequestBody?,
        nama_ayah: RequestBody?,
        nama_ibu: RequestBody?,
        jumlah_saudara: RequestBody?,
        nama_pasangan: RequestBody?,
        ktp_pasangan: RequestBody?,
        jumlah_tanggungan: RequestBody?,
        no_akta: RequestBody?,
        no_npwp: RequestBody?,
        pekerjaan: RequestBody?,
        sektor_ekonomi: RequestBody?,
        badan_hukum: RequestBody?,
        nama_perusahaan: RequestBody?,
        nama_dagang: RequestBody?,
        alamat_perusahaan: RequestBody?,
        tanggal_berdiri: RequestBody?,
        jumlah_karyawan: RequestBody?,
        kontak_person: RequestBody?,
        jabatan_kontak_person: RequestBody?,
        pemilik_manfaat_utama: RequestBody?,
        alamat_pemilik_manfaat_utama: RequestBody?,
        website: RequestBody?,
        pemilik_saham: RequestBody?,
        persentase_saham: RequestBody?,
        produk_yang_dihasilkan: RequestBody?,
        total_penjualan_saat_ini: RequestBody?,
        total_penjualan_tahun_lalu: RequestBody?,
        total_keuntungan_saat_ini: RequestBody?,
        total_keuntungan_tahun_lalu: RequestBody?,
        upload_ktp: RequestBody?,
        upload_selfie: RequestBody?,
        upload_selfie_no_ktp: RequestBody?,
        upload_kk: RequestBody?,
        upload_akta: RequestBody?,
        upload_npwp: RequestBody?,
        upload_struktur: RequestBody?,
        emergency_contact_nama: RequestBody?,
        emergency_contact_hp: RequestBody?,
        emergency_contact_hubungan: RequestBody?,
        kode_pos: RequestBody?
    ): Resp<LiveData<ResponseVerifBorrower>> {
        println("masuk4")
        try {
            println("masuk5")
            val verifBorrower = apiService.postVerifBorrower(
                nama= nama,
                no_ktp= no_ktp,
                tempat_lahir= tempat_lahir,
                tanggal_lahir= tanggal_lahir,
                jenis_kelamin= jenis_kelamin,
                agama= agama,
                pendidikan= pendidikan,
                status_pernikahan= status_pernikahan,
                alamat= alamat,
                alamat_sekarang= alamat_sekarang,
                is_same_address= is_same_address,
                provinsi= provinsi,
                kota= kota,
                tanggal_menempati_rumah= tanggal_menempati_rumah,
                status_rumah= status_rumah,
                no_kk= no_kk,
                telepon_rumah= telepon_rumah,
                nama_ayah= nama_ayah,
                nama_ibu= nama_ibu,
                jumlah_saudara= jumlah_saudara,
                nama_pasangan= nama_pasangan,
                ktp_pasangan= ktp_pasangan,
                jumlah_tanggungan= jumlah_tanggungan,
                no_akta= no_akta,
                no_npwp= no_npwp,
                pekerjaan= pekerjaan,
                sektor_ekonomi= sektor_ekonomi,
                badan_hukum= badan_hukum,
                nama_perusahaan= nama_perusahaan,
                nama_dagang= nama_dagang,
                alamat_perusahaan= alamat_perusahaan,
                tanggal_berdiri= tanggal_berdiri,
                jumlah_karyawan= jumlah_karyawan,
                kontak_person= kontak_person,
                jabatan_kontak_person= jabatan_kontak_person,
                pemilik_manfaat_utama= pemilik_manfaat_utama,
                alamat_pemilik_manfaat_utama= alamat_pemilik_manfaat_utama,
                website= website,
                pemilik_saham= pemilik_saham,
                persentase_saham= persentase_saham,
                produk_yang_dihasilkan= produk_yang_dihasilkan,
                total_penjualan_saat_ini= total_penjualan_saat_ini,
                total_penjualan_tahun_lalu= total_penjualan_tahun_lalu,
                total_keuntungan_saat_ini= total_keuntungan_saat_ini,
                total_keuntungan_tahun_lalu= total_keuntungan_tahun_lalu,
                upload_ktp= upload_ktp,
                upload_selfie= upload_selfie,
                upload_selfie_no_ktp= upload_selfie_no_ktp,
                upload_kk= upload_kk,
                upload_akta= upload_akta,
                upload_npwp= upload_npwp,
                upload_struktur= upload_struktur,
                emergency_contact_nama= emergency_contact_nama,
                emergency_contact_hp= emergency_contact_hp,
                emergency_contact_hubungan= emergency_contact_hubungan,
                kode_pos= kode_pos
            )
            // This endpoint signals success with 200. A 201 from it would be treated as Unknown.
            if (verifBorrower.code()==200) {
                _downloadedVerifBorrower.postValue(verifBorrower.body())
                // This prints the LiveData holder, not the body. Because of postValue, its value
                // may still be the previous one.
                println(getDownloadedVerifBorrower())

                return Resp.Success(getDownloadedVerifBorrower())
            }
            else if (verifBorrower.code()==400) {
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
                // Reached only when the 400 body had an empty status or message, just before
                // returning Unknown.
                println("11 "+message)
            }
            return Resp.Error(ErrorEntity.Unknown)
        } catch (e: Exception) {
            // localizedMessage may be null, in which case "null" is printed.
            println(e.localizedMessage)
            Sentry.captureException(e)
            return Resp.Error(
                errorEntity = errorEntityFor(e)
            )

        }
    }

    override fun getDownloadedVerifLender(): LiveData<ResponseVerifLender> {
        return _downloadedVerifLender
    }

}
