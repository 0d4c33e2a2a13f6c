/*
 * Answer to a borrower verification post; only its status is read.
 */
package id.co.drateria.data.response.verificationBorrower

data class ResponseVerifBorrower(
    val status: String
)
