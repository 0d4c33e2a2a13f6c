/*
 * Name and value pair for one city choice, read by Gson under those keys.
 */
package id.co.drateria.data.response.City

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("value")
	val value: String
)
