/*
 * Posts null to postPembayaranBorrower, clearing the last payment post result.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal suspend fun clearPostPembayaran(viewModel: BorrowerViewModel) {
    viewModel.postPembayaranBorrower.postValue(null)
}
