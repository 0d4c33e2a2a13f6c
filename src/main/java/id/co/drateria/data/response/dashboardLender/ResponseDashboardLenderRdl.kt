/*
 * Wraps a non-null CustomerBalance with a status string, the same envelope shape as
 * ResponseDashboardLender.
 */
package id.co.drateria.data.response.dashboardLender

data class ResponseDashboardLenderRdl(
    val data: CustomerBalance,
    val status: String
)
