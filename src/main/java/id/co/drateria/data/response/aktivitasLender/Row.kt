package id.co.drateria.data.response.aktivitasLender

/**
 * jumlah and nominal are Int, so values above 2,147,483,647 cannot fit.
 */
data class Row(
    val jumlah: Int,
    val keterangan_en: String,
    val keterangan_id: String,
    val nominal: Int,
    val tanggal: String
)
