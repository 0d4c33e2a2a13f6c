/*
 * Holds one row's values, each nullable with a default, so a Row can be built while leaving out
 * any argument.
 */
package id.co.drateria.data.response.peluangDepositoLender

/**
 * Defaults fill in only arguments that are left out; passing null explicitly still leaves that
 * field null.
 */
data class Row(
    val deposito_bpr_id: String? = "",
    val status: Int? = 0,
    val deposito_uid: String? = "",
    val kode_bpr: String? = "",
    val bpr_id: String? = "",
    val nama: String? = "",
    val suku_bunga: Double? = 0.0,
    val tenor: Int? = 0,
    val fact_sheet: Int? = 0,
    val nominal: Int? = 0,
    val asset: Int? = 0,
    val kewajiban: Int? = 0,
    val ekuitas: Int? = 0,
    val l2dratio: Double? = 0.0,
    val periode_laporan: String? = ""
)
