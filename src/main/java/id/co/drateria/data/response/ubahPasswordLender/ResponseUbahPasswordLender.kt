/*
 * Answer to a lender password change, with a status and a message.
 */
package id.co.drateria.data.response.ubahPasswordLender

data class ResponseUbahPasswordLender(
    val status: String,
    val message: String
)
