/*
 * Name and value pair for one economic sector choice.
 */
package id.co.drateria.data.response

data class SektorEkonomi(
    val name: String,
    val value: String
)
