/*
 * Login payload: the token string and the customer's data.
 */
package id.co.drateria.data.response.login

data class Data(
    val token: String,
    val customer_data: CustomerData
)
