/*
 * Wraps a nullable auto_lending list of DropdownData entries as a payload.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class Data(
    val auto_lending: List<DropdownData>?
)
