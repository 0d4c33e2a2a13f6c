/*
 * Holds at most one listener for each of five operations and forwards results to it: loading
 * payment details, loading bank account data, checking the RDL bank account, posting a withdrawal
 * and posting a payment. Each operation has a public setup method that stores its listener and
 * three private forwarders for success, error response and plain error. Results only reach a
 * listener after its setup method has run, since every forwarder uses a safe call.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads lender payment details, bank account data, withdrawals and payments from the
// repository and passes each result on to the main thread handlers.
class LenderViewModel(
    private val repository: Repository,
) : ViewModel() {

    /**
     * All listener fields start null, so a result raised before the matching setup call is dropped
     * without notice.
     */
    private var fetchPembayaranListener: GetPembayaranListener? = null
    /**
     * Kept apart from fetchPembayaranListener, so fetching payment details and posting a payment
     * can report to different receivers.
     */
    private var postPembayaranListener: PostPembayaranListener? = null
    private var fetchGetAccountBankListener: GetAccountBankListener? = null
    private var fetchPostWithdrawalListener: PostWithdrawalListener? = null
    private var fetchCheckAccountBankRdlListener: CheckAccountBankRdlListener? = null


    /**
     * Overwrites any earlier listener, so only the most recent receiver gets payment-detail
     * results.
     */
    fun setupPembayaranListener(
        listener: GetPembayaranListener
    ) {
        fetchPembayaranListener = listener
    }
    /**
     * Passes the wrapper on as is; with the star projection the listener has to cast the payload
     * itself.
     */
    private fun onDetailPembayaranSuccess(response: Resp.Success<*>) {
        fetchPembayaranListener?.onPembayaranSuccess(response)
    }

    /**
     * Unlike onDetailPembayaranError, this path hands over a response object the listener can
     * inspect.
     */
    private fun onDetailPembayaranResponseError(response: Resp.ResponseError<*>) {
        fetchPembayaranListener?.onPembayaranResponseError(response)
    }

    /**
     * Takes no argument, so the listener learns only that the request failed, not why.
     */
    private fun onDetailPembayaranError() {
        fetchPembayaranListener?.onPembayaranError()
    }

    fun setupGetAccountBankListener(
        listener: GetAccountBankListener
    ) {
        fetchGetAccountBankListener = listener
    }
    private fun onGetAccountBankSuccess(response: Resp.Success<*>) {
        fetchGetAccountBankListener?.onGetAccountBankSuccess(response)
    }

    private fun onGetAccountBankResponseError(response: Resp.ResponseError<*>) {
        fetchGetAccountBankListener?.onGetAccountBankResponseError(response)
    }

    private fun onGetAccountBankError() {
        fetchGetAccountBankListener?.onGetAccountBankError()
    }

    /**
     * Setting this again replaces the previous receiver of RDL check results.
     */
    fun setupCheckAccountBankRdlListener(
        listener: CheckAccountBankRdlListener
    ) {
        fetchCheckAccountBankRdlListener = listener
    }
    private fun onCheckAccountBankRdlSuccess(response: Resp.Success<*>) {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlSuccess(response)
    }

    private fun onCheckAccountBankRdlResponseError(response: Resp.ResponseError<*>) {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlResponseError(response)
    }

    private fun onCheckAccountBankRdlError() {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlError()
    }

    /**
     * Note the field name: the withdrawal listener lives in fetchPostWithdrawalListener.
     */
    fun setupWithdrawalListener(
        listener: PostWithdrawalListener
    ) {
        fetchPostWithdrawalListener = listener
    }
    private fun onPostWithdrawalSuccess(response: Resp.Success<*>) {
        fetchPostWithdrawalListener?.onPostWithdrawalSuccess(response)
    }

    private fun onPostWithdrawalResponseError(response: Resp.ResponseError<*>) {
        fetchPostWithdrawalListener?.onPostWithdrawalResponseError(response)
    }

    private fun onPostWithdrawalError() {
        fetchPostWithdrawalListener?.onPostWithdrawalError()
    }

    /**
     * Stores into postPembayaranListener, not fetchPembayaranListener, so this does not affect
     * payment-detail results.
     */
    fun setupPostPembayaranListener(
        listener: PostPembayaranListener
    ) {
        postPembayaranListener = listener
    }

    private fun onPostPembayaranSuccess(response: Resp.Success<*>) {
        postPembayaranListener?.onPostPembayaranSuccess(response)
    }

    private fun onPostPembayaranResponseError(response: Resp.ResponseError<*>) {
        postPembayaranListener?.onPostPembayaranResponseError(response)
    }

    /**
     * Carries no detail, like the other plain error forwarders.
     */
    private fun onPostPembayaranError() {
        postPembayaranListener?.onPostPembayaranError()
    }
}
