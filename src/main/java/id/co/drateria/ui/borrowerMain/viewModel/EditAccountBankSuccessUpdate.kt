/*
 * Publishes a successful ResponseEditBank result through editAccountBank using postValue.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseEditBank

internal fun editAccountBankSuccessUpdate(
        model: BorrowerViewModel,
        resp: Resp<LiveData<ResponseEditBank>>
) {
    // Reads the wrapped LiveData's current value at this moment, which is null if it holds none;
    // the cast throws unless resp is a Resp.Success.
    model.editAccountBank.postValue((resp as Resp.Success).data.value)
}
