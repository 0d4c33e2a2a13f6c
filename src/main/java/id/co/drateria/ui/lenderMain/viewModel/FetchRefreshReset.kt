/*
 * Posts null to refreshData so observers see no refresh result.
 */
package id.co.drateria.ui.lenderMain.viewModel

fun LenderViewModel.fetchRefreshReset(){
    refreshData.postValue(null)
}
