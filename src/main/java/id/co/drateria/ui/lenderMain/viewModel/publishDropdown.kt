/*
 * Posts the current dropdown response from a successful result to getDropdown.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.dropdownAutoLending.ResponseDropdown

suspend fun LenderViewModel.publishDropdown(dropdown: Resp<LiveData<ResponseDropdown>>){
    // Only Resp.Success is accepted, and other variants fail the cast.
    getDropdown.postValue((dropdown as Resp.Success).data.value)
}
