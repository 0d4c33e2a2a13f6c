/*
 * Immutable response model of customer profile data; fields typed Any carry no compile-time type.
 */
package id.co.drateria.data.response.dashboardLender

/**
 * Only auto_lending is nullable, so every other field needs a non-null value at construction.
 */
data class CustomerDetail(
    val auto_lending: String?,
    val balance: Long,
    val currency: Any,
    val kewarganegaraan: String,
    val nama: String,
    val no_akta: Any,
    val no_ktp: String,
    val no_npwp: String,
    val nomor_hp: String,
    val plafon: Int,
    val point: Int,
    val lanvira_id: String,
    val prefix: Any,
    val status_pernikahan: String,
    val tanggal_lahir: String,
    val tin: Any,
    val user_type: String
)
