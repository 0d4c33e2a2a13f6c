/*
 * Clears the view model's kecamatan data by posting null to getKecamatan.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class KecamatanClearUpdate(
    private val viewModel: LenderViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getKecamatan.postValue(null)
    }
}
