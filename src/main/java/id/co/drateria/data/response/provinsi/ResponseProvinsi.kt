/*
 * Holds a status string and a list of Data items, each property bound by @SerializedName to a JSON
 * key of the same name.
 */
package id.co.drateria.data.response.provinsi

import com.google.gson.annotations.SerializedName

data class ResponseProvinsi(
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("status")
    val status: String
)
