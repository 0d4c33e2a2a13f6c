/*
 * Posts the current value of a successful city response into getCity.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal class CitySuccess(
    val model: LenderViewModel,
    val city: Resp<LiveData<ResponseCity>>
) {
    suspend operator fun invoke(
    ) {
        // The unchecked cast requires a Resp.Success, and its data LiveData is read, not observed.
        model.getCity.postValue((city as Resp.Success<LiveData<ResponseCity>>).data.value)
    }
}
