/*
 * Groups a single non-null Ref with a non-null list of RefList entries in one payload.
 */
package id.co.drateria.data.response.referalLender

data class Data(
    val ref: Ref,
    val ref_list: List<RefList>
)
