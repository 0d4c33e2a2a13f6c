/*
 * Backs the lender screens by running repository calls for logout, the cart, transactions and
 * installment detail on the IO dispatcher, then switching to the main dispatcher to put each
 * result into its own LiveData for views to observe. Success, response-error and error results are
 * all posted the same way, so observers must branch on the Resp type themselves. Each call starts
 * its own coroutine in viewModelScope, so overlapping calls each post when they finish, and the
 * work stops when the ViewModel is cleared.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LenderViewModel(private val repository: Repository): ViewModel()
{
    /**
     * Each field holds the latest Resp for one request, and a new call replaces the earlier value
     * rather than queueing behind it.
     */
    var resLogout = MutableLiveData<Resp<ResLogout>>()
    var resgetDeleteCart = MutableLiveData<Resp<GetDeleteCart>>()
    var resCart = MutableLiveData<Resp<ResLoanCart>>()
    var resTransaction = MutableLiveData<Resp<LenderTransactionResp>>()
    var resInstallmentTransaction = MutableLiveData<Resp<GetInstallmentResp>>()

    //declare api
    fun postLogout() = viewModelScope.launch(Dispatchers.IO) {
        // Setting MutableLiveData.value is only allowed on the main thread, which is why each
        // branch switches to Dispatchers.Main before assigning.
        when (val resp = repository.logoutuser()) {
            is Resp.Success -> { withContext(Dispatchers.Main) { resLogout.value = resp } }
            is Resp.ResponseError -> { withContext(Dispatchers.Main) { resLogout.value = resp } }
            is Resp.Error -> { withContext(Dispatchers.Main) { resLogout.value = resp } }
        }
    }

    fun fetchCart(page:Int?) = viewModelScope.launch(Dispatchers.IO)
    {
        when (val response = repository.getCartLender(page))
        {
            is Resp.Success -> withContext(Dispatchers.Main) { resCart.value  = response }
            is Resp.ResponseError -> withContext(Dispatchers.Main) { resCart.value = response }
            is Resp.Error -> withContext(Dispatchers.Main) { resCart.value = response }
        }
    }

    fun fetchTransaction(page:Int?) = viewModelScope.launch(Dispatchers.IO)
    {
        when (val response = repository.getLenderTransaction(page))
        {
            is Resp.Success -> withContext(Dispatchers.Main) { resTransaction.value  = response }
            is Resp.ResponseError -> withContext(Dispatchers.Main) { resTransaction.value = response }
            is Resp.Error -> withContext(Dispatchers.Main) { resTransaction.value = response }
        }
    }

    /**
     * The page, installment_id and type are passed to the repository unchanged, and the result
     * goes into resInstallmentTransaction.
     */
    fun fetchTransactionDetail(page:Int?,installment_id:String,type: String) = viewModelScope.launch(Dispatchers.IO)
    {
        when (val response = repository.getLenderInstallmentTransaction(page,installment_id,type))
        {
            is Resp.Success -> withContext(Dispatchers.Main) { resInstallmentTransaction.value  = response }
            is Resp.ResponseError -> withContext(Dispatchers.Main) { resInstallmentTransaction.value = response }
            is Resp.Error -> withContext(Dispatchers.Main) { resInstallmentTransaction.value = response }
        }
    }

}
