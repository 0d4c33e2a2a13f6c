/*
 * Top-level Gson envelope that holds the status string alongside the Data payload of rows.
 */
package id.co.drateria.data.response.pinjamanSaya

import com.google.gson.annotations.SerializedName

data class ResponsePinjamanSaya(
    @SerializedName("data")
    val data: Data,
    @SerializedName("status")
    val status: String,
)
