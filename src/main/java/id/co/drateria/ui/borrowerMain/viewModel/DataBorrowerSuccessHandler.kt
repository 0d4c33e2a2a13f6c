/*
 * Publishes borrower data from a successful response and prints a trace.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower

internal fun BorrowerViewModel.applyDataBorrowerSuccess(dataBorrowerValue: Resp<LiveData<ResponseGetDataBorrower>>) {
    val dataBorrower = dataBorrowerValue as Resp.Success
    // Null is posted if the inner LiveData has no value yet.
    getDataBorrower.postValue(dataBorrower.data.value)
    println("karena success")
}
