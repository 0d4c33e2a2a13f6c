/*
 * Publishes a successful bank account edit by posting the wrapped LiveData's current value. That
 * value is null if the wrapped LiveData was never set.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseEditBank

internal class FetchEditAccountBankSuccess(
    private val model : LenderViewModel,
    private val editAccountBankValue: Resp<LiveData<ResponseEditBank>>
) {
    fun run() {
        model.editAccountBank.postValue((editAccountBankValue as Resp.Success).data.value)
    }
}
