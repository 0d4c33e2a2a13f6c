/*
 * Holds one flat, immutable Deposito record that mixes deposit fields with fields about the entity
 * identified by bpr_id and kode_bpr.
 */
package id.co.drateria.data.response.detailBpr

/**
 * Every parameter is nullable and has a default, so Deposito() compiles with no arguments, but
 * readers must still handle null.
 */
data class Deposito(
    val deposito_bpr_id: String? = "",
    val status: Int? = 0,
    val nama: String? = "",
    val bpr_id: String? = "",
    val tenor: Int? = 0,
    val suku_bunga: Double? = 0.0,
    val nominal: Int? = 0,
    val asset: Long? = 0L,
    val kewajiban: Long? = 0L,
    val l2ratio: Double? = 0.0,
    val ekuitas: Long? = 0L,
    val deposito_uid: String? = "",
    val kode_bpr: String? = "",
    val periode_laporan: String? = "",
    val nama_bpr: String? = "",
    val tanggal_berdiri: String? = "",
    val kota: String? = "",
    val provinsi: String? = ""
)
