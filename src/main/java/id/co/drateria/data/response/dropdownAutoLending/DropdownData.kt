/*
 * Name and value pair for one auto-lending dropdown entry.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class DropdownData(
    val name: String,
    val value: String
)
