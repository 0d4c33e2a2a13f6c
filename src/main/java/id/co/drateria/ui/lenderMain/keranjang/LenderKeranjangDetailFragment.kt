/*
 * Loads the lender's payment detail, splits its items by status into a selectable cart list and a
 * previous-transactions list, and keeps a running total of the selected cart items. On checkout it
 * requests the lender's bank accounts. The payment screen opens only when at least one account has
 * is_repayment == 1; otherwise a dialog points to the bank account page. Both server responses
 * arrive through LiveData observers registered in onViewCreated. On an UNAUTHORIZATION status, the
 * token, userType and status keys in Hawk are deleted and the user is sent to login.
 */
package id.co.drateria.ui.lenderMain.keranjang

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import id.co.drateria.data.response.accountBank.Bank
import id.co.drateria.data.response.pembayaranLender.Invoice
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.lenderMain.adapter.RecycleViewKeranjangLender
import id.co.drateria.ui.lenderMain.adapter.RecycleViewKeranjangTransaksiSebelum
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

@Suppress("UNCHECKED_CAST")
class LenderKeranjangDetailFragment: Fragment(), KodeinAware {
    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Assigned in onCreateView and again in getAkunBank with the same owner, so both calls yield
     * the same ViewModel instance and its LiveData.
     */
    private lateinit var viewModel: LenderViewModel
    /**
     * Set in initializeDetailPembayaran; the bank observer passes it on, and that path can only
     * start from the checkout button wired in the same method.
     */
    private lateinit var adapter: RecycleViewKeranjangLender
    var promo_id: String? = null
    /**
     * Only assigned when the response carries at least one invoice.
     */
    private lateinit var inv: List<Invoice>
    var promo_desc = ""
    var promo_code = ""
    /**
     * Holds the result of the latest sum_data call.
     */
    var jumlah_total = 0
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var data_channel = 0
    var code_check = 0
    var potongan_data = 0
    private lateinit var alertDialog: AlertDialog
    private lateinit var noRepaymentDialog: AlertDialog
    /**
     * The bank observer runs on the activity lifecycle and can receive a value that is already
     * held in the LiveData. This flag makes it act only after a checkout click, and it is cleared
     * before handling so one click is handled once.
     */
    private var bankRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        // activity.run only changes the receiver; this@LenderKeranjangDetailFragment makes the
        // fragment itself the ViewModel owner.
        viewModel = activity.run { ViewModelProvider(this@LenderKeranjangDetailFragment, viewModelFactory).get(LenderViewModel::class.java) }

