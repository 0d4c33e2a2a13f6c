/*
 * Flat record in which nominal, bunga, pajak, admin_fee and potongan are Int, and due_date,
 * paid_at and approved_at are plain Strings. The full DepositoBpr is embedded in deposito_bpr
 * alongside its deposito_bpr_id.
 */
package id.co.drateria.data.response

data class PendanaanDepositoku(
    val deposito_detail_id: String,
    val status: Int,
    val deposito_bpr_id: String,
    val lender_id: String,
    val nominal: Int,
    val bunga: Int,
    val pajak: Int,
    val persen_admin_fee: Int,
    val admin_fee: Int,
    val potongan: Int,
    val due_date: String,
    val no_bilyet: String,
    val promo_id: String,
    val promo_code: String,
    val paid_at: String,
    val invoice_id: String,
    val approved_at: String,
    val approved_by: String,
    val alasan_tolak: String,
    val deposito_bpr: DepositoBpr
)
