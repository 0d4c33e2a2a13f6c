/*
 * Publishes the current value held by a successful detail response through getDetailBPR, then
 * prints a marker.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailBpr.ResponseDetailBpr

internal class FetchDetailBprSuccess(
    private val viewModel: LenderViewModel,
    private val response: Resp<LiveData<ResponseDetailBpr>>
) {

    /**
     * Throws ClassCastException if response is not Resp.Success.
     */
    operator fun invoke() {
        (viewModel.getDetailBPR).postValue ((response as Resp.Success).data.value)
        println("bprmasuk1")
    }
}
