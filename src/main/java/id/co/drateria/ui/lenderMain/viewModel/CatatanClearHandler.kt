/*
 * Posts null to getCatatanPendanaankuu, which clears it for observers on the main thread.
 */
package id.co.drateria.ui.lenderMain.viewModel

import kotlinx.coroutines.CoroutineScope

internal class CatatanClearHandler(
    private val model: LenderViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.getCatatanPendanaankuu.postValue(null)
    }
}
