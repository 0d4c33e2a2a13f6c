/*
 * Posts null to postRegisBpr so observers see no registration result.
 */
package id.co.drateria.ui.lenderMain.viewModel

fun LenderViewModel.fetchRegisBprReset(){
    postRegisBpr.postValue(null)
}
