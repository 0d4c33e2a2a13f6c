/*
 * Carries one reservation's amounts (jumlah and total as Long, asuransi and potongan as Int) plus
 * its loan and project identifiers.
 */
package id.co.drateria.data.response.dashboardLender

data class DetailReserve(
    val jumlah: Long,
    val asuransi: Int,
    val potongan: Int,
    val total: Long,
    val loan_id: String,
    val project_uid: String,
    val project_name: String
)
