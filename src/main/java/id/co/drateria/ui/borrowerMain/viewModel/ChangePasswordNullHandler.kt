/*
 * Posts null as the change-password result, asynchronously on the main thread.
 */
package id.co.drateria.ui.borrowerMain.viewModel

internal fun BorrowerViewModel.handleChangePasswordNull() {
    postChangePasswordliveData.postValue(null)
}
