/*
 * Top-level reply pairing one Data object, with its bank list, and a status string.
 */
package id.co.drateria.data.response.accountBank

data class ResponseGetAccountBank(
    val data: Data,
    val status: String
)