        return inflater.inflate(R.layout.activity_detail_pembayaran_lender, container,
            false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before anything is fetched, so a bank response can always show the no-repayment
        // dialog.
        initNoRepaymentDialog()
        // When offline, only a toast appears; the observers are still registered, but nothing is
        // requested.
        if (isconnected()) {

            viewModel.fetchDetailPembayaran()
        } else {
            Toast.makeText(requireContext(),"Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet",Toast.LENGTH_SHORT).show()
        }

        // A null value means the request failed, and viewModel.status tells which way.
        viewModel.getDetailPembayaran.observe(viewLifecycleOwner, { getDetail ->
            if (getDetail == null) {
                dialog.dismiss()

                if (viewModel.status == "ERROR") {
                    dialog.dismiss()
                    Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
                } else if (viewModel.status == "UNAUTHORIZATION") {
                    dialog.dismiss()
                    // Deleting these three keys ends the session; finishAffinity then closes every
                    // activity in the task beneath login.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    ActivityCompat.finishAffinity(requireActivity())
                } else {
                    dialog.dismiss()
                    Toast.makeText(requireContext(), "Internal Server Error", Toast.LENGTH_SHORT)
                        .show()
                }

            } else {
                dialog.dismiss()

                // Any status other than OK leaves the screen unchanged.
                if (getDetail.status == "OK") {
                    dialog.dismiss()
                    val list = getDetail.data.pembayaran
                    // With no items, the checkout button, the list and the invoice info are hidden
                    // and the empty-state layout is shown.
                    if (list.isEmpty()) {
                        requireView().findViewById<Button>(R.id.btn_checkout).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_detail_pembayaran).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.invoiceinfo).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.lay_null).visibility = View.VISIBLE

                    } else{
                        requireView().findViewById<ConstraintLayout>(R.id.lay_null).visibility = View.GONE
                        initializeDetailPembayaran(getDetail.data.pembayaran)
                    }
                    // Invoices lacking either doc_token_pa or doc_path_pa are gathered into
                    // filter.
                    if (getDetail.data.invoices.isNotEmpty()) {
                        inv = getDetail.data.invoices

                        val filter = mutableListOf<Invoice>()

                        for (inv in inv) {
                            if (inv.doc_token_pa == null || inv.doc_path_pa == null) {
                                filter.add(inv)
                            }
                        }
                    } else {
                        // The invoice info line is hidden when the response carries no invoices.
                        requireView().findViewById<TextView>(R.id.invoiceinfo).visibility =
                            View.GONE
                    }
                }

            }


        })
            // Observed with the activity as lifecycle owner, so this observer outlives the
            // fragment's view.
            viewModel.getAccountBank.observe(requireActivity()) { getDetail ->
                if (!bankRequested) return@observe
                bankRequested = false
                if (getDetail == null) {
                    if (viewModel.status == "ERROR") {
                        dialog.dismiss()
                        Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
                    } else if (viewModel.status == "UNAUTHORIZATION") {
                        dialog.dismiss()
                        // Unlike the detail observer, this branch goes through showBackToLogin,
                        // which starts login in a cleared new task.
                        showBackToLogin()
                    } else {
                        dialog.dismiss()
                        Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (getDetail.status == "OK") {
                        dialog.dismiss()
                        val list = getDetail.data.bank
                        // Only an OK response reaches the repayment check; the loading dialog was
                        // shown by getAkunBank.
                        handleBankAccountList(list, adapter)
                    }
                }
            }



    }
    /**
     * Asks the user to confirm deleting one cart entry, then calls the delete endpoint and reacts
     * to its response.
     */
    fun showCustomDialog(cart_id: String) {

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_alert_custom_view, null)

        val ya = dialogView.findViewById<Button>(R.id.btn_ya)
        val alert = dialogView.findViewById<TextView>(R.id.text_alert)
        dialogView.findViewById<TextView>(R.id.text_subalert).visibility = View.GONE

        ya.setOnClickListener {

            viewModel.fetchDeleteCart(cart_id)

            // Removing earlier observers first keeps repeated Yes taps from stacking handlers that
            // would each react to the same result.
            viewModel.deleteCart.removeObservers(viewLifecycleOwner)
            viewModel.deleteCart.observe(viewLifecycleOwner, {
                if (it == null) {
                    // Dismisses whichever confirmation dialog was created last, because
                    // alertDialog is reassigned on every call.
                    alertDialog.dismiss()
                    if (viewModel.status == "ERROR") {
                        Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
                    } else if (viewModel.status == "UNAUTHORIZATION") {
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")

                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        ActivityCompat.finishAffinity(requireActivity())
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Internal Server Error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {

                    if (it.status == "OK") {
                        // Decrement the stored cart item count if it is above 0.

                        val cartObj: Any? = Hawk.get("cartItem")
                        // Relies on cartItem having been stored already, as
                        // initializeDetailPembayaran does when the cart list is non-empty.
                        val cartInt = cartObj as Int

                        // The count never drops below zero: 1 becomes 0, and 0 stays 0.
                        if (cartInt > 0) {
                            Hawk.put("cartItem", cartInt - 1)
                        }

                        Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                        // After a deletion the app restarts at ProgressActivity with direction
                        // "hapus_pembayaran" and closes the rest of the task.
                        val intent = Intent(requireContext(), ProgressActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("direction","hapus_pembayaran")
                        startActivity(intent)
                        ActivityCompat.finishAffinity(requireActivity())
                    }

                }
            })

        }

        alert.text = "Apakah Anda Yakin Akan Menghapus Transaksi Ini?"

        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setOnDismissListener {

        }
        dialogBuilder.setView(dialogView)
        // Recreated on every call, replacing the previous dialog reference.
        alertDialog = dialogBuilder.create()
        alertDialog.show()

    }
    /**
     * Splits items with status 12 into the selectable cart list and all others into the
     * previous-transactions list. Checkout stays disabled until an item is selected.
     */
    fun initializeDetailPembayaran(pembayaran: List<Pembayaran>) {
        requireView().findViewById<Button>(R.id.btn_checkout).isClickable = false
        requireView().findViewById<Button>(R.id.btn_checkout).isEnabled = false

        val filterkeranjang = mutableListOf<Pembayaran>()
        val filtersebelum = mutableListOf<Pembayaran>()

        for (data in pembayaran) {
            // For statuses [12, 5, 12], two items go to the cart list and one goes to previous
            // transactions.
            if (data.status == 12) {
                filterkeranjang.add(data)
            } else {
                filtersebelum.add(data)
            }
        }

        if (filterkeranjang.isEmpty()) {
            requireView().findViewById<Button>(R.id.btn_checkout).visibility = View.GONE
        }else{
            val cekitemcart = filterkeranjang.size
            // Seeds the stored count only when it is unset or zero, so a count decremented by
            // deletions is kept. Stored null with 3 cart items gives 3; stored 2 stays 2.
            val cart = Hawk.get<Int>("cartItem")

            println("CARTITEM= $cart  ITEM= $cekitemcart")

            if (cart==null || cart==0) {
                Hawk.put("cartItem",cekitemcart)
            }
        }

        // Checkout later reads the selected items and amounts from this adapter.
        adapter = RecycleViewKeranjangLender(filterkeranjang)


        val layoutManager2 = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_detail_pembayaran).layoutManager = layoutManager2
        requireView().findViewById<RecyclerView>(R.id.rv_detail_pembayaran).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_detail_pembayaran).setHasFixedSize(false)

        val sebelum = RecycleViewKeranjangTransaksiSebelum(filtersebelum)


        val layoutManager3 = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_transaksi_sebelumnya).layoutManager = layoutManager3
        requireView().findViewById<RecyclerView>(R.id.rv_transaksi_sebelumnya).adapter = sebelum
        requireView().findViewById<RecyclerView>(R.id.rv_transaksi_sebelumnya).setHasFixedSize(false)




        adapter.setOnItemClickListener(object : RecycleViewKeranjangLender.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Each item click recomputes the total from the adapter's amounts. Checkout is
                // enabled only while adapter.array holds at least one selection.
                sum_data(adapter.total_pembayaran)
                if (adapter.array.isEmpty()) {
                    requireView().findViewById<Button>(R.id.btn_checkout).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_checkout).isEnabled = false
                } else {
                    requireView().findViewById<Button>(R.id.btn_checkout).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_checkout).isEnabled = true
                }
            }



            override fun btnpopup(position: Int, cart_id:String) {
                showCustomDialog(cart_id)
            }
        })


        val btnCheckout = requireView().findViewById<Button>(R.id.btn_checkout)
        // Checkout does not navigate directly; it fetches bank accounts and handleBankAccountList
        // decides.
        btnCheckout.setOnClickListener {
            getAkunBank()
        }

    }
    /**
     * Passes five lists from the adapter as extras, copied into ArrayList as the Intent extra
     * methods require.
     */
    private fun executeCheckout(adapter: RecycleViewKeranjangLender) {
        val intent = Intent(requireContext(), KeranjangDetailPembayaranActivity::class.java)
        intent.putParcelableArrayListExtra("arraydata", ArrayList(adapter.array))
        intent.putExtra("arraytotal",ArrayList(adapter.total_pembayaran))
        intent.putExtra("arraycardID",ArrayList(adapter.data_id))
        intent.putExtra("asuransi",ArrayList(adapter.total_asuransi))
        intent.putExtra("arrayjumlah",ArrayList(adapter.pendanaan))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
    private fun getAkunBank() {
        dialog.show(true)
        // Same owner and factory as in onCreateView, so the observers registered there still
        // receive this response.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        // Set before the fetch so the response that follows is not ignored.
        bankRequested = true
        viewModel.fetchGetAccountBank()
    }

    private fun handleBankAccountList(list: List<Bank>, adapter: RecycleViewKeranjangLender) {
        // A single account with is_repayment == 1 is enough to proceed; an empty list leads to the
        // dialog.
        var isAnyBankHaveRepayment = false
        list
            .forEach {
                if (it.is_repayment == 1) {
                    isAnyBankHaveRepayment = true
                }
            }

        if (isAnyBankHaveRepayment) {
            executeCheckout(adapter = adapter)
        } else {
            showNoRepaymentDialog()
        }
    }

    /**
     * Built once per view creation and reused by showNoRepaymentDialog. Its OK button opens the
     * bank account page and then closes the dialog.
     */
    private fun initNoRepaymentDialog() {
        val dialogView = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_no_repayment_dialog,
            null,
            false
        )
        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setView(dialogView)

        noRepaymentDialog = dialogBuilder.create()

        dialogView.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            openBankAccountPage()
            noRepaymentDialog.dismiss()
        }

        // The transparent window background lets the inflated layout supply the dialog's visible
        // background.
        noRepaymentDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun showNoRepaymentDialog() { noRepaymentDialog.show() }

    private fun openBankAccountPage() {
        val intent = Intent(requireContext(), AkunBankActivityLender::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
    private fun showBackToLogin(){
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")
        val intent = Intent(activity, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts login as the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // CLEAR_TASK already closes the task; this also finishes the current activity.
        activity?.finish()
    }

    /**
     * Adds up the selected amounts and stores the result in jumlah_total. An empty list skips the
     * loop and gives 0; [100000, 250000] gives 350000.
     */
    fun sum_data(totalPembayaran: List<Int>): Int {
        var total = 0
        if (totalPembayaran != listOf<Any>()) {
            for (i in totalPembayaran) {
                total+=i
            }


        }
        jumlah_total = total
        return jumlah_total
    }
    /**
     * Returns true only when an active network exists and its state is CONNECTED; with no active
     * network, info is null and the result is false.
     */
    fun isconnected(): Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if(info != null){
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
