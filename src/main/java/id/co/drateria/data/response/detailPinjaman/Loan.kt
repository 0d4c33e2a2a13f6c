/*
 * Holds one loan's detail fields as an immutable data class, which supplies value equality and
 * copy. Nothing here computes or validates values, so formats and ranges depend entirely on
 * whoever builds the instance.
 */
package id.co.drateria.data.response.detailPinjaman

/**
 * Each property is nullable but defaults to "" or zero, so an omitted argument gets that default
 * while an explicit null stays null.
 */
data class Loan(
    val credit_rating: String? = "",
    val customer_id: String? = "",
    val fact_sheet: String? = "",
    val jaminan: Int? = 0,
    val jumlah: Long? = 0,
    val loan_id: String? = "",
    val metode_pembayaran: String? = "",
    val metode_pembayaran_name: String? = "",
    val persen_bunga_borrower: Double? = 0.0,
    val persen_bunga_efektif_borrower: Double? = 0.0,
    val persen_fee_borrower: Double? = 0.0,
    val project_name: String? = "",
    val project_uid: String? = "",
    val sektor_ekonomi: String? = "",
    val sektor_ekonomi_name: String? = "",
    val tanggal_berdiri: String? = "",
    val tenor: String? = "",
    val user_type: String? = "",
    val user_type_name: String? = ""
)
