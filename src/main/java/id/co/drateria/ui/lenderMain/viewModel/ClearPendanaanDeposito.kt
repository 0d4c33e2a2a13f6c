/*
 * Resets the deposito funding LiveData to null, then logs a marker line.
 */
package id.co.drateria.ui.lenderMain.viewModel

fun LenderViewModel.clearPendanaanDeposito(){
    pendanaanDepositoLiveData.postValue(null)
    println("masuk3")
}
