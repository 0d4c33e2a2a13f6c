/*
 * Parcelable holder for three nullable tooltip texts on the loan statistics, each defaulting to
 * empty text in the constructor.
 */
package id.co.drateria.data.response.detailProyekLender

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tooltip(
    val statistik_pinjaman_lancar: String? = "",
    val statistik_pinjaman_lunas: String? = "",
    val statistik_pinjaman_terlambat: String? = ""
): Parcelable
