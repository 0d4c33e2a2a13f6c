/*
 * Gson maps the keys "status" and "data", and parses data as a nested ResponseLanding.
 */
package id.co.drateria.data.response

import com.google.gson.annotations.SerializedName

data class ResponseLandingData(

    @field:SerializedName("status")
    var status: String,

    @field:SerializedName("data")
    var data: ResponseLanding,

)
