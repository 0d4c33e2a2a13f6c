/*
 * Pairs a list of Row entries with an integer total.
 */
package id.co.drateria.data.response.pendanaanDeposito

data class Data(
    val rows: List<Row>,
    val total: Int
)
