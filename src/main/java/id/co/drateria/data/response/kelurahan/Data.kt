/*
 * Name and value pair for one sub-district choice.
 */
package id.co.drateria.data.response.kelurahan

data class Data(
    val name: String,
    val value: String
)
