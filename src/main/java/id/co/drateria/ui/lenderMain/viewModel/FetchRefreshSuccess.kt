/*
 * Publishes a successful refresh by posting the wrapped LiveData's current value to refreshData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.refresh.ResponseRefresh

fun LenderViewModel.fetchRefreshSuccess(response: Resp<LiveData<ResponseRefresh>>){
    // The cast requires the Success variant; an unset inner LiveData posts null.
    refreshData.postValue((response as Resp.Success<LiveData<ResponseRefresh>>).data.value)
}
