/*
 * Holds a Gson-parsed reply with message and status strings plus a nested Data object.
 */
package id.co.drateria.data.response.ajukanDeposito

import com.google.gson.annotations.SerializedName

data class ResponseAjukanDeposito(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String,
    val data: Data,
)
