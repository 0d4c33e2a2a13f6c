/*
 * Carries a message and a status typed as String, not Int.
 */
package id.co.drateria.data.response

data class ResponseError(
    val message: String,
    val status: String
)
