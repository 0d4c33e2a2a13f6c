/*
 * Immutable record nested inside Customer; balance, plafon and point are Int, while currency is
 * typed Any and so accepts a value of any type.
 */
package id.co.drateria.data.response.dashboardBorrower

data class CustomerDetail(
    val auto_lending: String,
    val balance: Int,
    val currency: Any,
    val kewarganegaraan: String,
    val nama: String,
    val no_akta: String,
    val no_ktp: String,
    val no_npwp: String,
    val nomor_hp: String,
    val plafon: Int,
    val point: Int,
    val prefix: String,
    val status_pernikahan: String,
    val tanggal_lahir: String,
    val tin: String,
    val user_type: String
)
