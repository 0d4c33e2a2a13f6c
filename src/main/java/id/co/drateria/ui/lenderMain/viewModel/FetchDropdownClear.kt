/*
 * Posts null to the view model's general dropdown LiveData, clearing it.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class FetchDropdownClear(
    private val model : LenderViewModel
) {
    fun run() {
        model.getDropdown.postValue(null)
    }
}
