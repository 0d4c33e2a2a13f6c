/*
 * Pairs one Customer with one Dashboard; neither has a default.
 */
package id.co.drateria.data.response

data class Data(
    val customer: Customer,
    val dashboard: Dashboard
)
