/*
 * Clears the lender activity result so observers receive null.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal fun aktivitasReset(viewModel: LenderViewModel) {
    viewModel.aktivitasLender.postValue(null)
}
