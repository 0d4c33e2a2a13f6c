/*
 * Pairs a list of Row values with a separate integer total.
 */
package id.co.drateria.data.response.peluangDepositoLender

data class Data(
    val rows: List<Row>,
    val total: Int
)
