/*
 * Holds a download URL and its expiry, both kept as plain strings.
 */
package id.co.drateria.data.response.docstatus

data class Download(
    val url: String,
    val expiredAt: String
)
