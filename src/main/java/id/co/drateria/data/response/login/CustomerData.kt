package id.co.drateria.data.response.login

import com.google.gson.annotations.SerializedName

/**
 * showDeposito is read from the show_deposito_menu key, the name every other customer class uses.
 */
data class CustomerData(
    val status: Int,
    val email: String,
    @SerializedName("show_deposito_menu")
    val showDeposito: Boolean,
    val customer_detail: CustomerDetail
)
