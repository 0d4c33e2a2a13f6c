/*
 * Gson-mapped reply carrying a message text and a status string.
 */
package id.co.drateria.data.response.pendanaanLender

import com.google.gson.annotations.SerializedName

data class responsePendanaan(
    @SerializedName("message")
    val message: String,

    @SerializedName("status")
    val status: String
)
