/*
 * Pairs a required Deposito with a download_path that may be null and defaults to an empty string.
 */
package id.co.drateria.data.response.detailBpr

data class Data(
        val deposito: Deposito,
        val download_path: String? = ""
)
