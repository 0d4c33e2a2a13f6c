/*
 * Answer to a lender verification post; only its status is read.
 */
package id.co.drateria.data.response.verificationLender

data class ResponseVerifLender(
    val status: String
)
