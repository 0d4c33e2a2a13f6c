/*
 * Top-level wrapper that pairs a status string with the Data payload of invoices, payments and
 * waitlist.
 */
package id.co.drateria.data.response.pembayaranBorrower

data class ResponsePembayaranBorrower (
    val data: Data,
    val status: String
)
