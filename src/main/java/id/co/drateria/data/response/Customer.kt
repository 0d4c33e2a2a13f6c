/*
 * Customer account record; every field has a default except customer_detail, which callers must
 * supply.
 */
package id.co.drateria.data.response

data class Customer(
    val customer_id: String? = "",
    val status: Int? = 0,
    val email: String? = "",
    val language: String? = "",
    val show_deposito_menu: Boolean? = false,
    val customer_detail: CustomerDetail
)
