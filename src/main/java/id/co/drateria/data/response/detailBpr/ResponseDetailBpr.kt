/*
 * Wraps a response as a required Data payload plus a String status.
 */
package id.co.drateria.data.response.detailBpr

data class ResponseDetailBpr(
    val data: Data,
    val status: String
)
