/*
 * Immutable value holder that nests a JadwalPengembalian list, a Project, Statistik and Tooltip
 * beside Int amounts.
 */
package id.co.drateria.data.response.detailPendanaankuLender

data class Data(
    val asuransi: Int,
    val download_path: String,
    val jadwal_pengembalian: List<JadwalPengembalian>,
    val project: Project,
    val sisa: Int,
    val statistik: Statistik,
    val tooltip: Tooltip,
    val total_pendanaan: Int,
    val unpaid: Int
)
