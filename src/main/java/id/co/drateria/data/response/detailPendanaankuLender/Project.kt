/*
 * Immutable value holder for one Project. Four fields (metode_pembayaran, sektor_ekonomi, tenor,
 * user_type) each have a matching _name String, and the three persen_ rates are Doubles.
 */
package id.co.drateria.data.response.detailPendanaankuLender

/**
 * As a data class, equals, hashCode and copy use all 24 properties. Here jumlah is an Int, while
 * JadwalPengembalian.jumlah is a Long.
 */
data class Project(
    val credit_rating: String,
    val customer_id: String,
    val fact_sheet: String,
    val factor: Int,
    val status: Int,
    val jaminan: Int,
    val jumlah: Int,
    val jumlah_hari: Int,
    val loan_id: String,
    val metode_pembayaran: String,
    val metode_pembayaran_name: String,
    val persen_bunga_efektif_lender: Double,
    val persen_bunga_lender: Double,
    val persen_fee_lender: Double,
    val pg_value: String,
    val project_name: String,
    val project_uid: String,
    val sektor_ekonomi: String,
    val sektor_ekonomi_name: String,
    val tanggal_berdiri: String,
    val tenor: Int,
    val tenor_name: String,
    val user_type: String,
    val user_type_name: String
)
