/*
 * Describes one payment schedule entry; every field is nullable with a default, so readers must
 * handle null.
 */
package id.co.drateria.data.response.detailPinjaman

data class JadwalPembayaran(
    val bunga: Int? = 0,
    val denda1: Int? = 0,
    val denda2: Int? = 0,
    val due_date: String? = "",
    val grace_period: String? = "",
    val installment_id: String? = "",
    val is_lock: Boolean? = false,
    val jumlah: Long? = 0,
    val loan_id: String? = "",
    val object_type: String? = "",
    val paid_at: Any? = "",
    val periode: Int? = 0,
    val pokok: Int? = 0,
    val potongan: Int? = 0,
    val status: Int? = 0
)
