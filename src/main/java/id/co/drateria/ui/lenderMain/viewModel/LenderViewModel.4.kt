/*
 * Holds the latest result of five lookups, each in its own private MutableLiveData and shown to
 * observers only as a read-only LiveData. Each lookup has three handlers. The success and
 * response-error handlers store the given Resp unchanged, and the plain error handler stores a new
 * empty Resp.Error. Observers tell the outcome apart by the Resp subtype.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads city, district, subdistrict and lender data from the repository on the IO
// dispatcher and passes each response to a handler on the main thread.
class LenderViewModel(private val repository: Repository) : ViewModel() {
    /**
     * The value starts as null, so observers see null until one of the handlers for this lookup
     * has run.
     */
    private val resultCity = MutableLiveData<Resp<*>?>()
    val getCityResult: LiveData<Resp<*>?>
        get() = resultCity
    /**
     * This is kept apart from resultCity so that each city result reaches only its own observers
     * and never replaces the other.
     */
    private val resultCity2 = MutableLiveData<Resp<*>?>()
    val getCity2Result: LiveData<Resp<*>?>
        get() = resultCity2
    private val resultKecamatan = MutableLiveData<Resp<*>?>()
    val getKecamatanResult: LiveData<Resp<*>?>
        get() = resultKecamatan
    private val resultKelurahan = MutableLiveData<Resp<*>?>()
    val getKelurahanResult: LiveData<Resp<*>?>
        get() = resultKelurahan
    private val resultLender = MutableLiveData<Resp<*>?>()
    val getLenderResult: LiveData<Resp<*>?>
        get() = resultLender
    private fun handleCitySuccess(resp: Resp.Success<*>) {
        // Assigning value is LiveData's setValue, which must run on the main thread and throws
        // otherwise, so callers have to switch back to the main thread before calling any handler.
        resultCity.value = resp
    }
    private fun handleCityResponseError(resp: Resp.ResponseError<*>) {
        resultCity.value = resp
    }
    private fun handleCityError() {
        // A new Error is made on each call and carries nothing from the failure that caused it.
        resultCity.value = Resp.Error()
    }
    private fun handleCity2Success(resp: Resp.Success<*>) {
        resultCity2.value = resp
    }
    private fun handleCity2ResponseError(resp: Resp.ResponseError<*>) {
        resultCity2.value = resp
    }
    private fun handleCity2Error() {
        resultCity2.value = Resp.Error()
    }
    private fun handleKecamatanSuccess(resp: Resp.Success<*>) {
        resultKecamatan.value = resp
    }
    private fun handleKecamatanResponseError(resp: Resp.ResponseError<*>) {
        resultKecamatan.value = resp
    }
    private fun handleKecamatanError() {
        resultKecamatan.value = Resp.Error()
    }
    private fun handleKelurahanSuccess(resp: Resp.Success<*>) {
        resultKelurahan.value = resp
    }
    private fun handleKelurahanResponseError(resp: Resp.ResponseError<*>) {
        resultKelurahan.value = resp
    }
    private fun handleKelurahanError() {
        resultKelurahan.value = Resp.Error()
    }
    private fun handleLenderSuccess(resp: Resp.Success<*>) {
        resultLender.value = resp
    }
    private fun handleLenderResponseError(resp: Resp.ResponseError<*>) {
        resultLender.value = resp
    }
    private fun handleLenderError() {
        resultLender.value = Resp.Error()
    }
}
