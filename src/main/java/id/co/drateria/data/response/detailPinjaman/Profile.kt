/*
 * Groups four nullable Long values, each defaulting to zero only when its argument is omitted.
 */
package id.co.drateria.data.response.detailPinjaman

data class Profile(
    val l_bayar_perbulan: Long? = 0,
    val l_hari: Long? = 0,
    val l_sisa: Long? = 0,
    val l_terbayar: Long? = 0
)
