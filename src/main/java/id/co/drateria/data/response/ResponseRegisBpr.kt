/*
 * Parsed registration reply: code, message, error flag, status, and a payload that reuses the
 * login Data type.
 */
package id.co.drateria.data.response

import com.google.gson.annotations.SerializedName
import id.co.drateria.data.response.login.Data

data class ResponseRegisBpr (
    val code: String,
    @SerializedName("message")
    val message: String,
    val error: Boolean,
    @SerializedName("status")
    val status: String,
    val data: Data
)
