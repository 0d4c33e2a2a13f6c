/*
 * Clears the borrower verification LiveData by posting null to it.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun clearVerifBorrowerPost(borrowerViewModel: BorrowerViewModel) {
  borrowerViewModel.postVerifBorrwer.postValue(null)
}
