/*
 * Applies the same error handling as City2Error but to getCity, posting null and then copying
 * message and status onto the model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal class CityError(
    val model: LenderViewModel,
    val city: Resp<LiveData<ResponseCity>>
) {
    suspend operator fun invoke(
    ) {
        // Posting null replaces any earlier city data held in getCity.
        model.getCity.postValue(null)
        model.message = (city as Resp.ResponseError).errorResponse.message
        model.status = (city as Resp.ResponseError).errorResponse.status
    }
}
