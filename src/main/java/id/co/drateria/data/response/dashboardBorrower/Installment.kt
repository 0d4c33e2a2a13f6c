/*
 * Holds one borrower-dashboard installment as immutable values, with money-like amounts as Long,
 * counts as Int and the interest percentage as Double.
 */
package id.co.drateria.data.response.dashboardBorrower

/**
 * Every one of the seventeen properties has a non-null type and no default value.
 */
data class Installment(
    val credit_rating: String,
    val due_date: String,
    val installment_id: String,
    val jumlah: Long,
    val loan_id: String,
    val metode_pembayaran: String,
    val nama_metode_pembayaran: String,
    val pembayaran: Long,
    val periode: Int,
    val persen_bunga_efektif_borrower: Double,
    val project_name: String,
    val project_uid: String,
    val sisa_pinjaman: Long,
    val sisa_waktu: Int,
    val status: Int,
    val status_name: String,
    val tenor: Int,
)
