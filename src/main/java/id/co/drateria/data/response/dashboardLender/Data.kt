/*
 * Groups the dashboard payload: customer and dashboard objects, a list of repayments with a
 * separate Int count that nothing ties to the list's size, a tooltip, document flags, and a
 * balance that may be null.
 */
package id.co.drateria.data.response.dashboardLender

data class Data(
    val customer: Customer,
    val dashboard: Dashboard,
    val jumlah_pengembalian: Int,
    val pengembalian: List<Pengembalian>,
    val tooltip: Tooltip,
    val has_doc: Boolean,
    val doc_signed: Boolean,
    val doc_path_sk: String?,
    val cust_balance: CustomerBalance?,
    val has_rdl: Boolean
)
