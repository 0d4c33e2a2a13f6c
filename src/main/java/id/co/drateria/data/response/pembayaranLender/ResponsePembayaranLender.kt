/*
 * Pairs a Data payload with a status string as the top-level response.
 */
package id.co.drateria.data.response.pembayaranLender

data class ResponsePembayaranLender(
    val data: Data,
    val status: String
)
