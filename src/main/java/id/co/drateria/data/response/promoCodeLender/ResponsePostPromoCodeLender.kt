/*
 * Pairs a non-null Data payload from this package with a status string to form one response body.
 */
package id.co.drateria.data.response.promoCodeLender

data class ResponsePostPromoCodeLender(
    val data: Data,
    val status: String
)
