/*
 * Posts null to dashboardBprLender so its observers see an empty result.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun LenderViewModel.fetchDashboardBprEmpty() {
    dashboardBprLender.postValue(null)
}
