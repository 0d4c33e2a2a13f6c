/*
 * Name and value pair for one bank choice.
 */
package id.co.drateria.data.response.dropdownBank

data class Bank(
    val name: String,
    val value: String
)
