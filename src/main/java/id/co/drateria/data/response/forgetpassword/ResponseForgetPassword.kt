/*
 * Carries a message and a status string, each bound by Gson's SerializedName to the JSON key of
 * the same name.
 */
package id.co.drateria.data.response.forgetpassword

import com.google.gson.annotations.SerializedName

data class ResponseForgetPassword(
    @field:SerializedName("message")
    val message: String,

    @field:SerializedName("status")
    val status: String
)
