/*
 * One list entry describing a loan project, with fields for amounts, interest, tenor, payment
 * method, status and due date.
 */
package id.co.drateria.data.response

/**
 * Property names match the snake_case JSON keys as written, and credit_rating is Any?, so its
 * runtime type depends on the JSON value received.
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
    val asuransi: String? = "",
    val due_date: String? = ""
)
