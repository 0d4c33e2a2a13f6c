/*
 * Pairs a status with a list of Data, which here means this package's class, not
 * aktivitasLender.Data.
 */
package id.co.drateria.data.response.catatanPendanaankuLender

data class ResponseCatatanPendanaanku(
    val data: List<Data>,
    val status: String
)
