package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.accountBank.ResponseDeleteBank

/**
 * Caller must pass a Resp.Success; any other variant throws ClassCastException at the cast.
 */
internal fun deleteAccountBankSuccessUpdate(
        model: BorrowerViewModel,
        resp: Resp<LiveData<ResponseDeleteBank>>
) {
    (model.deleteAccountBank as MutableLiveData).postValue((resp as Resp.Success).data.value)
}
