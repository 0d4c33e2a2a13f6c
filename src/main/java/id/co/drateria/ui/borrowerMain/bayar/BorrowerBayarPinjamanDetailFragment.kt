/*
 * Shows a borrower's pending payment items, lets the user pick items and a payment channel, totals
 * the amounts and posts the payment. onCreateView obtains the view model, and onViewCreated wires
 * temporary button handlers, checks connectivity and fetches the payment details. When the details
 * arrive, initializeDetailPembayaran builds the list adapter and replaces the confirm and radio
 * handlers with ones that read the adapter's state. The fields code_check, data_channel and
 * jumlah_total are shared between these handlers; sum_data must run before confirming so that
 * jumlah_total holds the current total.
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
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pembayaranBorrower.Pembayaran
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewBayarPinjaman
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerBayarPinjamanDetailFragment : Fragment(), KodeinAware {

    /**
     * Kodein container found from the enclosing context; viewModelFactory is resolved from it
     * lazily, on first use.
     */
    override val kodein by closestKodein()
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    private lateinit var viewModel: BorrowerViewModel
    // payment channel sent with the payment: 1 for CIMB, 3 for BCA
    var data_channel: Int = 0
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Rupiah total from the most recent sum_data call; it is sent as the payment amount on
     * confirm.
     */
    var jumlah_total: Long = 0
    /**
     * Stays 0 until either channel radio is clicked, then 1; the confirm handler requires 1.
     */
    var code_check: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The let block just runs once; the view model is scoped to this fragment, not to the
        // activity.
        viewModel = activity.let { ViewModelProvider(this, viewModelFactory).get(BorrowerViewModel::class.java) }
        var rootView = inflater.inflate(R.layout.activity_detail_pembayaran, container, false)
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The confirm button sits inside an included layout, so the outer container is looked up
        // first.
        this.view!!.findViewById<View>(R.id.button_konfirmasi_pembayaran).findViewById<Button>(R.id.button_com).text =
            "Konfirmasi Pembayaran"

        // This handler and the BCA one below only record the channel while no data is loaded;
        // initializeDetailPembayaran replaces both with handlers that also recompute the total.
        this.view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_cimb).setOnClickListener {
            code_check = 1
            data_channel = 1
            this.view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_bca).setChecked(false)

        }

        this.view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_bca).setOnClickListener {
            code_check = 1
            data_channel = 3
            this.view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_cimb).setChecked(false)
        }
        // Until the detail list loads, confirming can only ask the user to pick a transaction
        // first.
        this.view!!.findViewById<View>(R.id.button_konfirmasi_pembayaran).findViewById<Button>(R.id.button_com).setOnClickListener {
            Toast.makeText(
                requireContext(),
                "Silahkan Pilih Transaksi Terlebih Dahulu",
                Toast.LENGTH_SHORT
            ).show()
        }


        if (isconnected()) {
            // Starts the request, then observes the LiveData tied to the view lifecycle, so the
            // observer stops with the view.
            viewModel.fetchDetailPembayaran()
            viewModel.getDetailPembayaran.observe(viewLifecycleOwner) { borrower ->
                if (borrower == null) {
                    // A null response is classified by the view model's status string: ERROR shows
                    // the server message, UNAUTHORIZATION logs out, anything else shows a generic
                    // error.
                    if (viewModel.getStatus() == "ERROR") {
                        Toast.makeText(requireContext(), viewModel.getMessage(), Toast.LENGTH_SHORT)
                            .show()
                    } else if (viewModel.getStatus() == "UNAUTHORIZATION") {
                        // Clears the stored session keys before opening login; finishAffinity then
                        // closes every activity in this task so the user cannot go back.
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        startActivity(
                            Intent(requireContext(), LoginActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                        )
                        ActivityCompat.finishAffinity(requireActivity())
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Internal Server Error",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    if (borrower.status == "OK") {
                        // listOfNotNull(null) is an empty list, so the placeholder text is hidden
                        // and the list built only when items exist.
                        if (borrower.data.pembayaran != listOfNotNull(null)) {
                            this.view!!.findViewById<TextView>(R.id.data_gone).setVisibility(View.GONE)
                            initializeDetailPembayaran(borrower.data.pembayaran)
                        }
                    }
                }
            }

        } else {
            Toast.makeText(
                requireContext(),
                "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Called once per successful detail response; it binds the adapter and rebinds the confirm and
     * radio handlers so they can read adapter.total_pembayaran and adapter.data_id.
     */
    fun initializeDetailPembayaran(pembayaran: List<Pembayaran>) {
        val adapter = RecycleViewBayarPinjaman(pembayaran)
        val linearlayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_detail_pembayaran).layoutManager = linearlayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_detail_pembayaran).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rv_detail_pembayaran).setHasFixedSize(false)
        adapter.setOnItemClickListener(object : RecycleViewBayarPinjaman.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Each item click recomputes the total from the adapter's current total_pembayaran
                // list.
                sum_data(adapter.total_pembayaran)
            }
        })

        view!!.findViewById<View>(R.id.button_konfirmasi_pembayaran).findViewById<Button>(R.id.button_com).setOnClickListener {
            // Posting needs non-empty amounts, non-empty ids and a chosen channel. If amounts
            // exist and a channel is chosen but data_id is empty, no branch below matches and
            // nothing is shown.
            if (adapter.total_pembayaran != emptyList<Long>() && adapter.data_id != emptyList<Int>() &&  code_check == 1) {
                if (isconnected()) {
                    // jumlah_total is whatever the last sum_data call produced, converted to Int
                    // for the request, together with the channel and the adapter's ids.
                    viewModel.fetchPostPembayaran(jumlah_total.toInt(), data_channel, adapter.data_id)
                    // A new observer is attached on each confirm click that reaches this point;
                    // each one reacts to the post result.
                    viewModel.getPostPembayaranBorrower.observe(viewLifecycleOwner) { pembayaran ->
                        if (pembayaran == null) {
                            if (viewModel.getStatus() == "ERROR") {
                                Toast.makeText(
                                    requireContext(),
                                    viewModel.getMessage(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (viewModel.getStatus() == "UNAUTHORIZATION") {
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        LoginActivity::class.java
                                    ).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                )
                                ActivityCompat.finishAffinity(requireActivity())
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "Internal Server Error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // On OK the server message is shown, ProgressActivity opens, and the
                            // rest of the task is closed.
                            if (pembayaran.status == "OK") {
                                Toast.makeText(
                                    requireContext(),
                                    pembayaran.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        ProgressActivity::class.java
                                    ).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                )
                                ActivityCompat.finishAffinity(requireActivity())
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }else if(adapter.total_pembayaran == emptyList<Long>()){
                Toast.makeText(requireContext(), "Silahkan Pilih Transaksi Terlebih Dahulu", Toast.LENGTH_SHORT).show()
            }else if(code_check == 0){
                Toast.makeText(requireContext(), "Silahkan Pilih Salah Satu Methode Pembayaran", Toast.LENGTH_SHORT).show()


            }
        }

        // These handlers replace the ones from onViewCreated: they refresh the total, uncheck the
        // other button by hand so only one channel stays checked, and set the channel code.
        view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_cimb).setOnClickListener {
            sum_data(adapter.total_pembayaran)
            view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_bca).setChecked(false)
            code_check = 1
            data_channel = 1
        }


        view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_bca).setOnClickListener {
            sum_data(adapter.total_pembayaran)
            view!!.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_cimb).setChecked(false)
            code_check = 1
            data_channel = 3
        }

    }

    /**
     * Rebuilds the total from scratch on each call, so repeated clicks don't accumulate. For
     * example, [150000, 250000] gives jumlah_total 400000, formatted by CurrencyUtil.toRupiah and
     * shown at size 20. An empty list leaves jumlah_total at 0 and shows the prompt at size 14.
     */
    fun sum_data(totalPembayaran: List<Long>) {
        // Reset first because the loop below adds onto this field.
        jumlah_total = 0

        if (totalPembayaran != emptyList<Long>()) {

            for (data_total in totalPembayaran) {
                jumlah_total += data_total
            }

            val temp: String = CurrencyUtil.toRupiah(jumlah_total)
            view!!.findViewById<View>(R.id.total).findViewById<TextView>(R.id.sum_total).text = temp
            view!!.findViewById<View>(R.id.total).findViewById<TextView>(R.id.sum_total).setTextSize(20F)
        } else {
            view!!.findViewById<View>(R.id.total).findViewById<TextView>(R.id.sum_total).text = "Silahkan Pilih Transaksi dan Methode Pembayaran Terlebih Dahulu"
            view!!.findViewById<View>(R.id.total).findViewById<TextView>(R.id.sum_total).setTextSize(14F)
        }

    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED; a null
     * activeNetworkInfo, or any other state, gives false. It also stores the manager and info in
     * the fields as a side effect.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }

        }
        return false
    }

}
