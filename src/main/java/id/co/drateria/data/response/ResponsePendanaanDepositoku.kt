/*
 * Outer envelope: a string status plus ResponseData, whose rows hold PendanaanDepositoku items.
 */
package id.co.drateria.data.response

data class ResponsePendanaanDepositoku(
    val status: String,
    val data: ResponseData
)
