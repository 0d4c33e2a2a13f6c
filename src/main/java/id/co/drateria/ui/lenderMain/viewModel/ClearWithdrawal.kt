/*
 * Resets the withdrawal LiveData to null, posted asynchronously via postValue.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.clearWithdrawal() {
    withdrawal.postValue(null)
}
