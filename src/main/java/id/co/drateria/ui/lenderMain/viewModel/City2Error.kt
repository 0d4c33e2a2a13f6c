/*
 * On a failed city request, clears getCity2 and stores the error's message and status on the
 * model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal class City2Error(
    val model: LenderViewModel,
    val city: Resp<LiveData<ResponseCity>>
) {
    suspend operator fun invoke(
    ) {
        model.getCity2.postValue(null)
        // Requires city to be a Resp.ResponseError, and other variants fail the cast.
        model.message = (city as Resp.ResponseError).errorResponse.message
        model.status = (city as Resp.ResponseError).errorResponse.status
    }
}
