/*
 * Pairs a reported count with the list of activity Row entries.
 */
package id.co.drateria.data.response.aktivitasLender

data class Activities(
    val count: Int,
    val rows: List<Row>
)
