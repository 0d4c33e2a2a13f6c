/*
 * Publishes the data of a successful cart-deletion response through the view model's deleteCart.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.deleteCartLender.ResponseDeleteCart

internal class FetchDeleteCartSuccess(
    private val viewModel: LenderViewModel,
    private val response: Resp<LiveData<ResponseDeleteCart>>
){
    /**
     * Requires a Resp.Success; posts the wrapped LiveData's current value, which may be null if it
     * holds none.
     */
    operator fun invoke() {
        (viewModel.deleteCart).postValue((response as Resp.Success).data.value)
    }
}
