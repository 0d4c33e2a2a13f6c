/*
 * Nests Activities under the key activities, using Gson's field-name mapping.
 */
package id.co.drateria.data.response.aktivitasBorrower

data class Data(
    val activities: Activities
)
