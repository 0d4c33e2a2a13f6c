/*
 * Answer to a verification post; only its status is read.
 */
package id.co.drateria.data.response.verificationBpr

data class ResponseVerifBpr(
    val status: String
)
