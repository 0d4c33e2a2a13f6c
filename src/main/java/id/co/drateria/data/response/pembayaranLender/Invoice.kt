/*
 * Holds one invoice entry; every field has a default, and only expired_at may be null.
 */
package id.co.drateria.data.response.pembayaranLender

data class Invoice(
    val expired_at: String? = "",
    val invoice_id: String = "",
    val jumlah: Int = 0,
    val potongan: Int = 0,
    val status: Int = 0,
    val status_name: String = "",
    val total: Long = 0,
    val doc_token_pa: String = "",
    val doc_path_pa: String = ""
)
