/*
 * Holds a Gson-parsed reply that carries only message and status strings.
 */
package id.co.drateria.data.response.ajukanPinjaman

import com.google.gson.annotations.SerializedName

data class ResponseAjukanPinjaman(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String,
)
