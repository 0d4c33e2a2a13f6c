package id.co.drateria.ui.lenderMain.viewModel

/**
 * Resets to null; if several values are posted before dispatch, only the last reaches observers.
 */
internal fun LenderViewModel.clearPromoCode() {
    postPromoCodeLender.postValue(null)
}
