/*
 * Project detail payload with amounts, statistics, tooltip and an unpaid count. Parcelize needs
 * every property type, Statistik and Tooltip included, to be writable to a parcel.
 */
package id.co.drateria.data.response.detailProyekLender

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val project: Project,
    val sisa: Long?,
    val total_pendanaan: Long?,
    val statistik: Statistik,
    val tooltip: Tooltip,
    val unpaid: Int
) : Parcelable
