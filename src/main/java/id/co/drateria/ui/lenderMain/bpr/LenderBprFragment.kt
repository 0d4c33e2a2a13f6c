/*
 * Shows the lender's BPR dashboard: when the view is created it checks connectivity, and if
 * connected asks LenderViewModel for dashboard data, links a ViewPager2 to a TabLayout, and fills
 * two rupiah totals once the observed LiveData delivers a response whose status is "OK". A null
 * response is handled by the view model's status string: it either shows a warning banner, or, for
 * "UNAUTHORIZATION", deletes stored session keys and restarts at LoginActivity. When offline, only
 * the banner, tab colours and a toast are set up, no data is requested and the pager gets no
 * adapter.
 */
package id.co.drateria.ui.lenderMain.bpr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.ResponseDashboardBprLender
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.adapter.DepositoViewPagerAdapter
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class LenderBprFragment : Fragment(), KodeinAware {

    /**
     * Kodein container taken from the nearest enclosing context, used to resolve the view model
     * factory below.
     */
    override val kodein by closestKodein()

    private lateinit var viewModel: LenderViewModel

    /**
     * Resolved lazily on first access, which happens in onCreateView.
     */
    private val viewModelFactory: LenderViewModelFactory by instance()

    /**
     * Both fields are overwritten on every isconnected call and hold only the latest lookup.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Although run's receiver is the activity, the provider is built on this fragment, so the
        // view model is kept in the fragment's store rather than shared with the activity.
        viewModel = activity.run {
            ViewModelProvider(this@LenderBprFragment,
            viewModelFactory
                    ).get(LenderViewModel::class.java)
        }

        return inflater.inflate(R.layout.fragment_bpr_lender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.v("testregtype", Hawk.get("reg_type"))
        requireView().findViewById<ImageButton>(R.id.btn_aktivitas_lender).setOnClickListener {
            val intent = Intent(requireContext(), AktivitasActivityLender::class.java)
            // If the activity is already in the back stack, activities above it are cleared
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // Connectivity decides everything below: online builds tabs and loads data, offline only
        // shows the banner.
        if(isconnected()) {
            // Called after the view exists, so the observer can be bound to viewLifecycleOwner.
            getDashboardBpr()

            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)

            tabLayout.setTabTextColors(
                Color.parseColor("#77869e"),
                Color.parseColor("#042c5c")
            )

            val vp2 = requireView().findViewById<ViewPager2>(R.id.vp_peluang_deposito)
            // Pages are hosted through the activity, not this fragment's child manager.
            vp2.adapter = DepositoViewPagerAdapter(requireActivity())

            // The mediator labels only positions 0 and 1; any other position keeps an empty tab
            // title.
            TabLayoutMediator(
                requireView().findViewById(R.id.tabs),
                requireView().findViewById(R.id.vp_peluang_deposito)
            ) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = "Peluang Deposito"

                    }
                    1 -> {
                        tab.text = "Pendanaan Depositoku"

                    }
                }
            }.attach()

            // Stops the refresh spinner; no refresh listener is registered here.
            requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
        }else{
            // The same banner view used for request errors is reused for the offline message.
            requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
            requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text="Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE

            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)

            tabLayout.setTabTextColors(
                Color.parseColor("#77869e"),
                Color.parseColor("#042c5c")
            )
            requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
            val toast =
                Toast.makeText(requireContext(), "Gangguan koneksi. Pastikan Anda Terhubung ke Internet",Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun getDashboardBpr()
    {
        viewModel.fetchDashboardBpr()
        // Each call adds another observer tied to the view lifecycle, so it is removed when the
        // view is destroyed.
        viewModel.dashboardBprLender.observe(viewLifecycleOwner, Observer {

            // A null response means the request failed; the view model's status tells why
            if (it == null) {
                if (viewModel.status == "ERROR") {
                    requireView().findViewById<View>(R.id.verify)
                        .setBackgroundColor(Color.parseColor("#e6b414"))
                    requireView().findViewById<View>(R.id.verify)
                        .findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                    requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                } else if (viewModel.status == "UNAUTHORIZATION") {
                    // Session keys are removed before the login screen starts, so login begins
                    // without stale credentials.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    // Finishes this activity and every one below it in the task, so Back cannot
                    // return to the dashboard.
                    ActivityCompat.finishAffinity(requireActivity())
                } else {
                    requireView().findViewById<View>(R.id.verify)
                        .setBackgroundColor(Color.parseColor("#e6b414"))
                    requireView().findViewById<View>(R.id.verify)
                        .findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                    requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                }
            } else if(it.status == "OK"){
                // A non-null response with any status other than "OK" is ignored and leaves the
                // fields unchanged.
                initializeProfile(it)
            }
        })
    }

    private fun initializeProfile(dashboardBprLender: ResponseDashboardBprLender) {

        // With a null amount the safe call yields null, and the TextView shows empty text instead
        // of a formatted value.
        requireView().findViewById<View>(R.id.lender_bpr).findViewById<TextView>(R.id.idrview).text = dashboardBprLender.data.dashboard.t_deposito_berjalan?.let { CurrencyUtil.toRupiah(it) }
        requireView().findViewById<View>(R.id.lender_bpr).findViewById<TextView>(R.id.idrview2).text= dashboardBprLender.data.dashboard.t_total_bunga_didapat?.let { CurrencyUtil.toRupiah(it) }
    }

    fun isconnected(): Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns null when no network is active, which falls through to false.
        info=connectivity?.activeNetworkInfo
        if (info != null) {
            // Only CONNECTED counts; a network in CONNECTING state is treated as offline.
            if (info!!.state == NetworkInfo.State.CONNECTED) {

                return true
            }

        }
        return false
    }



}
