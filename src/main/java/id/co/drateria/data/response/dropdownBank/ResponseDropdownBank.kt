/*
 * Pairs the bank-list Data payload with a status string, both declared non-null.
 */
package id.co.drateria.data.response.dropdownBank

data class ResponseDropdownBank(
    val data: Data,
    val status: String
)
