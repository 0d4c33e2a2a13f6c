/*
 * Pairs a string status with a Data payload held in data.
 */
package id.co.drateria.data.response

data class ResponseDashboardBprLender(
    val data: Data,
    val status: String
)
