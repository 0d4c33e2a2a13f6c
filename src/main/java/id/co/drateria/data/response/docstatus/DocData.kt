/*
 * Describes one document: its token, status, recipients, link and download entry.
 */
package id.co.drateria.data.response.docstatus

data class DocData(
    val title: String,
    val docToken: String,
    val recipients: List<Recipients>,
    val documentStatus: String,
    val urlDocument: String,
    val download: Download
)
