/*
 * Wraps a Data payload with a status string; neither is nullable or has a default, so both must be
 * supplied.
 */
package id.co.drateria.data.response.detailPinjaman

data class ResponseDetailPinjaman(
    val data: Data,
    val status: String
)
