/*
 * Shows a lender screen with a tab bar over swipeable pages, and fills the pages only when the
 * device reports a connected active network. isconnected() is checked once when the view is
 * created and again on every swipe-to-refresh. When connected, a new PinjamanViewPagerAdapter is
 * set on the ViewPager2 and a TabLayoutMediator links it to the TabLayout with two fixed titles.
 * Otherwise a short toast reports the connection problem. The mediator is the only state carried
 * between these calls, and it is detached before a replacement is made and again in onDestroyView.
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
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import id.co.drateria.R
import id.co.drateria.ui.lenderMain.adapter.PinjamanViewPagerAdapter
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender

class LenderPinjamanFragment : Fragment() {

    var context = this
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Null until the first connected load and again after onDestroyView; it is kept so the live
     * mediator can be detached before another is attached to the same TabLayout.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pinjaman_lender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.btn_aktivitas_lender).setOnClickListener {
            val intent = Intent(requireContext(), AktivitasActivityLender::class.java)
            // If the activity is already in the task, the activities above it are finished instead
            // of adding another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // The refresh spinner draws white on a primary-colored circle.
        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setColorSchemeColors(Color.WHITE)

        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setOnRefreshListener {
            // Both branches reset the tab colors and clear isRefreshing, so the spinner stops
            // whether or not the load happens.
            if (isconnected()){
                view.findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
                // Each successful refresh builds a new adapter, so the pages are recreated, and
                // the previous mediator is detached and a new one attached so the tabs follow the new adapter.
                mediator?.detach()
                // The cast throws if the fragment has no host activity, because `activity` is null
                // then.
                view.findViewById<ViewPager2>(R.id.vp_pinjaman).adapter = PinjamanViewPagerAdapter(activity as FragmentActivity)
                mediator = TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabs), view.findViewById<ViewPager2>(R.id.vp_pinjaman)) { tab, position ->
                    when (position) {
                        0 -> {
                            tab.text = "Peluang Pendanaan"
                        }
                        1 -> {
                            tab.text = "Pendanaanku"
                        }
                    }

                }
                mediator?.attach()
                view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            } else {
                view.findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
                view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
                Toast.makeText(
                    requireContext(),
                    "Gangguan koneksi. Pastikan Anda Terhubung ke Internet",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Runs the same steps as the refresh listener once, so pages appear without a swipe; on a
        // freshly created view the mediator is null and the detach does nothing.
        if (isconnected()){
            view.findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
            mediator?.detach()
            view.findViewById<ViewPager2>(R.id.vp_pinjaman).adapter = PinjamanViewPagerAdapter(activity as FragmentActivity)
            mediator = TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabs), view.findViewById<ViewPager2>(R.id.vp_pinjaman)) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = "Peluang Pendanaan"
                    }
                    1 -> {
                        tab.text = "Pendanaanku"
                    }
                }

            }
            mediator?.attach()
            view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
        } else {
            view.findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
            view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            Toast.makeText(
                requireContext(),
                "Gangguan koneksi. Pastikan Anda Terhubung ke Internet",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onDestroyView() {
        // Detaching here unlinks the tab and page callbacks from views that are being destroyed,
        // and nulling the field stops the next onViewCreated from detaching a mediator that
        // belongs to the old view.
        mediator?.detach()
        mediator = null
        super.onDestroyView()
    }

    fun isconnected(): Boolean{
        // requireActivity throws if the fragment is no longer attached, so this must only be
        // called while it is attached.
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo

            // Returns true only when there is an active network in the CONNECTED state; no active
            // network, or one still CONNECTING, gives false.
            return if (info != null) {
                info!!.state == NetworkInfo.State.CONNECTED

            } else false
        }
        return false
    }

}
