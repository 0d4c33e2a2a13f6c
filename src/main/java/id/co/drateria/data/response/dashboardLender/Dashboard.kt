/*
 * Immutable response model of dashboard totals; every amount is a Long except net_return, an Int.
 */
package id.co.drateria.data.response.dashboardLender

data class Dashboard(
    val disalurkan: Long,
    val net_return: Int,
    val proses: Long,
    val terlambat: Long,
    val total: Long,
    val total_bonus: Long,
    val total_bunga: Long,
    val total_macet: Long
)
