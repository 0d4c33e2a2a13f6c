/*
 * Same message-and-status shape, with both string fields mapped by property name.
 */
package id.co.drateria.data.response.accountBank

data class ResponseEditBank(
    val message: String,
    val status: String
)
