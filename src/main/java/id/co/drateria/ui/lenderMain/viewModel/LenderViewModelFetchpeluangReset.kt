/*
 * Clears the peluang result by posting null to getPeluangLender.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.fire_fetchpeluangReset() {
    getPeluangLender.postValue(null)
}
