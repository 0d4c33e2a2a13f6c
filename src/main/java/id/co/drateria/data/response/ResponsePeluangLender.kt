/*
 * Pairs a string status with a Peluang payload held in data.
 */
package id.co.drateria.data.response

data class ResponsePeluangLender(
    val data: Peluang,
    val status: String
)
