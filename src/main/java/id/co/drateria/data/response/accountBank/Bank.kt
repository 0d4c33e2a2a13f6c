/*
 * One account entry whose three is_ flags arrive as Int rather than Boolean, with the bank name
 * nested in BankX.
 */
package id.co.drateria.data.response.accountBank

data class Bank(
    val bank: BankX,
    val bank_id: String,
    val is_bank_utama: Int,
    val is_rdl: Int,
    val is_repayment: Int,
    val nama_pemilik_rekening: String,
    val nomor_rekening: String
)
