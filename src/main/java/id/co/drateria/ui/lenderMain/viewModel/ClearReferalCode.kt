/*
 * Resets the referral code LiveData to null, posted asynchronously via postValue.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.clearReferalCode() {
    getReferalCode.postValue(null)
}
