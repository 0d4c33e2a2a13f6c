/*
 * Top-level reply with a status string and nested Data, with keys taken from the field names.
 */
package id.co.drateria.data.response.aktivitasBorrower

data class ResponseAktivitasBorrower(
    val data: Data,
    val status: String
)
