/*
 * Answer to a lender registration, with a status and a message.
 */
package id.co.drateria.data.response.registerLender

data class ResponseFormLender(
    val status: String,
    val message: String
)
