/*
 * Resets getDetailProyekLender to null so observers receive an empty value.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.clearDetailProyekLender(){
    getDetailProyekLender.postValue(null)
}
