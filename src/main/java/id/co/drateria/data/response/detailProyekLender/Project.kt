/*
 * Loan project fields as sent by the server. Every field is nullable, so a key missing from the
 * answer stays null instead of failing. Parcelize writes them so the project can travel inside
 * Data.
 */
package id.co.drateria.data.response.detailProyekLender

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Project(
    val loan_id: String?,
    val project_name: String?,
    val project_uid: String?,
    val credit_rating: String?,
    val persen_bunga_lender: Double?,
    val persen_bunga_efektif_lender: Double?,
    val persen_fee_lender: Double?,
    val tenor_name: String?,
    val tenor: Int?,
    val jumlah_hari: Int?,
    val factor: Int?,
    val pg_value: String?,
    val jumlah: Long?,
    val tanggal_berdiri: String?,
    val user_type_name: String?,
    val metode_pembayaran: String?,
    val metode_pembayaran_name: String?
) : Parcelable
