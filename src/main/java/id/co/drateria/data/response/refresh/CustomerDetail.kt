/*
 * Holds a customer's profile strings, point, balance and plafon values, and a loan-menu flag.
 */
package id.co.drateria.data.response.refresh

/**
 * Amounts are whole numbers only: balance and plafon are Long, and point is Int.
 */
data class CustomerDetail(
    val user_type: String,
    val no_ktp: String,
    val nama: String,
    val nomor_hp: String,
    val tanggal_lahir: String,
    val status_pernikahan: String,
    val no_akta: String,
    val no_npwp: String,
    val kewarganegaraan: String,
    val tin: String,
    val point: Int,
    val currency: String,
    val balance: Long,
    val plafon: Long,
    val auto_lending: String,
    val prefix: String,
    val hide_loan_menu: Boolean,
    val reg_type: String,
    val doc_token_sk: String
)
