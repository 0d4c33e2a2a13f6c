/*
 * Result of posting a payment, carrying only a status string and a message string.
 */
package id.co.drateria.data.response.pembayaranBorrower

data class ResponsePostPembayaran(
    val message: String,
    val status: String
)
