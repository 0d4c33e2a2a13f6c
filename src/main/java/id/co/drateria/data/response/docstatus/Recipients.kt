/*
 * Records one recipient's identifier, type, signing status and signing time as strings.
 */
package id.co.drateria.data.response.docstatus

data class Recipients(
    val lanviraId: String,
    val type: String,
    val signatoryStatus: String,
    val signedAt: String
)
