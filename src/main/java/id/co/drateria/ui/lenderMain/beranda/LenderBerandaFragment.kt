/*
 * Renders the lender home screen from the dashboard, RDL balance and active-funding responses
 * exposed as LiveData by a fragment-scoped LenderViewModel. getDashboard and getPendanaan start
 * fetches; observers registered in onViewCreated and getPendanaan then write balances and account
 * details into Hawk, switch the layout by account status, and fill the summary, funding and
 * repayment lists. A deposit banner is shown only after an email, phone and NIK validation chain
 * succeeds, and its consent popup opens a browser sign-in link. The jumlah_total and jatuh_tempo
 * fields are shared by the repayment-window spinner and the list builders. At most one info or
 * consent popup is kept open through shownPopup.
 */
package id.co.drateria.ui.lenderMain.beranda

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.hawk.Hawk

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.dashboardLender.Pengembalian
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.adapter.DashboardViewPagerAdapter
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPendanaanDashboard
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPenembalianDashboard
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.akun.JaringanAkunActivity
import id.co.drateria.ui.lenderMain.ewallet.EwalletActivity
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import io.sentry.Sentry
import io.sentry.protocol.User

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Also acts as the listener for the repayment-window spinner; onItemSelected recomputes the
 * due-soon list each time a window is chosen.
 */
class LenderBerandaFragment: Fragment(), KodeinAware, AdapterView.OnItemSelectedListener {

    private  lateinit var viewModel: LenderViewModel
    /**
     * Created lazily on first use, so the dismiss call in onViewCreated is what first builds the
     * dialog.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    override val kodein: Kodein by closestKodein()

    /** The info or consent popup currently shown, if any. */
    private var shownPopup: PopupWindow? = null
    /**
     * Cached by isconnected on each call and read nowhere else in the fragment.
     */
    var connectivity : ConnectivityManager? = null
    var info : NetworkInfo? = null

    var sum_total_data: String = ""

    var pinjaman = ""
    var kredit = ""
    var bunga =  ""
    /**
     * Backing list for the active-funding RecyclerView; getPendanaan clears and refills it in
     * place, so it always holds only the rows of the latest successful response.
     */
    val data = mutableListOf<Row>()
    /**
     * Running repayment total shown in the jumlah text; both sum_data and recycleAdapter reset it
     * to 0 before adding, so each call reflects only its own list.
     */
    var jumlah_total : Long = 0
    /**
     * Repayment window in days used by recycleAdapter; it starts at 0 and keeps its last value
     * when the spinner reports an unmatched item.
     */
    var jatuh_tempo:Int = 0

    /**
     * Set from each OK dashboard response before the spinner listener is attached, so
     * onItemSelected can assume it is non-null.
     */
    var listPengembalian : List<Pengembalian>? = null

    var filter_pengembalian = ""

