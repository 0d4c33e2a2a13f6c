/*
 * Holds the promo payload: an integer potongan plus nullable promo_desc and promo_id strings.
 */
package id.co.drateria.data.response.promoCodeLender

data class Data(
    val potongan: Int,
    val promo_desc: String?,
    val promo_id: String?
)
