/*
 * Describes one invoice by id, with an expiry date kept as text, jumlah, potongan and a Long
 * total, plus a numeric status and its name.
 */
package id.co.drateria.data.response.pembayaranBorrower

data class Invoice(
    val expired_at: String,
    val invoice_id: String,
    val jumlah: Int,
    val potongan: Int,
    val status: Int,
    val status_name: String,
    val total: Long
)
