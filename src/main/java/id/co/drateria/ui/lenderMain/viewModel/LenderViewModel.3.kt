package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * All network work goes through the injected repository.
 */
class LenderViewModel(private val repository: Repository): ViewModel() {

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
        // The job belongs to viewModelScope, so it is cancelled when the ViewModel is cleared, and
        // a response arriving after that reaches no handler.
        viewModelScope.launch(Dispatchers.IO) {
            // tin and lanvira_id are typed nullable but unwrapped with !! here, so callers must pass
            // non-null values; a null for either throws inside the coroutine before any request is
            // made, and none of the handlers below runs. The five upload parts and
            // upload_selfie_no_ktp, by contrast, go through as they are, null included.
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
                tin!!,
                lanvira_id!!,
                upload_selfie_no_ktp,
                kecamatan,
                kelurahan,
                rt,
                rw,
                nomor_hp,
                nomor_hp1,
                tempat_berdiri)

            // Exactly one handler runs per call. Only success and response-error results carry
            // their Resp value on; a plain Error reaches its handler with no details.
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    // The handler runs on the main dispatcher, not the IO thread that made the
                    // request.
                    handleVerifLenderSuccess(resp)
                }
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleVerifLenderResponseError(resp)
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    handleVerifLenderError()
                }
            }
        }
    }

}
