/*
 * Has the same fields as ResponseEmailValidation: code, message, error, status and login Data.
 */
package id.co.drateria.data.response

data class ResponseNIKValidation(
    val code: String,
    val message: String,
    val error: Boolean,
    val status: Int,
    val data: id.co.drateria.data.response.login.Data
)
