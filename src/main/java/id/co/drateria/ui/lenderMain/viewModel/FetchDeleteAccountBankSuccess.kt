/*
 * Publishes the result of a successful bank-account deletion to deleteAccountBank.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseDeleteBank

internal fun LenderViewModel.fetchDeleteAccountBankSuccess(deleteAccountBankValue: Resp<LiveData<ResponseDeleteBank>>) {
    // The argument must be Resp.Success, and an unset inner LiveData value posts null.
    deleteAccountBank.postValue((deleteAccountBankValue as Resp.Success).data.value)
}
