/*
 * Describes one installment entry tied to a loan and a project, with cicilan, periode and tenor
 * counts, a due date kept as text, jumlah as a Long, and separate status codes and names for the
 * installment and for its loan.
 */
package id.co.drateria.data.response.pembayaranBorrower

data class Pembayaran(
    val cicilan: Int,
    val due_date: String,
    val installment_id: String,
    val jumlah: Long,
    val loan_id: String,
    val loan_status: Int,
    val loan_status_name: String,
    val periode: Int,
    val project_name: String,
    val project_uid: String,
    val status: Int,
    val status_name: String,
    val tenor: Int
)
