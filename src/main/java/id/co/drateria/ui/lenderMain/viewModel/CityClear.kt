/*
 * Resets the model's getCity result to null when invoked.
 */
package id.co.drateria.ui.lenderMain.viewModel

internal class CityClear(
    val model: LenderViewModel
) {
    suspend operator fun invoke(
    ) {
        model.getCity.postValue(null)
    }
}
