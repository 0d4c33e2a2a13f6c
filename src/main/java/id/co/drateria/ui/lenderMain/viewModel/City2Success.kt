/*
 * Posts the current value from a successful city response into getCity2.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.data.response.Resp

internal class City2Success(
    val model: LenderViewModel,
    val city: Resp<LiveData<ResponseCity>>
) {
    suspend operator fun invoke(
    ) {
        // data.value is read once here, so later changes to that LiveData are not forwarded.
        model.getCity2.postValue((city as Resp.Success<LiveData<ResponseCity>>).data.value)
    }
}
