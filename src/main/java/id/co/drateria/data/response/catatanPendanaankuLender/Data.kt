/*
 * One record with catatan, tanggal_catatan, collection_id, loan_id, object_type and a Boolean
 * status.
 */
package id.co.drateria.data.response.catatanPendanaankuLender

data class Data(
    val catatan: String,
    val collection_id: Int,
    val loan_id: String,
    val object_type: String,
    val status: Boolean,
    val tanggal_catatan: String
)
