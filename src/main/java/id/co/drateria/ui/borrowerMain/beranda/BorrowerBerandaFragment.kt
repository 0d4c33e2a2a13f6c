/*
 * Borrower dashboard screen: it shows placeholder card values, checks connectivity, and then loads
 * dashboard data through BorrowerViewModel. getDashboard first lays out the banner, button and due
 * section from the status cached in Hawk. It then fetches and observes the LiveData: an OK result
 * may update the cached status, then fills the cards through initializeProfile and the installment
 * list through initializeInstalments. initializeInstalments wires the 30/60/90 buttons to
 * recycleAdapter, which writes the shared total_nominal field that each caller reads straight
 * afterwards for the subtitle, so the filter call must come before that read. A failed fetch shows
 * the yellow verify banner, and an unauthorized one deletes the session keys and returns to
 * LoginActivity.
 */
package id.co.drateria.ui.borrowerMain.beranda

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.dashboardBorrower.Installment
import id.co.drateria.data.response.dashboardBorrower.Profile
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewPinjaman
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.login.LoginActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerBerandaFragment : Fragment(), KodeinAware {

    /**
     * Assigned in onCreateView; every later method reads it, so they all rely on onCreateView
     * having run first.
     */
    private lateinit var viewModel: BorrowerViewModel

    override val kodein by closestKodein()

    /**
     * Resolved lazily from the nearest Kodein container that closestKodein finds, on first access
     * inside onCreateView.
     */
    private val viewModelFactory: BorrowerViewModelFactory by instance()

    /**
     * Sum of jumlah over the installments that passed the last recycleAdapter filter. It is reset
     * to 0 on every recycleAdapter call and read right after that call to build the subtitle
     * total.
     */
    var total_nominal: Long = 0

    /**
     * Holds the last ConnectivityManager lookup from isconnected; it is overwritten on every
     * check.
     */
    var connectivity: ConnectivityManager? = null

    /**
     * Holds the active network from the last isconnected call, or null when there was none.
     */
    var info: NetworkInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The run block ignores the activity receiver. The owner passed in is this fragment, so
        // the ViewModel is kept in the fragment's own store rather than the activity's.
        viewModel = activity.run {
            ViewModelProvider(this@BorrowerBerandaFragment, viewModelFactory)
                .get(BorrowerViewModel::class.java)
        }

        val view = inflater.inflate(R.layout.fragment_beranda_borrower, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder values shown until data arrives; initializeProfile later refills these same
        // four cards. Each menu_icon is a container that holds its own image, title_card and
        // title_amount_card, so each lookup goes through the container to reach the right copy of
        // those ids.
        this.view!!.findViewById<View>(R.id.menu_icon1).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_72)
        this.view!!.findViewById<View>(R.id.menu_icon1).findViewById<TextView>(R.id.title_card).text = "Total Proyek Aktif"
        this.view!!.findViewById<View>(R.id.menu_icon1).findViewById<TextView>(R.id.title_amount_card).text = "0"

        this.view!!.findViewById<View>(R.id.title_name_card).findViewById<TextView>(R.id.valuetotal).text = "IDR 0"
        this.view!!.findViewById<View>(R.id.title_name_card).findViewById<TextView>(R.id.name_user).text = "Name"

        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_69)
        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<TextView>(R.id.title_card).text = "Total Dana Terbayar"
        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<TextView>(R.id.title_amount_card).text = "IDR 0"

        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_71)
        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<TextView>(R.id.title_card).text = "Total Pengajuan Proyek"
        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<TextView>(R.id.title_amount_card).text = "0"

        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_09)
        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<TextView>(R.id.title_card).text = "Total Outstanding"
        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<TextView>(R.id.title_amount_card).text = "IDR 0"

        // The screen opened here gets the extra "ajukan_pinjaman" with value "ajukan".
        // getDashboard shows this button only when the cached status is 1.
        this.view!!.findViewById<View>(R.id.title_name_card).findViewById<Button>(R.id.button).setOnClickListener {
            val intent = Intent(it.context, BorrowerAkunActivity::class.java)
            intent.putExtra("ajukan_pinjaman", "ajukan")
            startActivity(intent)
        }


        // The subtitle text later carries the due-total sentence written by initializeInstalments.
        this.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).textSize = 15f
        this.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setBackgroundColor(Color.parseColor("#daedff"))
        this.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#1b3b6b"))

        // Swipe-to-refresh repeats the initial load path. isRefreshing is cleared as soon as
        // getDashboard returns, which is before the observed data arrives, so the spinner stops
        // while the request may still be running.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).apply {
            this.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
            this.setColorSchemeColors(Color.WHITE)
            this.setOnRefreshListener {
                if (isconnected()) {
                    getDashboard()
                    this.isRefreshing =  false
                }else {
                    // Offline case: the verify banner is reused in yellow with a connection
                    // message and made visible.
                    this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                    this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                    this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                    this.isRefreshing =  false
                }
            }
        }

        // First load on view creation; it uses the same connectivity check as the refresh
        // listener.
        if (isconnected()) {
            getDashboard()
            this.view!!.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
        }else {
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
        }
    }

    /**
     * Applies the cached status to the layout at once, then starts a fetch and re-observes the
     * result. It is called on first load and on each successful refresh.
     */
    fun getDashboard() {
        // Any earlier banner, such as the offline message, is hidden before the status mapping
        // below may show it again.
        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.GONE
        // When the key is absent, Hawk returns null, which matches none of 1, 2 or 5 and falls
        // into the else branch that opens LoginActivity.
        val statusAkhir = Hawk.get<Int>("status")
        when (statusAkhir) {
            // Status 1: the apply button and due section are shown and no banner is displayed.
            1 -> {
                this.view!!.findViewById<View>(R.id.title_name_card).findViewById<Button>(R.id.button).visibility = View.VISIBLE
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.GONE
                this@BorrowerBerandaFragment.view!!.findViewById<ConstraintLayout>(R.id.jatuh_tempo).visibility = View.VISIBLE
                this.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
            }
            // Status 2: the button is hidden and a pink banner asks the user to complete account
            // verification.
            2 -> {
                this.view!!.findViewById<View>(R.id.title_name_card).findViewById<Button>(R.id.button).visibility = View.GONE
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e91e63"))
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
            }
            // Status 5: the button is hidden, the due section is shown, and a teal banner says the
            // data is under validation.
            5 -> {
                this.view!!.findViewById<View>(R.id.title_name_card).findViewById<Button>(R.id.button).visibility = View.GONE
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#29d2e4"))
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
                this@BorrowerBerandaFragment.view!!.findViewById<ConstraintLayout>(R.id.jatuh_tempo).visibility = View.VISIBLE
                this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                this.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
            }
            else -> {
                // Opens login with CLEAR_TOP. This method does not return here, so the fetch and
                // observer below still run.
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }


        // Observers are removed before re-observing because getDashboard runs on every refresh;
        // otherwise each call would add another observer and the handler would run once per
        // earlier call. LiveData also hands the current stored value to a new observer, so the
        // previous result can be applied again before the new fetch completes.
        viewModel.fetchDasboard()
        viewModel.dasboardBorrower.removeObservers(viewLifecycleOwner)
        viewModel.dasboardBorrower.observe(viewLifecycleOwner, Observer { borrower ->
            when (borrower) {
                // A null value is read through viewModel.status. "ERROR" shows viewModel.message
                // in the yellow banner, "UNAUTHORIZATION" ends the session, and any other status
                // changes nothing.
                null -> {
                    when {
                        viewModel.status == "ERROR" -> {
                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text =
                                viewModel.message
                            this.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                        }
                        viewModel.status == "UNAUTHORIZATION" -> {
                            // Unauthorized: clear the session and go back to login
                            Hawk.delete("token")
                            Hawk.delete("userType")
                            Hawk.delete("status")
                            val intent = Intent(requireContext(), LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            // Finishes this activity and the ones below it in the same task, so
                            // pressing back from login does not return to the dashboard.
                            ActivityCompat.finishAffinity(requireActivity())
                        }
                    }
                }
                else -> {
                    // Only an "OK" response updates the screen; any other status string leaves it
                    // as it is.
                    when (borrower.status) {
                        "OK" -> {

                            // The when subject is the status cached at the start of getDashboard,
                            // compared for equality with the server's customer status. When they
                            // are equal, the layout set earlier is kept.
                            when (statusAkhir) {
                                borrower.data.customer.status -> {
                                    // status unchanged
                                }
                                else -> {
                                    // Example: cached 2 and server 1 stores 1, hides the banner
                                    // and shows the due section. Unlike the first pass, this
                                    // branch does not change the apply button's visibility.
                                    Hawk.put("status", borrower.data.customer.status)

                                    when (Hawk.get<Int>("status")) {
                                        1 -> {
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.GONE
                                            this@BorrowerBerandaFragment.view!!.findViewById<ConstraintLayout>(R.id.jatuh_tempo).visibility = View.VISIBLE
                                            this.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
                                        }
                                        2 -> {
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e91e63"))
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                                        }
                                        5 -> {
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#29d2e4"))
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
                                            this@BorrowerBerandaFragment.view!!.findViewById<ConstraintLayout>(R.id.jatuh_tempo).visibility = View.VISIBLE
                                            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                                            this.view!!.findViewById<View>(R.id.subtitle).setBackgroundColor(Color.parseColor("#29d2e4"))
                                        }
                                        else -> {
                                            val intent = Intent(requireContext(), LoginActivity::class.java)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            startActivity(intent)
                                        }
                                    }
                                }
                            }



                            // Cards and installments are refreshed on every OK delivery, whether
                            // or not the status changed.
                            initializeProfile(
                                name = borrower.data.customer.customer_detail.nama,
                                profile = borrower.data.profile
                            )

                            initializeInstalments(
                                installments = borrower.data.installments
                            )
                        }
                    }
                }
            }
        })
    }




    /**
     * Starts with a 30-day window and attaches click handlers to the 30, 60 and 90 buttons. The
     * handlers capture this installments list, so the buttons filter the last delivered data
     * without a refetch. Each call replaces the earlier listeners, since a view keeps one click
     * listener.
     */
    private fun initializeInstalments(installments: List<Installment>) {

        var jatuh_tempo = 30
        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setText("60H")
        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setText("90H")
        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo).findViewById<TextView>(R.id.title).setText("Jatuh Tempo Dalam 30 Hari Ke-depan.")

        recycleAdapter(installments,jatuh_tempo)

        // Read only after recycleAdapter has recomputed total_nominal for the current window.
        var total = CurrencyUtil.toRupiah(total_nominal)
        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setText("Total Pinjaman Jatuh Tempo dalam 30 Hari : "+total)

        // Each handler marks its own button with the circle drawable and grey text and resets the
        // other two to the square drawable and light-blue text. It then updates the title, sets
        // the window, re-filters the list and rewrites the subtitle total in that order.
        this.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setOnClickListener {
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setBackgroundResource(R.drawable.rounded_shaped_circle_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setTextColor(Color.parseColor("#808080"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo).findViewById<TextView>(R.id.title).setText("Jatuh Tempo Dalam 30 Hari Ke-depan.")
            jatuh_tempo=30
            recycleAdapter(installments,jatuh_tempo)

            total = CurrencyUtil.toRupiah(total_nominal)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setText("Total Pinjaman Jatuh Tempo dalam 30 Hari : "+total)
        }

        this.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setOnClickListener {
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_circle_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#808080"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo).findViewById<TextView>(R.id.title).setText("Jatuh Tempo Dalam 60 Hari Ke-depan.")
            jatuh_tempo=60
            recycleAdapter(installments,jatuh_tempo)

            total = CurrencyUtil.toRupiah(total_nominal)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setText("Total Pinjaman Jatuh Tempo dalam 60 Hari : "+total)
        }

        this.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setOnClickListener {
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_square_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setBackgroundResource(R.drawable.rounded_shaped_circle_b)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_90).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#808080"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_30).findViewById<Button>(R.id.circular).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo_60).findViewById<Button>(R.id.square).setTextColor(Color.parseColor("#ADD8E6"))
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.title_jatuh_tempo).findViewById<TextView>(R.id.title).setText("Jatuh Tempo Dalam 90 Hari Ke-depan.")
            jatuh_tempo=90
            recycleAdapter(installments,jatuh_tempo)

            total = CurrencyUtil.toRupiah(total_nominal)
            this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.subtitle).findViewById<TextView>(R.id.subtitle_text).setText("Total Pinjaman Jatuh Tempo dalam 90 Hari : "+total)
        }

    }

    /**
     * Keeps installments whose sisa_waktu is strictly below jatuh_tempo and sums their jumlah into
     * total_nominal. Example: items with sisa_waktu 10 (jumlah 500000) and 45 (jumlah 200000) give
     * one item and 500000 for window 30, and both items and 700000 for window 60. An item with
     * sisa_waktu exactly 30 is left out of the 30 window.
     */
    private fun recycleAdapter(installments: List<Installment>?, jatuh_tempo: Int) {
        val listRecycle = ArrayList<Installment>()

        when (installments) {
            // This when branch compares with equals, so any empty list matches it; the list is
            // hidden and the total becomes 0. A null list goes to else, where it yields a visible
            // but empty adapter.
            listOf<Installment>() -> {
                this@BorrowerBerandaFragment.view!!.findViewById<RecyclerView>(R.id.rv_pinjaman).visibility = View.GONE
                total_nominal = 0
            }
            else -> {
                // Reset before summing so that switching windows repeatedly does not keep adding
                // to the previous total.
                total_nominal = 0
                if (installments != null) {
                    for (installmets in installments){
                        if(installmets.sisa_waktu < jatuh_tempo) {
                            listRecycle.add(installmets)
                            total_nominal += installmets.jumlah
                        }
                    }
                }

                // A fresh adapter and horizontal layout manager are set on every call. If the
                // filter keeps nothing, the list stays visible with no items.
                val recyclerAdapter = RecycleViewPinjaman(listRecycle)
                val layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

                this@BorrowerBerandaFragment.view!!.findViewById<RecyclerView>(R.id.rv_pinjaman).apply {
                    this.layoutManager = layoutManager
                    this.adapter = recyclerAdapter
                    this.setHasFixedSize(false)
                    this.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Overwrites the placeholder cards with profile data: counts are shown with toString, and
     * money values go through CurrencyUtil.toRupiah. The name card shows the customer detail name
     * passed in by getDashboard.
     */
    private fun initializeProfile(name: String, profile: Profile) {

        this@BorrowerBerandaFragment.view!!.findViewById<View>(R.id.menu_icon1).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_72)
        this.view!!.findViewById<View>(R.id.menu_icon1).findViewById<TextView>(R.id.title_card).text = "Total Proyek Aktif"
        this.view!!.findViewById<View>(R.id.menu_icon1).findViewById<TextView>(R.id.title_amount_card).text = profile.loan_aktif.toString()

        this.view!!.findViewById<View>(R.id.title_name_card).findViewById<TextView>(R.id.valuetotal).text = CurrencyUtil.toRupiah(profile.total)
        this.view!!.findViewById<View>(R.id.title_name_card).findViewById<TextView>(R.id.name_user).text = name

        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_69)
        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<TextView>(R.id.title_card).text = "Total Dana Terbayar"
        this.view!!.findViewById<View>(R.id.menu_icon2).findViewById<TextView>(R.id.title_amount_card).text = CurrencyUtil.toRupiah(profile.l_bayar)

        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_71)
        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<TextView>(R.id.title_card).text = "Total Pengajuan Proyek"
        this.view!!.findViewById<View>(R.id.menu_icon3).findViewById<TextView>(R.id.title_amount_card).text = profile.loan_pengajuan.toString()

        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_09)
        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<TextView>(R.id.title_card).text = "Total Outstanding"
        this.view!!.findViewById<View>(R.id.menu_icon4).findViewById<TextView>(R.id.title_amount_card).text = CurrencyUtil.toRupiah(profile.l_sisa)

    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED; otherwise it
     * returns false. It also stores the lookups in connectivity and info. requireActivity throws
     * if the fragment is not attached, so this is only called during view setup and from the
     * refresh listener.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }
}
