/*
 * Pairs the Data payload with a status string reported alongside it.
 */
package id.co.drateria.data.response.pinjamanLender

data class ResponsePinjamanLender(
    val data: Data,
    val status: String
)
