/*
 * One activity row; keterangan_en is Any, so Gson keeps whatever JSON type arrives there.
 */
package id.co.drateria.data.response.aktivitasBorrower

data class Row(
    val jumlah: Long,
    val keterangan_en: Any,
    val keterangan_id: String,
    val nominal: Long,
    val tanggal: String
)
