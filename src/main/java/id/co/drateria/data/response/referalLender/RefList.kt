/*
 * One ref_list entry with nullable nama and trans_date strings; trans_date stays as plain text and
 * is not parsed.
 */
package id.co.drateria.data.response.referalLender

data class RefList(
    val nama: String?,
    val trans_date: String?
)
