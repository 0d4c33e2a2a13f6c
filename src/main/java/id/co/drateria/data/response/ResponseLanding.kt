/*
 * Gson reads the JSON key "tkb" into this mutable TKB property.
 */
package id.co.drateria.data.response

import com.google.gson.annotations.SerializedName

data class ResponseLanding(

    @field:SerializedName("tkb")
    var tkb: TKB,

)
