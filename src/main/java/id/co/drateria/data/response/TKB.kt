/*
 * Gson fills the mutable Float kolek from the JSON key "kolek_npl90".
 */
package id.co.drateria.data.response

import com.google.gson.annotations.SerializedName

data class TKB(
    @SerializedName(value = "kolek_npl90")
    var kolek: Float
)
