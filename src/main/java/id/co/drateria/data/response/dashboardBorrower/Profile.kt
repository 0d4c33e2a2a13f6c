/*
 * Holds borrower dashboard totals as immutable Long amounts and Int counts.
 */
package id.co.drateria.data.response.dashboardBorrower

data class Profile(
    val l_bayar: Long,
    val l_sisa: Long,
    val loan_aktif: Int,
    val loan_pengajuan: Int,
    val total: Long,
)
