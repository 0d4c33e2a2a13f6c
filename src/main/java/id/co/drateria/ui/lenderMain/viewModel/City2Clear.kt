/*
 * Resets the model's second city result, getCity2, to null.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class City2Clear(
    val model: LenderViewModel
) {
    suspend operator fun invoke(
    ) {
        model.getCity2.postValue(null)
    }
}
