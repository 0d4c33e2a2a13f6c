/*
 * Minimal reply to a resend-verification request, carrying only status and message text.
 */
package id.co.drateria.data.response

data class ResponseResendVerification(
    val status: String,
    val message: String,
)
