/*
 * Two nullable Long totals for the dashboard, each defaulting to zero.
 */
package id.co.drateria.data.response

data class Dashboard(
    val t_deposito_berjalan: Long? = 0L,
    val t_total_bunga_didapat: Long? = 0L
)
