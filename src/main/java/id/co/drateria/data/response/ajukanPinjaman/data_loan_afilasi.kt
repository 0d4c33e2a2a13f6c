/*
 * Gson fills one list entry from JSON keys of the same snake_case names, with nominal read as a
 * Long.
 */
package id.co.drateria.data.response.ajukanPinjaman

import com.google.gson.annotations.SerializedName

data class data_loan_afilasi(
    @SerializedName("nama_klien")
    val nama_klien: String,
    @SerializedName("nomor_inv")
    val nomor_inv: String,
    @SerializedName("nominal")
    val nominal: Long,
    @SerializedName("due_date")
    val due_date: String,
    @SerializedName("bidang_usaha")
    val bidangUsaha: String,
)
