/*
 * Maps the JSON data key to the CustDetail-wrapping Data and the status key to a string, through
 * Gson's SerializedName.
 */
package id.co.drateria.data.response.getDataBorrower

import com.google.gson.annotations.SerializedName

data class ResponseGetDataBorrower(
    @field:SerializedName("data")
    val data: Data,

    @field:SerializedName("status")
    val status: String
)
