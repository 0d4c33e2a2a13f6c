/*
 * Wraps a list of Row records alongside a separate integer total.
 */
package id.co.drateria.data.response.pinjamanLender

data class Data(
    val rows: List<Row>,
    val total: Int
)
