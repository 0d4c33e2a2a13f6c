/*
 * Resets documentStatus to null so observers receive an empty value.
 */
package id.co.drateria.ui.lenderMain.viewModel

suspend fun LenderViewModel.clearDocumentStatus(){
    documentStatus.postValue(null)
}
