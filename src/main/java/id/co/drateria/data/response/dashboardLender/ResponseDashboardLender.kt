/*
 * Wraps a Data payload, which Kotlin types as non-null, together with a status string.
 */
package id.co.drateria.data.response.dashboardLender

data class ResponseDashboardLender(
    val data: Data,
    val status: String
)
