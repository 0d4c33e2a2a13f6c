/*
 * Publishes a successful sektorEkonomi response by posting the wrapped LiveData's current value.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseSektorEkonomi

fun LenderViewModel.fetchSektorEkonomiSuccess(sektorEkonomiValue: Resp<LiveData<ResponseSektorEkonomi>>){
    // If the inner LiveData holds nothing, this posts null, which looks the same as a reset.
    sektorEkonomi.postValue((sektorEkonomiValue as Resp.Success<LiveData<ResponseSektorEkonomi>>).data.value)
}