    private val viewModelFactory: LenderViewModelFactory by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ViewModelProvider owner is the fragment itself, not the activity, so the ViewModel
        // and its LiveData live and die with this fragment.
        viewModel = activity.run {
            ViewModelProvider(
                this@LenderBerandaFragment,
                viewModelFactory
            ).get(LenderViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_beranda_lender, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides any loading dialog left showing when the view is rebuilt.
        dialog.dismiss()

        // Closing the banner notifies the ViewModel through fetchShowBanner, then hides the banner
        // and its close button locally without waiting for a reply.
        view.findViewById<ImageButton>(R.id.close_btn).setOnClickListener {
            viewModel.fetchShowBanner()
            view.findViewById<View>(R.id.bprbanner).visibility = View.GONE
            view.findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
        }

        view.findViewById<View>(R.id.bprbanner).findViewById<Button>(R.id.btn_infoselengkapnya_bprbanner).setOnClickListener {
            bprconsentbannerPopup()
        }

        view.findViewById<View>(R.id.outstanding).findViewById<ImageView>(R.id.ic_info).setOnClickListener {
            infoPopup()
        }
        view.findViewById<View>(R.id.outstanding).findViewById<ImageView>(R.id.ic_info_2).setOnClickListener {
            infoPopup2()
        }

        // The refresh spinner is drawn white on the primary colour.
        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setColorSchemeColors(Color.WHITE)

        // Online, a pull refreshes both the dashboard and the active-funding list, and the
        // observers stop the spinner when results arrive. Offline, nothing is fetched, so the
        // spinner is stopped here and the yellow connection warning is shown.
        view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setOnRefreshListener {
            if(isconnected()){

                getDashboard()
                getPendanaan("aktif")

            }else{
                view.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                view.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                view.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
            }

        }

        // Sends the user back to MainActivity with a direction extra; CLEAR_TOP removes any
        // activities stacked above an existing MainActivity.
        view.findViewById<TextView>(R.id.btn_pendanaan).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("direction", "keranjang_lender")
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.btn_aktivitas).setOnClickListener {
            val intent = Intent(requireContext(), AktivitasActivityLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        view.findViewById<LinearLayout>(R.id.btn_jaringan).setOnClickListener {
            val intent = Intent(requireContext(), JaringanAkunActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Initial load. The dashboard observer is registered further down, after this fetch
        // starts, which works because LiveData hands its latest value to an observer when it
        // becomes active.
        if(isconnected()){

            getDashboard()
            getPendanaan("aktif")

        }else{
            view.findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
            view.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            view.findViewById<View>(R.id.verify).visibility = View.VISIBLE
        }

        // Cached account status from Hawk. The observer compares it with the server value, so the
        // layout is only switched again when the status has changed.
        var status = Hawk.get<Int?>("status")
        // Captures the layout's default "off" text and background before any response arrives, so
        // they can be restored if auto-lending is later reported as null.
        val statusOffText = view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).text
        val statusOffBackground = view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).background


        // Runs on every dashboard emission. A null value is treated as a failure and routed to
        // handleResponseError; a non-OK status string leaves the screen unchanged apart from
        // stopping the refresh spinner.
        viewModel.getDasboardLender().observe(viewLifecycleOwner, Observer { lender ->
            view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
            if(lender == null){
                handleResponseError()
            }else if (lender.status == "OK") {
                dialog.dismiss()
                handleLanviraDoc(lender)
                setAnalyticUserId(lender)
                var response = lender.data.customer.status
                // getDashboard has already applied the cached status layout, so this block runs
                // only when the server reports a different status. It stores the new value and
                // reapplies the matching layout.
                if(status!=response){
                    Hawk.put("status",lender.data.customer.status)
                    status = Hawk.get<Int?>("status")
                    // Status 2 hides the whole root layout behind the verify_akun banner. Status 5
                    // shows the blue notice and disables the auto-lending, network and activity
                    // buttons. Status 1 hides the notice. Any other value, including null, opens
                    // LoginActivity.
                    when (status) {
                        2 ->{
                            view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).text = resources.getText(R.string.aktivasi_akun)
                            view.findViewById<View>(R.id.verify_akun).background = resources.getDrawable(R.drawable.bg_alert_orange)
                            view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#f7b32b"))
                            view.findViewById<ConstraintLayout>(R.id.root_layout).visibility=View.GONE
                            view.findViewById<View>(R.id.verify_akun).visibility = View.VISIBLE
                        }
                        5 ->{
                            view.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Tinggal selangkah lagi! Ada dokumen yang harus anda tanda tangan digital melalui lanvira.id."
                            view.findViewById<View>(R.id.verify).background= resources.getDrawable(R.drawable.bg_alert_blue)
                            view.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#29d2e4"))
                            view.findViewById<View>(R.id.verify).visibility = View.VISIBLE
                            view.findViewById<LinearLayout>(R.id.lay_pendanaan).visibility = View.GONE
                            view.findViewById<ConstraintLayout>(R.id.root_layout).visibility=View.VISIBLE
                            view.findViewById<View>(R.id.verify_akun).visibility = View.GONE
                            view.findViewById<FrameLayout>(R.id.btn_autolending).isEnabled = false
                            view.findViewById<FrameLayout>(R.id.btn_autolending).isClickable = false
                            view.findViewById<LinearLayout>(R.id.btn_jaringan).isEnabled = false
                            view.findViewById<LinearLayout>(R.id.btn_jaringan).isClickable = false
                            view.findViewById<LinearLayout>(R.id.btn_aktivitas).isEnabled= false
                            view.findViewById<LinearLayout>(R.id.btn_aktivitas).isClickable= false
                            view.findViewById<RecyclerView>(R.id.rv_pendanaanku).visibility = View.GONE
                            view.findViewById<LinearLayout>(R.id.empty_pendanaan).visibility = View.GONE
                        }
                        1 ->{
                            view.findViewById<View>(R.id.verify).visibility = View.GONE
                        }
                        else -> {
                            val intent = Intent(requireContext(), LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        }
                    }
                }

                // A non-null auto_lending object marks the feature as on. The object is stored in
                // Hawk with the flag "1" and passed to AutoLendingActivity together with status
                // "1".
                if(lender.data.customer.customer_detail.auto_lending!=null){
                    view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).text = "On"
                    view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_btn_green)
                    view.findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_title_autolending).text = "Dana sedang diproses AutoLending"
                    Hawk.put("autolending",lender.data.customer.customer_detail.auto_lending)
                    Hawk.put("autolendingdata","1")

                    view.findViewById<View>(R.id.menu).findViewById<FrameLayout>(R.id.btn_autolending).setOnClickListener{
                        val intent = Intent(requireContext(), AutoLendingActivity::class.java)
                        intent.putExtra("status", "1")
                        intent.putExtra("data", lender.data.customer.customer_detail.auto_lending)
                        startActivity(intent)
                    }
                }else{
                    // With auto-lending off, the status label's captured layout defaults are
                    // restored and AutoLendingActivity is opened with status "0" and empty data.
                    view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).isVisible = true
                    view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).text = statusOffText
                    view.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).background = statusOffBackground
                    Hawk.put("autolending",lender.data.customer.customer_detail.auto_lending)
                    Hawk.put("autolendingdata","0")
                    view.findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_title_autolending).text = "Dana sedang Proses Pengembalian"

