/*
 * Publishes a successful regisBpr response by posting the wrapped LiveData's current value to
 * postRegisBpr.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseRegisBpr

fun LenderViewModel.fetchRegisBprSuccess(regisBpr: Resp<LiveData<ResponseRegisBpr>>){
    // The cast requires the Success variant.
    postRegisBpr.postValue((regisBpr as Resp.Success<LiveData<ResponseRegisBpr>>).data.value)
}
