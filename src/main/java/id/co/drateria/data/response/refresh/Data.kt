/*
 * Wraps the customer record as the only payload field of a refresh response.
 */
package id.co.drateria.data.response.refresh

data class Data(
    val customer_data: CustomerData
)
