/*
 * Banner reply with the same shape as the registration reply, including a payload of the login
 * Data type.
 */
package id.co.drateria.data.response

import com.google.gson.annotations.SerializedName
import id.co.drateria.data.response.login.Data

data class ResponseShowBanner(
    val code: String,
    @SerializedName("message")
    val message: String,
    val error: Boolean,
    @SerializedName("status")
    val status: String,
    val data: Data
)
