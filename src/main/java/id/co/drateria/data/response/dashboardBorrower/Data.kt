/*
 * Immutable record combining a Customer, an Installment list and a Profile.
 */
package id.co.drateria.data.response.dashboardBorrower

data class Data(
    val customer: Customer,
    val installments: List<Installment>,
    val profile: Profile
)
