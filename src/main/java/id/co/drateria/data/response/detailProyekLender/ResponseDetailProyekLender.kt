package id.co.drateria.data.response.detailProyekLender

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the whole detail can be handed to the funding bottom sheet in a Bundle.
 */
@Parcelize
data class ResponseDetailProyekLender(
    val status: String,
    val data: Data
) : Parcelable
