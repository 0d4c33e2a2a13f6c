/*
 * One activity entry, with jumlah and nominal as Long and tanggal and the keterangan texts as
 * strings.
 */
package id.co.drateria.data.response.aktivitasLender

data class Row(
    val jumlah: Long,
    val keterangan_en: String,
    val keterangan_id: String,
    val nominal: Long,
    val tanggal: String
)
