/*
 * Customer identity and registration type strings returned by login.
 */
package id.co.drateria.data.response.login

data class CustomerDetail(
    val nama: String,
    val user_type: String,
    val no_ktp: String,
    val reg_type: String,
    val nomor_hp: String
)
