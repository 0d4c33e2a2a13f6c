/*
 * Clears the lender verification result by posting null; message and status stay unchanged.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.fire_fetchVerifLenderReset() {
    postVerifLender.postValue(null)
}
