/*
 * Holds the non-null bank list used as ResponseDropdownBank's data payload.
 */
package id.co.drateria.data.response.dropdownBank

data class Data(
    val bank: List<Bank>
)
