package id.co.drateria.data.response.pendanaanDeposito

/**
 * Top-level response wrapping a Data payload alongside a status string.
 */
data class ResponsePendanaanDeposito(
    val `data`: Data,
    val status: String
)
