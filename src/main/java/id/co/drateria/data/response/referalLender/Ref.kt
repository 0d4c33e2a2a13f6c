/*
 * Pairs a non-null referal_code string with a Boolean status flag, and neither field may be null.
 */
package id.co.drateria.data.response.referalLender

data class Ref(
    val referal_code: String,
    val status: Boolean
)
