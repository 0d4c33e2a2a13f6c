package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseGetAccountBank

/**
 * Needs Resp.Success, else a cast throws; posts the inner value, possibly null.
 */
internal suspend fun getAccountBankSuccess(viewModel: BorrowerViewModel, getAccount : Resp<LiveData<ResponseGetAccountBank>>) {
    viewModel.getAccountBank
        .postValue((getAccount as Resp.Success<LiveData<ResponseGetAccountBank>>).data.value)
}
