/*
 * Reply whose data is a single Boolean, alongside a status string.
 */
package id.co.drateria.data.response.accountBank

data class ResponseCheckBankAccountRdl(
    val data: Boolean,
    val status: String
)
