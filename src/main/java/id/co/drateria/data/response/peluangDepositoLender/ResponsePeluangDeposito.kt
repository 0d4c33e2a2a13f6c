/*
 * Wraps a Data payload with a status string as the top-level response.
 */
package id.co.drateria.data.response.peluangDepositoLender

data class ResponsePeluangDeposito(
    val data: Data,
    val status: String
)
