/*
 * Holds the nullable jw_pinjaman list carried as ResponseDropdownPinjaman's data payload.
 */
package id.co.drateria.data.response.dropdownAutoLending

data class DataX(
    val jw_pinjaman: List<JwPinjaman>?
)
