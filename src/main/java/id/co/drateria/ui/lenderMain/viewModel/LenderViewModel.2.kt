package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The fetch functions load the lender dashboard, activity list, paged activity list,
// economic sectors and provinces from the repository, then pass each result to the
// matching handler on the main thread.
class LenderViewModel(private val repository: Repository) : ViewModel() {

    fun fetchDasboardRdl() {
        // The repository call runs off the main thread. Every handler below is switched to Main,
        // so handlers only ever run on the main thread. The scope is viewModelScope, so clearing
        // the ViewModel cancels the work and no handler runs after that.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getDashboardLenderRdl()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    handleDashboardRdlSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleDashboardRdlResponseError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    // Unlike the other two branches, this handler receives nothing from the
                    // response.
                    handleDashboardRdlError()
                }
            }
        }
    }

    fun fetchAktivitas() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getAktivitasLender()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    handleAktivitasSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleAktivitasResponseError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    handleAktivitasError()
                }
            }
        }
    }

    fun fetchAktivitasPage(page: String, size: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call starts its own coroutine, so overlapping page requests run concurrently
            // and their handlers can fire out of order. The page and size strings are forwarded
            // unchanged.
            val resp = repository.getAktivitasLenderPage(page, size)
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    handleAktivitasPageSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleAktivitasPageResponseError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    handleAktivitasPageError()
                }
            }
        }
    }

    fun fetchSektorEkonomi() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getSektorEkonomi()
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    handleSektorEkonomiSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleSektorEkonomiResponseError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    handleSektorEkonomiError()
                }
            }
        }
    }

    fun fetchProvinsi(country: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The country string is forwarded to the repository as given.
            val resp = repository.getProvinsi(country)
            when (resp) {
                is Resp.Success -> withContext(Dispatchers.Main) {
                    handleProvinsiSuccess(resp)
                }

                is Resp.ResponseError -> withContext(Dispatchers.Main) {
                    handleProvinsiResponseError(resp)
                }

                is Resp.Error -> withContext(Dispatchers.Main) {
                    handleProvinsiError()
                }
            }
        }
    }
}
