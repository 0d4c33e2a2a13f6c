/*
 * Publishes a successful verification result into the view model's LiveData.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.verificationBorrower.ResponseVerifBorrower

internal fun postVerifBorrowerSuccess(
  borrowerViewModel: BorrowerViewModel,
  it: Resp<LiveData<ResponseVerifBorrower>>,
) {
  // The inner LiveData's value is read once here, so later changes to that LiveData are not
  // forwarded.
  borrowerViewModel.postVerifBorrwer.postValue((it as Resp.Success<LiveData<ResponseVerifBorrower>>).data.value)
}
