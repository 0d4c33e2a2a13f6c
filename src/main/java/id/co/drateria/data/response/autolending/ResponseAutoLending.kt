/*
 * Carries only a status string and a message string, with no data payload.
 */
package id.co.drateria.data.response.autolending

data class ResponseAutoLending(
    val message: String,
    val status: String
)
