/*
 * Message-and-status reply, each field matched to the JSON key of the same name.
 */
package id.co.drateria.data.response.accountBank

data class ResponseDeleteBank(
    val message: String,
    val status: String
)
