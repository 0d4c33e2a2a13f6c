/*
 * Clears the city result and stores the error's message and status.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal fun BorrowerViewModel.applyCityError(city: Resp<LiveData<ResponseCity>>) {
    // Casting fails unless an error response is passed.
    val cityValue = city as Resp.ResponseError
    getCity.postValue(null)
    message = cityValue.errorResponse.message
    status = cityValue.errorResponse.status
}
