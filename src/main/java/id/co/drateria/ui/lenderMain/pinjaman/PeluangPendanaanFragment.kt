/*
 * Shows a lender's funding opportunities, choosing what to display from the account status stored
 * in Hawk under "status". For an active account it checks connectivity, asks LenderViewModel to
 * fetch loans of kind "peluang", and observes its LiveData. A non-null "OK" reply is split by
 * status_name into two lists, each bound to its own RecyclerView. A null reply shows the view
 * model's status and message in the verify banner. Statuses 2 and 5 show fixed banners, and any
 * other status sends the user to LoginActivity.
 */
package id.co.drateria.ui.lenderMain.pinjaman

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPeluangLender
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPeluangLenderTerdanai
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import kotlinx.android.synthetic.main.fragment_peluang_pendanaan.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class PeluangPendanaanFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private val dialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Set again by every isconnected call and read only inside it.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    private lateinit var viewModel: LenderViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment itself is the ViewModelStoreOwner, so the view model lives as long as this
        // fragment, not the activity. It must be assigned here, before onViewCreated may call
        // getpeluang.
        viewModel = activity.run {
            ViewModelProvider(
                this@PeluangPendanaanFragment,
                viewModelFactory
            ).get(LenderViewModel::class.java)
        }

        val rootView: View = inflater.inflate(R.layout.fragment_peluang_pendanaan, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives null, which matches no branch and falls to else, as do all values
        // other than 2, 1 and 5.
        when (Hawk.get<Int>("status")) {
            2 -> {
//                akun tidak diaktivasi
                verify.findViewById<TextView>(R.id.subtitle_text).text =
                    resources.getText(R.string.aktivasi_akun)
                verify.background = resources.getDrawable(R.drawable.bg_alert_orange)
                verify.findViewById<TextView>(R.id.subtitle_text).setTextColor(
                    Color.parseColor(
                        "#f7b32b"
                    )
                )
                verify.visibility = View.VISIBLE
                // Hides the list container so only the activation banner is visible.
                lay_data.visibility = View.GONE
            }
            1 -> {
//                akun aktif
                getpeluang()
                verify.visibility = View.GONE
            }
            5 -> {
//                akun belum divalidasi
                verify.findViewById<TextView>(R.id.subtitle_text).text =
                    "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
                verify.background = resources.getDrawable(R.drawable.bg_alert_blue)
                verify.findViewById<TextView>(R.id.subtitle_text).setTextColor(
                    Color.parseColor(
                        "#29d2e4"
                    )
                )
                verify.visibility = View.VISIBLE
                lay_data.visibility = View.GONE
            }
            else -> {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                // CLEAR_TOP removes activities above an existing LoginActivity in the task; if
                // none exists, a new one is started on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    fun getpeluang() {
        if (isconnected()) {
            // The fetch is started before the observer is attached; the observer receives whatever
            // value the LiveData holds once attached.
            viewModel.fetchpinjaman("peluang")
            // Tied to the view's lifecycle, so updates stop when the view is destroyed. Each call
            // of getpeluang adds another observer.
            viewModel.getPinjamanLender.observe(viewLifecycleOwner, Observer {
                // A null value is read as a failed request; viewModel.status then selects which
                // banner and message to show.
                if (it == null) {
                    when {
                        viewModel.status.equals("ERROR") -> {
                            verify.setBackgroundColor(Color.parseColor("#e6b414"));
                            verify.findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                            verify.visibility = View.VISIBLE
                        }
                        // An unauthorised reply uses the blue banner style of status 5 with the
                        // server's message.
                        viewModel.status.equals("UNAUTHORIZATION") -> {
                            verify.findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                            verify.background = resources.getDrawable(R.drawable.bg_alert_blue)
                            verify.findViewById<TextView>(R.id.subtitle_text).setTextColor(
                                Color.parseColor(
                                    "#29d2e4"
                                )
                            )
                            verify.visibility = View.VISIBLE
                        }
                        else -> {
                            verify.setBackgroundColor(Color.parseColor("#e6b414"));
                            verify.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                            verify.visibility = View.VISIBLE
                            return@Observer
                        }
                    }
                } else {
                    when {
                        it.status.equals("OK") -> {
                            // With no rows, the banner and lists keep their earlier state.
                            if(it.data.rows == null){
                                return@Observer
                            }

                            verify.visibility = View.GONE
                            initializePinjaman(it.data.rows)
                        }
                        else -> {
                        }
                    }
                }

            })
        } else {
            // When offline nothing is fetched and no observer is registered, so the screen stays
            // as laid out.
            Toast.makeText(
                requireContext(),
                "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Splits rows by status_name. For example, rows with "TERDANAI", "PENDANAAN" and "LUNAS" give
     * one funded row, one open row, and drop the third. The match is exact and case-sensitive.
     */
    fun initializePinjaman(dataItems: List<Row>) {
        val data: List<Row> = dataItems
        val data_terdanai = ArrayList<Row>()
        val data_peluang = ArrayList<Row>()

        // For an empty list the range is 0..-1, so the loop does not run and both adapters get
        // empty lists.
        for (i in 0..data.size - 1) {
            if(data[i].status_name.equals("TERDANAI")){
                data_terdanai.add(data[i])
            }else if(data[i].status_name.equals("PENDANAAN")){
                data_peluang.add(data[i])
            }
        }

        // Each RecyclerView gets its own adapter and LayoutManager, since a LayoutManager instance
        // cannot be attached to two RecyclerViews.
        val rvpeluang = RecycleViewPeluangLender(data_peluang)
        val rvLayManager3 = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv_peluang_pendanaan.layoutManager = rvLayManager3
        rv_peluang_pendanaan.adapter = rvpeluang
        // Size may change with content, so the RecyclerView re-measures itself when its items
        // change.
        rv_peluang_pendanaan.setHasFixedSize(false)

        val rvpeluang1 = RecycleViewPeluangLenderTerdanai(data_terdanai)
        val rvLayManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv_peluang_pendanaan_terdanai.layoutManager = rvLayManager
        rv_peluang_pendanaan_terdanai.adapter = rvpeluang1
        rv_peluang_pendanaan_terdanai.setHasFixedSize(false)
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED; having no active
     * network counts as offline.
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
