/*
 * Resets getDetailPembayaran to null and prints a fixed marker to standard output.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDetailPembayaranClear(
    private val viewModel: LenderViewModel
) {

    operator fun invoke() {
        viewModel.getDetailPembayaran.postValue(null)
        println("masuk3")
    }
}
