/*
 * Wraps a Data payload and a status string as immutable values.
 */
package id.co.drateria.data.response.dashboardBorrower

data class ResponseDashboardBorrower(
    val data: Data,
    val status: String,
)
