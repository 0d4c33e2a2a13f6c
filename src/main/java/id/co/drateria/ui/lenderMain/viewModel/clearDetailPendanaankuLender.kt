/*
 * Resets getDetailPendanaankuLender to null so observers receive an empty value.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.clearDetailPendanaankuLender(){
    getDetailPendanaankuLender.postValue(null)
}
