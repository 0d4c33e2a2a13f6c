/*
 * Publishes the city payload from a successful response.
 */
package id.co.drateria.ui.borrowerMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal fun BorrowerViewModel.applyCitySuccess(city: Resp<LiveData<ResponseCity>>) {
    val cityValue = city as Resp.Success
    // Reads the inner LiveData's current value once, which is null if unset.
    getCity.postValue(cityValue.data.value)
}
