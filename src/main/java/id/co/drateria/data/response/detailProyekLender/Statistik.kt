/*
 * Parcelable counts of loans by repayment state; each field is nullable, and the constructor
 * defaults each to zero.
 */
package id.co.drateria.data.response.detailProyekLender

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Statistik(
    val loan_lancar: Int? = 0,
    val loan_lunas: Int? = 0,
    val loan_tidak_lancar: Int? =0,
    val loan_total: Int? = 0
) : Parcelable
