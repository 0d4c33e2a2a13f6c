/*
 * Groups loan, profile and payment schedule; only dana_terkumpul is nullable, defaulting to zero.
 */
package id.co.drateria.data.response.detailPinjaman

data class Data(
    val dana_terkumpul: Int? = 0,
    val jadwal_pembayaran: List<JadwalPembayaran>,
    val loan: Loan,
    val profile: Profile
)
