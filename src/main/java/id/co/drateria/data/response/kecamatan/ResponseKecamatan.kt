/*
 * Holds a kecamatan response as a Data list and a status, with no Parcelable support.
 */
package id.co.drateria.data.response.kecamatan

data class ResponseKecamatan(
    val data : List<Data>,
    val status : String
)
