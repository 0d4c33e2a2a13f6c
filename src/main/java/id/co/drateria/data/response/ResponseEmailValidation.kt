/*
 * Holds a code, message, error flag, Int status and login-package Data.
 */
package id.co.drateria.data.response

data class ResponseEmailValidation(
    val code: String,
    val message: String,
    val error: Boolean,
    val status: Int,
    val data: id.co.drateria.data.response.login.Data
)
