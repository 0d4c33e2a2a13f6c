/*
 * Posts null to getAccountBank so observers drop the previous bank result.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal suspend fun clearGetAccountBank(viewModel: BorrowerViewModel) {
    viewModel.getAccountBank.postValue(null)
}
