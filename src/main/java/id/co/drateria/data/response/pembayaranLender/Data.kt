/*
 * Bundles deposito, invoice and pembayaran lists with an integer waitlist count.
 */
package id.co.drateria.data.response.pembayaranLender

data class Data(
    val deposito: List<Any>,
    val invoices: List<Invoice>,
    val pembayaran: List<Pembayaran>,
    val waitlist: Int
)
