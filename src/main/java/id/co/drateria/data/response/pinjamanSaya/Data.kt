/*
 * Pairs the list of parsed rows with the total count the server reports.
 */
package id.co.drateria.data.response.pinjamanSaya

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("rows")
    val rows: List<Row>,
    @SerializedName("total")
    val total: Int,
)
