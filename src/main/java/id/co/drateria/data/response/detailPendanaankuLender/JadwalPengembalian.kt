/*
 * Immutable schedule entry: a date string, a Long amount, an Int period and an Int status.
 */
package id.co.drateria.data.response.detailPendanaankuLender

data class JadwalPengembalian(
    val due_date: String,
    val jumlah: Long,
    val periode: Int,
    val status: Int
)
