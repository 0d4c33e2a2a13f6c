/*
 * Name and value pair for one province choice, read by Gson under those keys.
 */
package id.co.drateria.data.response.provinsi

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
)
