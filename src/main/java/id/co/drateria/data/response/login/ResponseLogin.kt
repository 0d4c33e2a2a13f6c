/*
 * Top-level login answer: a status string wrapping the login Data.
 */
package id.co.drateria.data.response.login

data class ResponseLogin(
    val status: String,
    val data: Data
)
