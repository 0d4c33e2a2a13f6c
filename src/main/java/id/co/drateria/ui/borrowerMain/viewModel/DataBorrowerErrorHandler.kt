/*
 * Clears borrower data, stores the error's message and status, and prints a trace line.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower

internal fun BorrowerViewModel.applyDataBorrowerError(dataBorrowerValue: Resp<LiveData<ResponseGetDataBorrower>>) {
    // Only an error response may be passed; other subtypes make this cast throw.
    val dataBorrower = dataBorrowerValue as Resp.ResponseError
    getDataBorrower.postValue(null)
    message = dataBorrower.errorResponse.message
    status = dataBorrower.errorResponse.status
    println("karena resp error 2")
}
