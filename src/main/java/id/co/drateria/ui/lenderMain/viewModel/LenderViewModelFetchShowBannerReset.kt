/*
 * Clears the banner state by posting null to postShowBanner.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.fire_fetchShowBannerReset() {
    postShowBanner.postValue(null)
}
