/*
 * Resets the payment LiveData so that its observers receive null.
 */
package id.co.drateria.ui.lenderMain.viewModel

fun LenderViewModel.clearPostPembayaran(){
    postPembayaranLender.postValue(null)
}
