/*
 * Answer to a lender payment post; only its status is read.
 */
package id.co.drateria.data.response.pembayaranLender

data class ResponsePostPembayaranLender(
    val status: String
)
