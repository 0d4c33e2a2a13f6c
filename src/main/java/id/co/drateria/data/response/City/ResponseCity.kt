/*
 * Gson-mapped reply pairing a list of City Data entries with a status string.
 */
package id.co.drateria.data.response.City

import com.google.gson.annotations.SerializedName

data class ResponseCity(

	@field:SerializedName("data")
	val data: List<Data>,

	@field:SerializedName("status")
	val status: String
)
