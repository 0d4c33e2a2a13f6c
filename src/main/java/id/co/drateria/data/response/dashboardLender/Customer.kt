/*
 * Immutable response model that pairs a customer's account fields with nested detail data.
 */
package id.co.drateria.data.response.dashboardLender

data class Customer(
    val customer_detail: CustomerDetail,
    val customer_id: String,
    val email: String,
    val language: String,
    val show_deposito_menu: Boolean,
    val status: Int
)
