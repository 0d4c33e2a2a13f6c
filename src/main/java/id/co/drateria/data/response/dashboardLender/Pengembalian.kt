/*
 * Describes one repayment entry: due date string and amount, payment method code with its display
 * name, status code with its name, period and tenor.
 */
package id.co.drateria.data.response.dashboardLender

data class Pengembalian(
    val due_date: String,
    val jumlah: Long,
    val metode_pembayaran: String,
    val metode_pembayaran_name: String,
    val pendanaan_id: String,
    val periode: Int,
    val project_name: String,
    val status: Int,
    val status_name: String,
    val tenor: Int
)
