/*
 * Reply holding a message and a status string, mapped by property name.
 */
package id.co.drateria.data.response.accountBank

data class ResponseAddAccountBank(
    val message: String,
    val status: String
)