                    view.findViewById<View>(R.id.menu).findViewById<FrameLayout>(R.id.btn_autolending).setOnClickListener{
                        val intent = Intent(requireContext(), AutoLendingActivity::class.java)
                        intent.putExtra("status", "0")
                        intent.putExtra("data", "")
                        startActivity(intent)
                    }
                }

                // The deposit banner is hidden when the server disallows the deposit menu;
                // initializeProfile's validation chain can only ever show it again when that flag
                // is true.
                if(!lender.data.customer.show_deposito_menu){
                    view.findViewById<View>(R.id.bprbanner).visibility = View.GONE
                }
                // These Hawk values are written on every OK response, so other screens read the
                // latest phone number, customer id, RDL flag and signature id.
                Hawk.put("hp",lender.data.customer.customer_detail.nomor_hp)
                Hawk.put("customer_id",lender.data.customer.customer_id)
                Hawk.put("hasrdl",lender.data.has_rdl)
                Hawk.put("lanvira",lender.data.customer.customer_detail.lanvira_id)

                // initializeAdapter fills the repayment list with the full unfiltered list and its
                // total; the spinner below then replaces that list with the filtered one.
                initializeProfile(lender)
                initializeAdapter(lender)
                listPengembalian = lender.data.pengembalian

                // The listener is attached after listPengembalian is set, so a selection event
                // always finds a list. A new adapter is built on each OK response.
                view.findViewById<Spinner>(R.id.dropdown_pengembalian_dana).onItemSelectedListener = this
                val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.filter_pengembalian_dana, android.R.layout.simple_spinner_item)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                view.findViewById<Spinner>(R.id.dropdown_pengembalian_dana).adapter = adapter

                view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
            }

        })
        // RDL balance results, requested by getDashboardRdl only when the dashboard response
        // carries no cust_balance. Balances are stored in Hawk and the available balance is shown
        // in rupiah.
        viewModel.getDasboardLenderRdl().observe(viewLifecycleOwner, Observer { rdl ->
            view.findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=false
            if(rdl == null){
                handleResponseError()
            }else if (rdl.status == "OK") {
                Hawk.put("ewallet",rdl.data.available_balance)
                Hawk.put("rdl_balance",rdl.data.rdl_balance)
                Hawk.put("reserve_balance",rdl.data.reserve_balance)

                view.findViewById<TextView>(R.id.txt_warning_dana).text = CurrencyUtil.toRupiah(rdl.data.available_balance)

            }

        })
    }

    /**
     * Tags Sentry events and Firebase Analytics with the customer id, repeated on each OK
     * dashboard response.
     */
    private fun setAnalyticUserId(lender: ResponseDashboardLender) {
        val customerId = lender.data.customer.customer_id
        val user = User()
        user.id = customerId
        Sentry.setUser(user)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.setUserId(customerId)
    }

    /**
     * Chooses the reaction from the ViewModel's status string after a null response: the server
     * message for "ERROR", sign-out for "UNAUTHORIZATION", and a fixed text for anything else.
     */
    private fun handleResponseError() {
        val status = viewModel.getStatus()
        when (status) {
            "ERROR" -> {
                dialog.dismiss()
                requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = viewModel.getMessage()
                requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
            }
            "UNAUTHORIZATION" -> {
                dialog.dismiss()
                // Removes the stored session keys so the login screen starts with no token, user
                // type, status or KTP number.
                Hawk.delete("token")
                Hawk.delete("userType")
                Hawk.delete("status")
                Hawk.delete("no_ktp")
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                // finishAffinity closes every activity in this task, so Back cannot return to the
                // lender screens after sign-out.
                ActivityCompat.finishAffinity(requireActivity())
            }
            else -> {
                dialog.dismiss()
                requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dismisses any open popup before the view goes away, so the PopupWindow is not left attached
     * to a destroyed view.
     */
    override fun onDestroyView() {
        shownPopup?.dismiss()
        shownPopup = null
        super.onDestroyView()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Called for user choices and also when the spinner reports its initial selection. "30 Hari"
     * and "60 Hari" set the window and rebuild the list at once; "90 Hari" only sets it; the final
     * call rebuilds the list with the current window in every case.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The match uses the selected item's text, so the strings in filter_pengembalian_dana must
        // equal these labels exactly for a window to change.
        var selected = requireView().findViewById<Spinner>(R.id.dropdown_pengembalian_dana).selectedItem.toString()
        when (selected) {
            "30 Hari" -> {
                jatuh_tempo = 30
                initializePengembalian(listPengembalian!!, jatuh_tempo)
            }
            "60 Hari" -> {
                jatuh_tempo = 60
                initializePengembalian(listPengembalian!!, jatuh_tempo)
            }
            "90 Hari" -> jatuh_tempo = 90
        }

        initializePengembalian(listPengembalian!!, jatuh_tempo)
    }

    /**
     * Applies the layout for the cached status at once, so the screen is correct before the
     * network replies, then shows the refresh spinner and fetches. The result arrives through the
     * observer in onViewCreated.
     */
    fun getDashboard(){
        requireView().findViewById<View>(R.id.lay_warning).visibility = View.GONE
        requireView().findViewById<View>(R.id.verify).visibility = View.GONE
        // A null status falls into the else branch and opens LoginActivity.
        var Status = Hawk.get<Int?>("status")
        when (Status) {
            2 ->{
                requireView().findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).text = resources.getText(R.string.aktivasi_akun)
                requireView().findViewById<View>(R.id.verify_akun).background = resources.getDrawable(R.drawable.bg_alert_orange)
                requireView().findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#f7b32b"))
                requireView().findViewById<ConstraintLayout>(R.id.root_layout).visibility=View.GONE
                requireView().findViewById<View>(R.id.verify_akun).visibility = View.VISIBLE
            }
            5 ->{
                requireView().findViewById<View>(R.id.verify).background= resources.getDrawable(R.drawable.bg_alert_blue)
                requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#29d2e4"))
                requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "Tinggal selangkah lagi! Ada dokumen yang harus anda tanda tangan digital melalui lanvira.id."
                requireView().findViewById<LinearLayout>(R.id.lay_pendanaan).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.btn_autolending).isEnabled = false
                requireView().findViewById<FrameLayout>(R.id.btn_autolending).isClickable = false
                requireView().findViewById<LinearLayout>(R.id.btn_jaringan).isEnabled = false
                requireView().findViewById<LinearLayout>(R.id.btn_jaringan).isClickable = false
                requireView().findViewById<LinearLayout>(R.id.btn_aktivitas).isEnabled= false
                requireView().findViewById<LinearLayout>(R.id.btn_aktivitas).isClickable= false
                requireView().findViewById<RecyclerView>(R.id.rv_pendanaanku).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.empty_pendanaan).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_pengembalian).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.list_jatuh_tempo).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_jumlah).visibility = View.GONE
            }
            1 ->{
                requireView().findViewById<View>(R.id.verify).visibility = View.GONE
            }
            else -> {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }


        // The spinner is stopped by the dashboard or RDL observer when the result arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=true
        viewModel.fetchDasboard()

    }
    /**
     * Fallback fetch used when the dashboard response carries no balances; the result is handled
     * by the RDL observer in onViewCreated.
     */
    private fun getDashboardRdl(){
        requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing=true
        viewModel.fetchDasboardRdl()
    }

    /**
     * Fills the greeting, the balances and the five outstanding amounts. It can also start the
     * deposit-banner validation chain and the RDL balance fetch.
     */
    @SuppressLint("SetTextI18n")
    private fun initializeProfile(data: ResponseDashboardLender) {
        val name = data.data.customer.customer_detail.nama
        val dashboard = data.data.dashboard
        val permission = data.data.customer.show_deposito_menu
        val lanvira = data.data.customer.customer_detail.lanvira_id

        requireView().findViewById<TextView>(R.id.name).text = "Halo, $name!"
        val noKTP = Hawk.get<String>("no_ktp")

        // The deposit banner is only shown once e-mail, phone number and NIK all pass validation
        if (permission && lanvira != null && lanvira != "") {
            // Each validation is requested only after the previous one returned status 200 with
            // error false. A null result at any step hides the banner whatever the ViewModel
            // status is.
            viewModel.fetchEmailValidation(data.data.customer.email, "2")
            // A new observer is added here on each OK dashboard response, and nested ones are
            // added inside it, so a refresh attaches further observers to the same LiveData.
            viewModel.getPostEmailValidation().observe(viewLifecycleOwner, Observer { hasil ->
                if (hasil == null) {
                    if (viewModel.getStatus() == "ERROR") {
                        requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                        requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                        requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                    }
                } else if (hasil.status == 200 && !hasil.error) {
                    // Second step: the phone number is validated with the same "2" argument used
                    // for the email.
                    viewModel.fetchNoTelpValidation(data.data.customer.customer_detail.nomor_hp, "2")
                    viewModel.getPostNoTelpValidation().observe(viewLifecycleOwner, Observer { data2 ->
                        if (data2 == null) {
                            if (viewModel.getStatus() == "ERROR") {
                                requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                                requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                            } else {
                                requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                                requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                            }
                        } else if (data2.status == 200 && !data2.error) {
                            // Final step: validates the KTP number read from Hawk, which may be
                            // null if it was never stored.
                            viewModel.fetchNIKValidation(noKTP, "2")
                            viewModel.getPostNIKValidation().observe(viewLifecycleOwner, Observer { data3 ->
                                if (data3 == null) {
                                    if (viewModel.getStatus() == "ERROR") {
                                        requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                                        requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                                    } else {
                                        requireView().findViewById<View>(R.id.bprbanner).visibility = View.GONE
                                        requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                                    }
                                } else if (data3.status == 200 && !data3.error) {
                                    // Reached only when all three validations succeed; the close
                                    // button appears together with the banner.
                                    requireView().findViewById<View>(R.id.bprbanner).visibility = View.VISIBLE
                                    requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.VISIBLE
                                }
                            })
                        }
                    })
                }
            })
        }

        // Balances embedded in the dashboard response are used directly; when they are missing, a
        // separate RDL request is made and its observer fills the same fields.
        if (data.data.cust_balance == null) {
            getDashboardRdl()
        } else {
            Hawk.put("ewallet", data.data.cust_balance.available_balance)
            Hawk.put("rdl_balance", data.data.cust_balance.rdl_balance)
            Hawk.put("reserve_balance", data.data.cust_balance.reserve_balance)
            requireView().findViewById<TextView>(R.id.txt_warning_dana).text = CurrencyUtil.toRupiah(data.data.cust_balance.available_balance)
        }
        // The balance text opens the e-wallet screen only for accounts with an RDL; otherwise no
        // click listener is set.
        if (data.data.has_rdl) {
            requireView().findViewById<TextView>(R.id.txt_warning_dana).setOnClickListener {
                val intent = Intent(requireContext(), EwalletActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }

        // All amounts are formatted with CurrencyUtil.toRupiah. The auto-lending total comes from
        // the customer balance, and the other four come from the dashboard block.
        requireView().findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_total_autolending).text = CurrencyUtil.toRupiah(data.data.customer.customer_detail.balance)
        requireView().findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_total_dana).text = CurrencyUtil.toRupiah(dashboard.total)
        requireView().findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_berhasil_disalurkan).text = CurrencyUtil.toRupiah(dashboard.disalurkan)
        requireView().findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_sedang_diproses).text = CurrencyUtil.toRupiah(dashboard.proses)
        requireView().findViewById<View>(R.id.outstanding).findViewById<TextView>(R.id.txt_terlambat).text = CurrencyUtil.toRupiah(dashboard.terlambat)
    }

    /**
     * Rebuilds the due-soon list for the given window, then shows the total that recycleAdapter
     * has just accumulated in jumlah_total.
     */
    private fun initializePengembalian (data: List<Pengembalian>, tempo : Int) {


        recycleAdapter(data , tempo)
        requireView().findViewById<TextView>(R.id.jumlah).text = CurrencyUtil.toRupiah(jumlah_total)
    }

    /**
     * Keeps repayments due before now plus jatuh_tempo days and sums their jumlah into
     * jumlah_total. There is no lower bound, so past-due items are kept too.
     */
    private fun recycleAdapter(pengembalian: List<Pengembalian>?, jatuh_tempo: Int) {
        val data = mutableListOf<Pengembalian>()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")
        // The formatted and reparsed value is discarded; the cutoff comes only from the Calendar
        // below.
        val inputText = inputFormat.format(Date())
        inputFormat.parse(inputText)

        // The cutoff keeps the current time of day. With a window of 30, an item due on day 30
        // parses to midnight, which is before the cutoff, so it is included; an item due on day 31
        // is excluded.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, jatuh_tempo)

        // listOfNotNull(null) is an empty list, so this branch handles an empty list. A null list
        // fails the equality, reaches the else branch, skips the loop through the safe call and
        // shows an empty adapter with a total of 0.
        if(pengembalian==listOfNotNull(null)){
            requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).visibility = View.GONE
            jumlah_total = 0

        }else{
            jumlah_total = 0

            // Each due_date must be in yyyy-MM-dd format; SimpleDateFormat.parse throws
            // ParseException on text it cannot read.
            pengembalian?.forEach {
                val due_date = outputFormat.parse(it.due_date)

                // Example with a window of 60: items due 10 days ago (100000) and in 50 days
                // (250000) are kept, one due in 70 days is dropped, and jumlah_total becomes
                // 350000.
                if(due_date.before(calendar.time)){
                    data.add(it)
                    jumlah_total += it.jumlah

                }


            }
            // A new adapter over the filtered list replaces the one set by initializeAdapter, and
            // the list is made visible again.
            val pengembalianAdapter = RecycleViewPenembalianDashboard(data)
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).adapter = pengembalianAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).setHasFixedSize(false)
            requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).visibility = View.VISIBLE
        }

    }

    /**
     * Returns the absolute gap between two dates in whole days, with the remainder dropped; for
     * example, 36 hours apart gives 1.
     */
    fun selisihHari(a: Date, b: Date): Long {
        val selisihMS: Long = abs(a.time - b.time)
        println("SelisihMS: $selisihMS")
        // 24 * 60 * 60 * 1000 = 86400000 ms per day; the multiplication stays within Int range
        // before division by the Long.
        val selisihHari: Long = selisihMS / (24 * 60 * 60 * 1000)
        println("Selisih: $selisihHari")

        return selisihHari
    }

    /**
     * Builds the two-column summary grid and the unfiltered repayment list from a dashboard
     * response, then totals that list.
     */
    private fun initializeAdapter(data: ResponseDashboardLender) {
        val recycleViewPagerAdapter = DashboardViewPagerAdapter(data)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.pager).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.pager).adapter = recycleViewPagerAdapter

        val pengembalianAdapter = RecycleViewPenembalianDashboard(data.data.pengembalian)
        val layoutManager2 = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).layoutManager = layoutManager2
        requireView().findViewById<RecyclerView>(R.id.rv_jatuh_tempo).adapter = pengembalianAdapter

        // Totals the per-item amounts that the repayment adapter exposes as total.
        sum_data(pengembalianAdapter.total)
    }

    /**
     * Resets jumlah_total and sums the list. For an empty list the total stays 0 and the jumlah
     * text keeps whatever it showed before. Example: [100000, 250000] shows the rupiah form of
     * 350000.
     */
    fun sum_data(totalPembayaran: List<Long>){
        jumlah_total = 0
        if(totalPembayaran!=emptyList<Long>()){

            totalPembayaran.forEach {
                jumlah_total += it
            }
            requireView().findViewById<TextView>(R.id.jumlah).text = CurrencyUtil.toRupiah(jumlah_total)
        }
    }

    /**
     * Reports true only when the active network's state is CONNECTED; no active network or any
     * other state gives false.
     */
    fun isconnected() : Boolean{
        connectivity = this.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo

            if (info != null){
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Shows the second info dialog centred over the root layout. Any popup already open is
     * dismissed first, so only one is kept in shownPopup.
     */
    fun infoPopup2(){

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_info2,null)

        val btnclose  = view.findViewById<Button>(R.id.btn_dismiss)

        val popupwindow = PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        shownPopup?.dismiss()
        shownPopup = popupwindow

        // PopupWindow enter and exit transitions need API 23: it slides in from the top and out to
        // the right.
        if (Build.VERSION.SDK_INT >= 23) {
            val slideIn = Slide()
            slideIn.slideEdge = Gravity.TOP
            popupwindow.enterTransition = slideIn

            val slideOut = Slide()
            slideOut.slideEdge = Gravity.RIGHT
            popupwindow.exitTransition = slideOut
        }

        btnclose.setOnClickListener {
            popupwindow.dismiss()
        }

        // Animates the root layout's change as the popup appears; the transition API needs level
        // 19.
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.root_layout))
        }
        popupwindow.showAtLocation(requireView().findViewById<View>(R.id.root_layout),Gravity.CENTER,0,0)



    }

    /**
     * Consent popup for the deposit banner. Continuing requires the checkbox; a registration
     * request then yields a token for the browser sign-in link, and the dashboard is refreshed.
     */
    fun bprconsentbannerPopup(){

        // A single Toast is reused so that each new error cancels the previous one instead of
        // queueing behind it.
        var popup_error = Toast.makeText(requireContext(), null, Toast.LENGTH_SHORT)

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_consent,null)

        val btnclose = view.findViewById<Button>(R.id.button_tutup_consentbpr)
        val btnlanjutkan = view.findViewById<Button>(R.id.button_lanjutkan_consentbpr)
        val checkbox = view.findViewById<CheckBox>(R.id.checkbox_consentbpr)
        val error = view.findViewById<TextView>(R.id.error_checkbox_tv)


        val popupwindow = PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        shownPopup?.dismiss()
        shownPopup = popupwindow

        if (Build.VERSION.SDK_INT >= 23) {
            val slideIn = Slide()
            slideIn.slideEdge = Gravity.TOP
            popupwindow.enterTransition = slideIn

            val slideOut = Slide()
            slideOut.slideEdge = Gravity.RIGHT
            popupwindow.exitTransition = slideOut
        }

        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.root_layout))
        }

        popupwindow.showAtLocation(requireView().findViewById<View>(R.id.root_layout),Gravity.CENTER,0,0)

        btnclose.setOnClickListener {
            popupwindow.dismiss()
        }

        btnlanjutkan.setOnClickListener {
            // Without the tick, only the inline error text is shown and no request is sent.
            if (checkbox.isChecked){
                // Snapshots the current value, because LiveData redelivers it to the new observer;
                // the identity check below skips that stale result. Removing earlier observers
                // keeps repeated taps from stacking handlers.
                val previous = viewModel.getPostRegisBpr().value
                viewModel.getPostRegisBpr().removeObservers(viewLifecycleOwner)
                viewModel.fetchRegisBpr()
                // A null result shows a toast only when the status is "ERROR"; other null outcomes
                // are silent and the popup stays open.
                viewModel.getPostRegisBpr().observe(viewLifecycleOwner, Observer { data ->
                    if (data != null && data === previous) return@Observer

                    if(data == null){
                        if (viewModel.getStatus() == "ERROR") {
                            popup_error.cancel()
                            popup_error =  Toast.makeText(requireContext(), viewModel.getMessage(), Toast.LENGTH_SHORT)
                            popup_error.show()
                        }
                    }else if (data.status == "OK") {

                        // The token is appended unencoded as the query value of the sign-in link.
                        var token = data.data.token

                        var browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://partner-portal.example/signin?token="+token))

                        // Reloads the dashboard and funding list and hides the banner's close
                        // button before dismissing the popup and opening the browser.
                        getDashboard()
                        getPendanaan("aktif")
                        requireView().findViewById<ImageButton>(R.id.close_btn).visibility = View.GONE
                        popupwindow.dismiss()

                        startActivity(browserIntent)

                    }

                })

            }else{
                // The error stays visible after the box is ticked; the next tap with the box
                // ticked proceeds.
                error.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Shows the first info dialog, built the same way as infoPopup2 but from the dialog_info
     * layout.
     */
    fun infoPopup(){

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_info,null)

        val btnclose  = view.findViewById<Button>(R.id.btn_dismiss)

        val popupwindow = PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        shownPopup?.dismiss()
        shownPopup = popupwindow

        if (Build.VERSION.SDK_INT >= 23) {
            val slideIn = Slide()
            slideIn.slideEdge = Gravity.TOP
            popupwindow.enterTransition = slideIn

            val slideOut = Slide()
            slideOut.slideEdge = Gravity.RIGHT
            popupwindow.exitTransition = slideOut
        }

        btnclose.setOnClickListener {
            popupwindow.dismiss()
        }

        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.root_layout))
        }
        popupwindow.showAtLocation(requireView().findViewById<View>(R.id.root_layout),Gravity.CENTER,0,0)



    }

    /**
     * Fetches loans with the given status and shows the AKTIF rows in the funding list. Offline,
     * it returns without fetching or changing the screen.
     */
    fun getPendanaan(sts: String){
        if (isconnected()) {
            viewModel.fetchpinjaman(sts)

            // Removing earlier observers before adding a new one keeps repeated refreshes from
            // running the handler several times per result.
            viewModel.getGetPinjamanLender().removeObservers(viewLifecycleOwner)
            viewModel.getGetPinjamanLender().observe(viewLifecycleOwner, Observer { lender ->
                if(lender == null){
                    if (viewModel.getStatus() == "ERROR") {
                        requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                        requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = viewModel.getMessage()
                        requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                    }else if (viewModel.getStatus() == "UNAUTHORIZATION"){
                        requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = viewModel.getMessage()
                        requireView().findViewById<View>(R.id.verify).background= resources.getDrawable(R.drawable.bg_alert_blue)
                        requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).setTextColor(Color.parseColor("#29d2e4"))
                        requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.lay_pendanaan).visibility = View.GONE
                        requireView().findViewById<FrameLayout>(R.id.btn_autolending).isEnabled = false
                        requireView().findViewById<FrameLayout>(R.id.btn_autolending).isClickable = false
                        requireView().findViewById<LinearLayout>(R.id.btn_aktivitas).isEnabled=false
                        requireView().findViewById<LinearLayout>(R.id.btn_aktivitas).isClickable=false
                        requireView().findViewById<LinearLayout>(R.id.btn_jaringan).isEnabled=false
                        requireView().findViewById<LinearLayout>(R.id.btn_jaringan).isClickable=false
                        requireView().findViewById<RecyclerView>(R.id.rv_pendanaanku).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.empty_pendanaan).visibility = View.GONE
                    }else{
                        requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                        requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text = "9 Server Error"
                        requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
                    }
                }else if (lender.status == "OK") {
                    val rows = lender.data.rows
                    // A null rows list leaves the current list and empty state unchanged. Only
                    // rows whose status_name is exactly "AKTIF" are shown, whatever status was
                    // requested.
                    val filteredList = rows?.filter { it.status_name == "AKTIF" } ?: return@Observer
                    // With no active rows, the shared list is cleared and the attached adapter, if
                    // any, is told to redraw before the empty-state view is shown.
                    if (filteredList.isEmpty()) {
                        data.clear()
                        requireView().findViewById<RecyclerView>(R.id.rv_pendanaanku).adapter?.notifyDataSetChanged()
                        requireView().findViewById<LinearLayout>(R.id.empty_pendanaan).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.empty_pendanaan).visibility = View.GONE
                        data.clear()
                        data.addAll(filteredList)
                        // A new adapter and layout manager are set on each successful non-empty
                        // result, with the shared data list as the source.
                        val pendanaanAdapter = RecycleViewPendanaanDashboard(data, "")
                        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        requireView().findViewById<RecyclerView>(R.id.rv_pendanaanku).layoutManager = layoutManager

                        requireView().findViewById<RecyclerView>(R.id.rv_pendanaanku).adapter = pendanaanAdapter
                    }
                }
            })
        }
    }


    private fun handleLanviraDoc(data: ResponseDashboardLender) {

    }
}
