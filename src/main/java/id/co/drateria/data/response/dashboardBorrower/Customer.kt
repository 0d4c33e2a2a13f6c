/*
 * Immutable record grouping a customer's id, email, language, flags and nested CustomerDetail.
 */
package id.co.drateria.data.response.dashboardBorrower

data class Customer(
    val customer_detail: CustomerDetail,
    val customer_id: String,
    val email: String,
    val language: String,
    val show_deposito_menu: Boolean,
    val status: Int
)
