/*
 * Carries a delete-cart reply: a list of Int data with message and status strings.
 */
package id.co.drateria.data.response.deleteCartLender

data class ResponseDeleteCart(
    val data: List<Int>,
    val message: String,
    val status: String
)
