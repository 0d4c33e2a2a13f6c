/*
 * Publishes a successful withdrawal response to the withdrawal LiveData.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseWithdrawal

fun LenderViewModel.postWithdrawalSuccess(postWithdrawal : Resp<LiveData<ResponseWithdrawal>>){
    // The cast throws unless the input is a Resp.Success.
    withdrawal.postValue((postWithdrawal as Resp.Success).data.value)
}
