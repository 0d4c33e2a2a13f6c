/*
 * Holds nine non-null String texts for dashboard tooltips; none has a default, so every one must
 * be supplied when built.
 */
package id.co.drateria.data.response.dashboardLender

data class Tooltip(
    val dashboard_dana_diproses: String,
    val dashboard_dana_disalurkan: String,
    val dashboard_dana_terlambat: String,
    val dashboard_dana_anda: String,
    val dashboard_net_return: String,
    val dashboard_total_bonus: String,
    val dashboard_total_bunga: String,
    val dashboard_total_pendanaan: String,
    val dashboard_total_macet: String

)
