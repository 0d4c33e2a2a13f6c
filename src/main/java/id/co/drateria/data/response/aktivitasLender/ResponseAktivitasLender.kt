/*
 * Top-level response: a status string plus Data, which nests Activities and their rows.
 */
package id.co.drateria.data.response.aktivitasLender

data class ResponseAktivitasLender(
    val data: Data,
    val status: String
)
