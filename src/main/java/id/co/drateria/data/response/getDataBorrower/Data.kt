/*
 * Wraps one CustDetail, read by Gson from the cust_detail key, as ResponseGetDataBorrower's
 * payload.
 */
package id.co.drateria.data.response.getDataBorrower

import com.google.gson.annotations.SerializedName

data class Data(
    @field:SerializedName("cust_detail")
    val custDetail: CustDetail
)
