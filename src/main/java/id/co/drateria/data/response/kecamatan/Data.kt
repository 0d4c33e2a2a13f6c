/*
 * Name and value pair for one district choice.
 */
package id.co.drateria.data.response.kecamatan

data class Data(
    val name: String,
    val value: String
)
