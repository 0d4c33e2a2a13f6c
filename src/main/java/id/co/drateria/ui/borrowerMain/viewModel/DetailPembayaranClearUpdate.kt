/*
 * Posts null to getDetailPembayaran, clearing the value its observers last received.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun detailPembayaranClearUpdate(
        model: BorrowerViewModel
) {
    model.getDetailPembayaran.postValue(null)
}
