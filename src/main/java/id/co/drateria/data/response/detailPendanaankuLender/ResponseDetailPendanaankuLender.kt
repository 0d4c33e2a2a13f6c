/*
 * Top-level response that pairs a status string with a non-nullable Data payload.
 */
package id.co.drateria.data.response.detailPendanaankuLender

data class ResponseDetailPendanaankuLender(
    val data: Data,
    val status: String
)
