/*
 * Holds one row's values; each property is nullable and defaults to an empty string or zero, so
 * readers should still check for null.
 */
package id.co.drateria.data.response.pendanaanDeposito

data class Row(
    val deposito_bpr_id: String? = "",
    val status: Int? = 0,
    val nominal: Long? = 0L,
    val due_date: String? = "",
    val no_bilyet: String? = "",
    val nama: String? = "",
    val bpr_id: String? = "",
    val deposito_uid: String? = "",
    val tenor: String? = "",
    val suku_bunga: String? = "",
    val nama_bpr: String? = "",
)
