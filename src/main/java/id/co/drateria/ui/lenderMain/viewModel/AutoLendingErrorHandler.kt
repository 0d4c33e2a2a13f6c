/*
 * Handles a failed auto-lending request. It posts null to postAutoLending and stores the error's
 * message and status on the view model.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData

import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.autolending.ResponseAutoLending

import kotlinx.coroutines.CoroutineScope

internal class AutoLendingErrorHandler(
    private val model: LenderViewModel,
    private val postAutoLendingValue: Resp<LiveData<ResponseAutoLending>>,
) {
    /**
     * Only a Resp.ResponseError is valid here, and the cast throws on anything else. message and
     * status are assigned at once, while the null post reaches observers later.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        model.postAutoLending.postValue(null)
        model.message = (postAutoLendingValue as Resp.ResponseError<LiveData<ResponseAutoLending>>).errorResponse.message
        model.status = (postAutoLendingValue as Resp.ResponseError<LiveData<ResponseAutoLending>>).errorResponse.status
    }
}
