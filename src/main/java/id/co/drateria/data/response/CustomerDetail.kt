/*
 * Detail record nested in a Customer, holding identity, contact and money fields; every field is
 * nullable with a default, so it can be built with no arguments.
 */
package id.co.drateria.data.response

data class CustomerDetail(
    val auto_lending: String? = "",
    val balance: Int? = 0,
    val currency: Any? = "",
    val kewarganegaraan: String? = "",
    val nama: String? = "",
    val no_akta: Any? = "",
    val no_ktp: String? = "",
    val no_npwp: String? = "",
    val nomor_hp: String? = "",
    val plafon: Int? = 0,
    val point: Int? = 0,
    val prefix: Any? = "",
    val status_pernikahan: String? = "",
    val tanggal_lahir: String? = "",
    val tin: Any? = "",
    val user_type: String? = "",
    val hide_loan_menu: Boolean? = false,
    val reg_type: String? = ""
)
