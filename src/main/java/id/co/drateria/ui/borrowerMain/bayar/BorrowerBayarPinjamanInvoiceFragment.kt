/*
 * Shows a borrower's payment invoices in a vertical list. Once the view exists, it checks for an
 * active connection, asks BorrowerViewModel to fetch payment details and observes the resulting
 * LiveData for the view's lifecycle. A null value with status "UNAUTHORIZATION" wipes the stored
 * session and opens LoginActivity. A value with status "OK" and a non-empty invoice list hides the
 * empty-state text and fills the RecyclerView. Offline, it only shows a toast.
 */
package id.co.drateria.ui.borrowerMain.bayar

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pembayaranBorrower.Invoice
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewInvoicePinjaman
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerBayarPinjamanInvoiceFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory : BorrowerViewModelFactory by instance()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    private lateinit var viewModel: BorrowerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The ViewModelProvider owner is this fragment, not the activity, so the BorrowerViewModel
        // is kept per fragment instance and the run receiver goes unused.
        viewModel = activity.run {
            ViewModelProvider(
                this@BorrowerBayarPinjamanInvoiceFragment ,
                viewModelFactory
            ).get(BorrowerViewModel::class.java)
        }
        return inflater.inflate(R.layout.activity_invoice_pinjaman, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No observer is attached when offline, so the screen keeps its layout defaults until the
        // view is created again.
        if(isconnected()){
            viewModel.fetchDetailPembayaran()

            viewModel.getDetailPembayaran.observe(viewLifecycleOwner, Observer {

                if(it == null){
                    if(viewModel.status == "ERROR"){

                    }else if(viewModel.status == "UNAUTHORIZATION"){
                        // Removes the stored token, user type and status before leaving, so the
                        // login screen starts without a session.
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        // finishAffinity closes this activity and those below it in the same task,
                        // so Back cannot return to the borrower screens.
                        ActivityCompat.finishAffinity(requireActivity())
                    }

                }else {
                    // listOfNotNull(null) is an empty list and != compares contents, so this
                    // passes only for a non-empty invoice list; an empty list leaves the
                    // placeholder text visible.
                    if (it.status == "OK" && it.data.invoices != listOfNotNull(null)){
                        requireView().findViewById<TextView>(R.id.data_gone_invoice).visibility = View.GONE
                        initializeInvoicePembayaran(it.data.invoices)
                    }
                }
            })
        }else{
            Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
        }
    }

    fun initializeInvoicePembayaran(invoices: List<Invoice>) {
        val itemDetailInvoicePinjamanAdapter = RecycleViewInvoicePinjaman(invoices)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_pembayaran).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_pembayaran).adapter = itemDetailInvoicePinjamanAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_pembayaran).setHasFixedSize(false)
    }

    fun isconnected(): Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        // True only when an active network exists and its state is CONNECTED; no active network
        // gives null and so false.
        return if (info != null) if (info!!.state == NetworkInfo.State.CONNECTED) true else false else false
    }
}
