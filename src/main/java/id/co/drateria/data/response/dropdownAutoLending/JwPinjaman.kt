/*
 * Name and value pair for one loan-term choice.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class JwPinjaman(
    val name: String,
    val value: String
)
