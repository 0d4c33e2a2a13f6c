/*
 * Handles a failed verification call: it clears the posted result, then copies the error's message
 * and status onto the view model and prints both.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationBorrower.ResponseVerifBorrower

internal fun reportVerifBorrowerError(
  borrowerViewModel: BorrowerViewModel,
  it: Resp<LiveData<ResponseVerifBorrower>>,
) {
  borrowerViewModel.postVerifBorrwer.postValue(null)
  // The caller must pass a Resp.ResponseError, because the cast fails for any other subtype.
  borrowerViewModel.message = (it as Resp.ResponseError).errorResponse.message
  borrowerViewModel.status = (it as Resp.ResponseError).errorResponse.status
  println("11 ${borrowerViewModel.message} ${borrowerViewModel.status}")
}
