/*
 * Borrower identity fields, mapped by Gson from snake_case keys to camelCase properties. Only nama
 * and namaPerusahaan are nullable; the rest are declared non-null.
 */
package id.co.drateria.data.response.getDataBorrower

import com.google.gson.annotations.SerializedName

data class CustDetail(
    @field:SerializedName("nama")
    val nama: String?,

    @field:SerializedName("nama_perusahaan")
    val namaPerusahaan: String?,

    @field:SerializedName("status_pernikahan")
    val statusPernikahan: String,

    @field:SerializedName("jenis_kelamin")
    val jenisKelamin: String,

    @field:SerializedName("nomor_hp")
    val nomorHp: String,

    @field:SerializedName("no_ktp")
    val noKtp: String,

    @field:SerializedName("tanggal_lahir")
    val tanggalLahir: String
)
