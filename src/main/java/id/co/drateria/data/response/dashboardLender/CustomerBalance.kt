/*
 * Holds a customer's balance amounts as Long values alongside a list of reserve entries.
 */
package id.co.drateria.data.response.dashboardLender

import java.util.ArrayList

data class CustomerBalance(
    val rdl_balance: Long,
    val available_balance: Long,
    val reserve_balance: Long,
    val reserve_detail: ArrayList<DetailReserve>
)
