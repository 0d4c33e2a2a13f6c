/*
 * Resets the view model's deleteCart value to null when invoked.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDeleteCartClear(
    private val viewModel: LenderViewModel
) {

    operator fun invoke() {
        viewModel.deleteCart.postValue(null)
    }
}
