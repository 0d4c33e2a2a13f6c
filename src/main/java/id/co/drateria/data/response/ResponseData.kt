/*
 * Wraps a list of PendanaanDepositoku rows; ResponsePendanaanDepositoku nests it as data.
 */
package id.co.drateria.data.response

data class ResponseData(
    val rows: List<PendanaanDepositoku>
)
