/*
 * Pairs the DataX payload, holding the jw_pinjaman list, with a status string.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class ResponseDropdownPinjaman(
    val data: DataX,
    val status: String
)
