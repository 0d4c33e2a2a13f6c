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
     * One listener per request type, held until replaced. Each result goes to whichever listener
     * is set when that result arrives, not when the request was made.
     */
    private var fetchPembayaranListener: GetPembayaranListener? = null
    private var postPembayaranListener: PostPembayaranListener? = null
    private var fetchGetAccountBankListener: GetAccountBankListener? = null
    private var fetchPostWithdrawalListener: PostWithdrawalListener? = null
    private var fetchCheckAccountBankRdlListener: CheckAccountBankRdlListener? = null


    /**
     * Replaces any earlier listener, so only the latest caller is told of detail results.
     */
    fun setupPembayaranListener(
        listener: GetPembayaranListener
    ) {
        fetchPembayaranListener = listener
    }
    /**
     * The safe call drops the result without notice when no listener has been set yet.
     */
    private fun onDetailPembayaranSuccess(response: Resp.Success) {
        fetchPembayaranListener?.onPembayaranSuccess(response)
    }

    private fun onDetailPembayaranResponseError(response: Resp.ResponseError) {
        fetchPembayaranListener?.onPembayaranResponseError(response)
    }

    /**
     * Resp.Error carries nothing to pass on, so listeners get only the fact that the call failed.
     */
    private fun onDetailPembayaranError() {
        fetchPembayaranListener?.onPembayaranError()
    }
    /**
     * Each call starts its own coroutine. Calling twice sends two requests, and both results reach
     * the listener in whatever order they finish.
     */
    fun fetchDetailPembayaran() {
        // viewModelScope is cancelled when the ViewModel is cleared, so a late response then
        // reaches no listener.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getPembayaranLender()) {
                is Resp.Success -> {
                    // The repository call runs on the IO dispatcher, but listeners are called on
                    // the main thread so they can update views directly.
                    withContext(Dispatchers.Main) {
                        onDetailPembayaranSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        onDetailPembayaranResponseError(response)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        onDetailPembayaranError()
                    }
                }
            }
        }
    }

    fun setupGetAccountBankListener(
        listener: GetAccountBankListener
    ) {
        fetchGetAccountBankListener = listener
    }
    private fun onGetAccountBankSuccess(response: Resp.Success) {
        fetchGetAccountBankListener?.onGetAccountBankSuccess(response)
    }

    private fun onGetAccountBankResponseError(response: Resp.ResponseError) {
        fetchGetAccountBankListener?.onGetAccountBankResponseError(response)
    }

    private fun onGetAccountBankError() {
        fetchGetAccountBankListener?.onGetAccountBankError()
    }
    fun fetchGetAccountBank() {
        viewModelScope.launch(Dispatchers.IO) {
            // The "lender" argument picks the lender's bank account, not another role's.
            when (val response = repository.getBankAccount("lender")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        onGetAccountBankSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        onGetAccountBankResponseError(response)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        onGetAccountBankError()
                    }
                }
            }
        }
    }

    fun setupCheckAccountBankRdlListener(
        listener: CheckAccountBankRdlListener
    ) {
        fetchCheckAccountBankRdlListener = listener
    }
    private fun onCheckAccountBankRdlSuccess(response: Resp.Success) {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlSuccess(response)
    }

    private fun onCheckAccountBankRdlResponseError(response: Resp.ResponseError) {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlResponseError(response)
    }

    private fun onCheckAccountBankRdlError() {
        fetchCheckAccountBankRdlListener?.onCheckAccountBankRdlError()
    }
    fun fetchCheckAccountBankRdl() {
        viewModelScope.launch(Dispatchers.IO) {
            // The same "lender" role applies to the RDL account check.
            when (val response = repository.checkBankAccountRdl("lender")) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        onCheckAccountBankRdlSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        onCheckAccountBankRdlResponseError(response)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        onCheckAccountBankRdlError()
                    }
                }
            }
        }
    }

    fun setupWithdrawalListener(
        listener: PostWithdrawalListener
    ) {
        fetchPostWithdrawalListener = listener
    }
    private fun onPostWithdrawalSuccess(response: Resp.Success) {
        fetchPostWithdrawalListener?.onPostWithdrawalSuccess(response)
    }

    private fun onPostWithdrawalResponseError(response: Resp.ResponseError) {
        fetchPostWithdrawalListener?.onPostWithdrawalResponseError(response)
    }

    private fun onPostWithdrawalError() {
        fetchPostWithdrawalListener?.onPostWithdrawalError()
    }
    /**
     * Nothing here blocks repeat submissions. Each call posts another withdrawal of jumlah for
     * customer_id.
     */
    fun fetchPostWithdrawal(
        customer_id: String,
        jumlah: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.postWithdrawal(customer_id, jumlah)) {
                is Resp.Success -> {
                    // The println calls write to standard output on the IO thread only, and do not
                    // change the outcome.
                    println("   nominal jalan s")
                    withContext(Dispatchers.Main) {
                        onPostWithdrawalSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    println("   nominal jalan re")
                    withContext(Dispatchers.Main) {
                        onPostWithdrawalResponseError(response)
                    }
                }

                is Resp.Error -> {
                    println("   nominal jalan er")
                    withContext(Dispatchers.Main) {
                        onPostWithdrawalError()
                    }
                }
            }
        }
    }

    fun setupPostPembayaranListener(
        listener: PostPembayaranListener
    ) {
        postPembayaranListener = listener
    }

    private fun onPostPembayaranSuccess(response: Resp.Success) {
        postPembayaranListener?.onPostPembayaranSuccess(response)
    }

    private fun onPostPembayaranResponseError(response: Resp.ResponseError) {
        postPembayaranListener?.onPostPembayaranResponseError(response)
    }

    private fun onPostPembayaranError() {
        postPembayaranListener?.onPostPembayaranError()
    }

    /**
     * The parameters are passed on to the repository in a different order than they are declared
     * here. promoId may be null and is passed through unchanged.
     */
    fun fetchPostPembayaran(
        total_jumlah: Int,
        channel_type: Int,
        carts: List<String>,
        promoId: String?,
        promoCode: String,
        potonganData: Int,
        hasrdl: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            println("   pembayaran jalan vm")
            // The order of these arguments must match postPembayaranLender's parameters. Swapping
            // two Int values, such as total_jumlah and potonganData, would still compile but send
            // the wrong amounts.
            when (val response = repository.postPembayaranLender(
                promoCode,
                promoId,
                total_jumlah,
                potonganData,
                carts,
                channel_type,
                hasrdl
            )) {
                is Resp.Success -> {
                    withContext(Dispatchers.Main) {
                        onPostPembayaranSuccess(response)
                    }
                }

                is Resp.ResponseError -> {
                    withContext(Dispatchers.Main) {
                        onPostPembayaranResponseError(response)
                    }
                }

                is Resp.Error -> {
                    withContext(Dispatchers.Main) {
                        onPostPembayaranError()
                    }
                }
            }
        }
    }
}
