/*
 * Describes one record whose fields are nearly all nullable with defaults, so Kotlin callers need
 * only pass credit_rating and penagihan.
 */
package id.co.drateria.data.response.pinjamanLender

/**
 * credit_rating takes a value of any type or null, while penagihan is the only non-nullable field.
 */
data class Row(
    val credit_rating: Any?,
    val is_favorite: Int? = 0,
    val jumlah: Long? = 0,
    val jumlah_terkumpul: Long? = 0,
    val loan_id: String? = "",
    val metode_pembayaran: String? = "",
    val metode_pembayaran_name: String? = "",
    val persen_bunga_efektif_lender: Double? = 0.0,
    val project_name: String? = "",
    val project_uid: String? = "",
    val status: Int? = 0,
    val status_name: String? = "",
    val tenor: String? = "",
    val asuransi: Int? = 0,
    val due_date : String? = "",
    val jumlah_hari: String? = "",
    val pendanaan : Long? = 0,
    val created_at: String? = "",
    val penagihan: Int
)
