/*
 * Loads a loan list and single-loan details from the repository and exposes them to the UI as
 * LiveData. Each fetch calls the repository on the IO dispatcher, then switches to the main
 * dispatcher to publish the result. On success it posts the response value. On a response error or
 * any other error it posts null, so observers must treat null as failure. Both fetches write into
 * the same message and status fields, so those hold whichever error response arrived last.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.detailPinjaman.ResponseDetailPinjaman
import id.co.drateria.data.response.pinjamanSaya.ResponsePinjamanSaya
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PinjamanViewModel constructor(
    private val repository: Repository
) : ViewModel() {
    val pinjamanSayaLiveData = MutableLiveData<ResponsePinjamanSaya>()
    val detailPinjamaSayaLiveData = MutableLiveData<ResponseDetailPinjaman>()
    /**
     * Only a ResponseError sets message and status. A plain Error leaves the earlier values in
     * place, so read them right after observing a null.
     */
    var message : String = ""
    var status : String = ""

    /**
     * Passes type to the repository unchanged and publishes the outcome to pinjamanSayaLiveData.
     */
    fun fetchpinjaman(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getPinjaman(type)
            when(resp){
                is Resp.Success -> withContext(Dispatchers.Main) {
                    System.out.println(resp.data.value)
                    pinjamanSayaLiveData.postValue(resp.data.value)}
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    pinjamanSayaLiveData.postValue(null)
                    message = resp.errorResponse.message
                    status = resp.errorResponse.status
                    System.out.println("masuk2")
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    pinjamanSayaLiveData.postValue(null)
                    System.out.println("masuk3")
                }
            }
        }
    }

    /**
     * Follows the same flow as fetchpinjaman, but for one loan_id, and publishes to
     * detailPinjamaSayaLiveData.
     */
    fun fetchDetailPinjamanSaya(loan_id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getDetailPinjamanSaya(loan_id)
            when(resp){
                is Resp.Success -> withContext(Dispatchers.Main) {
                    System.out.println(resp.data.value)
                    detailPinjamaSayaLiveData.postValue(resp.data.value)}
                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    detailPinjamaSayaLiveData.postValue(null)
                    message = resp.errorResponse.message
                    status = resp.errorResponse.status
                    System.out.println("masuk2")
                }
                is Resp.Error -> withContext(Dispatchers.Main) {
                    detailPinjamaSayaLiveData.postValue(null)
                    System.out.println("masuk3")
                }
            }
        }
    }


}
