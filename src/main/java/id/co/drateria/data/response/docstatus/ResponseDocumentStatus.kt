/*
 * Top-level document-status response: a status string wrapping the nested Data payload.
 */
package id.co.drateria.data.response.docstatus

data class ResponseDocumentStatus(
    val data: Data,
    val status: String
)
