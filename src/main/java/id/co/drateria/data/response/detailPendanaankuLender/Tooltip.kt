/*
 * Carries three non-nullable tooltip strings, one per statistik_pinjaman key, without defaults.
 */
package id.co.drateria.data.response.detailPendanaankuLender

data class Tooltip(
    val statistik_pinjaman_lancar: String,
    val statistik_pinjaman_lunas: String,
    val statistik_pinjaman_terlambat: String
)
