/*
 * Holds one loan entry, read by Gson from an element of the rows array, with every field nullable
 * and given a default.
 */
package id.co.drateria.data.response.pinjamanSaya

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps these
 * defaults for keys missing from the JSON. An explicit JSON null still stores null, so callers
 * must handle null.
 */
data class Row(
    @SerializedName("created_at")
    val created_at: String? = "",
    @SerializedName("credit_rating")
    val credit_rating: String? = "",
    @SerializedName("due_date")
    val due_date: String? = "",
    @SerializedName("jumlah")
    val jumlah: Long? = 0,
    @SerializedName("loan_id")
    val loan_id: String? = "",
    @SerializedName("metode_pembayaran")
    val metode_pembayaran: String? = "",
    @SerializedName("nama_metode_pembayaran")
    val nama_metode_pembayaran: String? = "",
    @SerializedName("pembayaran_selanjutnya")
    val pembayaran_selanjutnya: Long? = 0,
    @SerializedName("persen_bunga_efektif_borrower")
    val persen_bunga_efektif_borrower: Double? = 0.0,
    @SerializedName("project_name")
    val project_name: String? = "",
    @SerializedName("project_uid")
    val project_uid: String? = "",
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("status_name")
    val status_name: String? = "",
    @SerializedName("tenor")
    val tenor: String? = "",
)
