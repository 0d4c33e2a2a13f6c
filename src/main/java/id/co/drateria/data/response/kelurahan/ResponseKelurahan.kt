/*
 * Sub-district answer: the list of choices and a status string.
 */
package id.co.drateria.data.response.kelurahan

data class ResponseKelurahan(
    val data : List<Data>,
    val status : String
)
