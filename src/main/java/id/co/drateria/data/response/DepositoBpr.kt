/*
 * Immutable value with three string fields, including bpr_id and deposito_uid, and integer tenor
 * and suku_bunga.
 */
package id.co.drateria.data.response

data class DepositoBpr(
    val nama: String,
    val bpr_id: String,
    val deposito_uid: String,
    val tenor: Int,
    val suku_bunga: Int
)
