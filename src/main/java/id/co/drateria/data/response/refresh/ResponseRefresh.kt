/*
 * Top-level refresh result, pairing a status string with the customer payload.
 */
package id.co.drateria.data.response.refresh

data class ResponseRefresh(
    val status: String,
    val data: Data
)
