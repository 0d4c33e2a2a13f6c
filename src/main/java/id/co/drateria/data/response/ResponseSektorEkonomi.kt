/*
 * Reply wrapper that pairs a single Sektor payload with a status string.
 */
package id.co.drateria.data.response

data class ResponseSektorEkonomi(
    val data: Sektor,
    val status: String
)
