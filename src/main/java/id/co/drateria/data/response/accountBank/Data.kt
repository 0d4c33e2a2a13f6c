/*
 * Payload of ResponseGetAccountBank, holding the list of Bank account entries.
 */
package id.co.drateria.data.response.accountBank

data class Data(
    val bank: List<Bank>
)
