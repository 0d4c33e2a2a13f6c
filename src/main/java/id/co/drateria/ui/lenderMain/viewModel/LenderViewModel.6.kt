package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every fetch method launches its own coroutine, so repeated calls run in parallel and their
 * callbacks may arrive in any order. Each call triggers at most one callback, chosen by the Resp
 * subtype.
 */
@HiltViewModel
class LenderViewModel @Inject constructor(
    private val repository: Repository
) :
    ViewModel() {

    fun fetchPromoCode(promo_code: String, nominal: Int, carts: List<String>) {
        // The request runs on the IO dispatcher inside viewModelScope. If the ViewModel is cleared
        // mid-request, the coroutine is cancelled and no callback fires.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.postPromoCodeLender(promo_code, nominal, carts)

            if (resp is Resp.Success) {
                // The callback is switched to the main thread so it can update UI state.
                withContext(Dispatchers.Main) {
                    onPromoCodeSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    onPromoCodeResponseError(resp)
                }

            } else if (resp is Resp.Error) {

                // Resp.Error passes nothing to its callback, so the caller gets no error detail. A
                // Resp that matches none of the three branches triggers no callback.
                withContext(Dispatchers.Main) {
                    onPromoCodeError()
                }
            }

        }
    }

    fun fetchAutoLending(auto_lending: Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.postAutoLending(auto_lending)

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    onAutoLendingSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    onAutoLendingResponseError(resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    onAutoLendingError()
                }
            }

        }
    }

    fun fetchEditAccountBank(
        bank_id: String,
        nomor_rekening: String,
        type: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // "lender" is passed as the owner role on every bank-account call in this class.
            val resp = repository.editBank(
                bank_id,
                "lender",
                nomor_rekening,
                type
            )

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    onEditAccountBankSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    onEditAccountBankResponseError(resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    onEditAccountBankError()
                }
            }

        }
    }

    fun fetchDeleteAccountBank(
        bank_id: String,
        nomor_rekening: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.deleteBank(
                bank_id,
                "lender",
                nomor_rekening
            )

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    onDeleteAccountBankSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    onDeleteAccountBankResponseError(resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    onDeleteAccountBankError()
                }
            }

        }
    }

    fun fetchAddAccountBank(
        bank_id: String,
        nama_pemilik: String,
        is_bank_utama: Int,
        nomor_rekening: String,
        is_repayment: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository takes is_repayment before nomor_rekening, which is the reverse of
            // this method's parameter order.
            val resp =
                repository.postBankAccount(bank_id, nama_pemilik, is_bank_utama, is_repayment, nomor_rekening, "lender")

            if (resp is Resp.Success) {
                withContext(Dispatchers.Main) {
                    onAddAccountBankSuccess(resp)
                }
            } else if (resp is Resp.ResponseError) {

                withContext(Dispatchers.Main) {
                    onAddAccountBankResponseError(resp)
                }

            } else if (resp is Resp.Error) {

                withContext(Dispatchers.Main) {
                    onAddAccountBankError()
                }
            }

        }
    }

}
