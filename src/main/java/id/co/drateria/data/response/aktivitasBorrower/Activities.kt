/*
 * Pairs a count with the parsed Row list, though nothing here enforces that they match.
 */
package id.co.drateria.data.response.aktivitasBorrower

data class Activities(
    val count: Int,
    val rows: List<Row>
)
