/*
 * Holds one customer's identity, language, menu flag and nested detail record.
 */
package id.co.drateria.data.response.refresh

data class CustomerData(
    val customer_id: String,
    val email: String,
    val language: String,
    val show_deposito_menu: Boolean,
    val customer_detail: CustomerDetail
)
