/*
 * Pairs a list of Row values with a separate integer total, which the list size does not set.
 */
package id.co.drateria.data.response

data class Peluang(
    val rows: List<Row>,
    val total: Int
)
