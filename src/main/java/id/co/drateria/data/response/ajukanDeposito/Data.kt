/*
 * Holds the single url string that a deposit application answers with.
 */
package id.co.drateria.data.response.ajukanDeposito

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("url")
    val url: String
)
