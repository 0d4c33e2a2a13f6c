/*
 * Posts null to the loan dropdown LiveData, clearing its current value.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDropdownPinjamanClear(
    private val model: LenderViewModel
) {
    fun run() {
        model.getDropdownPinjaman.postValue(null)
    }
}
