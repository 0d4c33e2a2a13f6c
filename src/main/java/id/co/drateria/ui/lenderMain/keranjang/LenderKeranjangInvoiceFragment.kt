/*
 * Fragment that fetches payment detail through LenderViewModel and shows its invoices in a
 * vertical list, or a fallback layout when there are none. onCreateView builds the view model from
 * the Kodein-injected factory, and onViewCreated checks connectivity before asking the view model
 * to fetch and observing the result. A null result is read through viewModel.status, and an
 * unauthorized status clears the stored session and returns to LoginActivity. Without a connection
 * only a toast is shown and nothing is fetched or observed.
 */
package id.co.drateria.ui.lenderMain.keranjang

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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Invoice
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewInvoiceKeranjang
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

@Suppress("DEPRECATION", "OverridingDeprecatedMember")
class LenderKeranjangInvoiceFragment: Fragment(), KodeinAware {
    private lateinit var viewModel: LenderViewModel
    override val kodein by closestKodein()
    private val viewModelFactory : LenderViewModelFactory by instance()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    /**
     * Built on first access with requireContext(), so that access must happen while the fragment
     * is attached.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The owner passed is the fragment itself, not the activity, so the view model's lifetime
        // follows this fragment.
        viewModel = activity.run {
            ViewModelProvider(
                this@LenderKeranjangInvoiceFragment ,
                viewModelFactory
            ).get(LenderViewModel::class.java)
        }
        return inflater.inflate(R.layout.activity_invoice_keranjang, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, no observer is registered, so the layout keeps whatever visibility the
        // inflated XML gives it.
        if (isconnected()){
            viewModel.fetchDetailPembayaran()
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, which
            // keeps the requireView() calls below from running without a view.
            viewModel.getDetailPembayaran.observe(viewLifecycleOwner, { lender ->
                if (lender == null) {
                    dialog.dismiss()
                    if (viewModel.status == "ERROR"){
                        dialog.dismiss()
                    } else if (viewModel.status == "UNAUTHORIZATION"){
                        // Deleting token, userType and status from Hawk clears the stored session;
                        // CLEAR_TOP plus finishAffinity then finishes this task's activities so
                        // back navigation cannot return here.
                        dialog.dismiss()
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        ActivityCompat.finishAffinity(requireActivity())
                    } else {
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                    // Any status other than "OK" leaves every view's visibility unchanged.
                    if (lender.status == "OK") {
                        dialog.dismiss()
                        // listOfNotNull(null) is an empty list, so this branch runs only when
                        // invoices holds at least one item.
                        if (lender.data.invoices != listOfNotNull(null)) {
                            requireView().findViewById<TextView>(R.id.data_gone_invoice).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.lay_notnull).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.lay_null).visibility = View.GONE
                            initializeInvoicePembayaran(lender.data.invoices)
                        } else {
                            // The empty case does not touch data_gone_invoice, so its visibility
                            // stays as inflated.
                            requireView().findViewById<ConstraintLayout>(R.id.lay_notnull).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.lay_null).visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
        else
            Toast.makeText(
                requireContext(),
                "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet",
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * A new adapter and layout manager are attached on each call, so every emission replaces the
     * list rather than appending to it.
     */
    fun initializeInvoicePembayaran(invoices: List<Invoice>){
        val recycleViewInvoiceKeranjang = RecycleViewInvoiceKeranjang(invoices)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_keranjang).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_keranjang).adapter = recycleViewInvoiceKeranjang
        requireView().findViewById<RecyclerView>(R.id.rv_invoice_keranjang).setHasFixedSize(false)
    }

    /**
     * Stores the manager and active network info in the public fields as a side effect; it returns
     * true only when an active network exists and its state is CONNECTED, e.g. CONNECTING gives
     * false. requireActivity() throws if the fragment is detached.
     */
    fun isconnected(): Boolean {
        connectivity =requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
