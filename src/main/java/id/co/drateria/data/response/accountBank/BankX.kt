/*
 * Nested bank object inside Bank, carrying only the bank's name.
 */
package id.co.drateria.data.response.accountBank

data class BankX(
    val bank_name: String
)
