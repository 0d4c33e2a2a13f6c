/*
 * Pairs a response code with the document details it carries.
 */
package id.co.drateria.data.response.docstatus

data class Data(
    val code: String,
    val data: DocData
)
