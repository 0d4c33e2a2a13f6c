/*
 * Resets getDetailBPR to null and prints a fixed marker to standard output.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDetailBprClear(
    private val viewModel: LenderViewModel
) {

    operator fun invoke() {
        viewModel.getDetailBPR.postValue(null)
        println("bprmasuk3")
    }
}
