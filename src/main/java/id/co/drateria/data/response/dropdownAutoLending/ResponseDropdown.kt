/*
 * Dropdown answer: its data object and a status string.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class ResponseDropdown(
    val data: Data,
    val status: String
)
