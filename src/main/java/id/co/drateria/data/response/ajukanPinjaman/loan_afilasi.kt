/*
 * Wraps the JSON list_loan array as an array of data_loan_afilasi entries.
 */
package id.co.drateria.data.response.ajukanPinjaman

import com.google.gson.annotations.SerializedName

data class loan_afilasi(
    @SerializedName("list_loan")
    val list_loan: Array<data_loan_afilasi>,
)
