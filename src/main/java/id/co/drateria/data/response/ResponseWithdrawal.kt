/*
 * Withdrawal reply holding only status and message text from the server.
 */
package id.co.drateria.data.response

data class ResponseWithdrawal(
    val status: String,
    val message: String
)
