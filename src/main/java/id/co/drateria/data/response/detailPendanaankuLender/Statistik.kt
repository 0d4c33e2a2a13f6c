/*
 * Holds four non-nullable Int loan counts with no defaults, including loan_total.
 */
package id.co.drateria.data.response.detailPendanaankuLender

data class Statistik(
    val loan_lancar: Int,
    val loan_lunas: Int,
    val loan_tidak_lancar: Int,
    val loan_total: Int
)
