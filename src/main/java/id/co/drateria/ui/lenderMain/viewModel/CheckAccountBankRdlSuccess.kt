/*
 * Publishes the data of a successful RDL bank-account check to the model's LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseCheckBankAccountRdl

internal class CheckAccountBankRdlSuccess(
    val model: LenderViewModel,
    val getAccount: Resp<LiveData<ResponseCheckBankAccountRdl>>
) {
    suspend operator fun invoke(
    ) {
        // postValue delivers the wrapped LiveData's current value later on the main thread, and a
        // null current value is posted as null.
        model.checkBankAccountRdl.postValue((getAccount as Resp.Success<LiveData<ResponseCheckBankAccountRdl>>).data.value)
    }
}
