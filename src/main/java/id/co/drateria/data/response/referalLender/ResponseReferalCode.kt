/*
 * Pairs the referalLender Data payload with a status string to form the top-level response body.
 */
package id.co.drateria.data.response.referalLender

data class ResponseReferalCode(
    val data: Data,
    val status: String
)
