/*
 * Holds the borrower payment payload: invoice records, installment records and an integer waitlist
 * count.
 */
package id.co.drateria.data.response.pembayaranBorrower

data class Data(
    val invoices: List<Invoice>,
    val pembayaran: List<Pembayaran>,
    val waitlist: Int
)
