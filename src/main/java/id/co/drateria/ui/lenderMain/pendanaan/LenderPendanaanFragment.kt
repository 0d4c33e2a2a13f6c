/*
 * Shows a lender's funded loans in a fragment, gated by an account status read from Hawk storage,
 * with a spinner that switches between two filters. When the view is created, the stored status
 * leads to one of three outcomes: a banner that hides the data area, the filter plus a first
 * fetch, or a jump to LoginActivity. Each fetch goes through validator, which checks connectivity,
 * asks LenderViewModel to load loans for the current statusfilter and observes the resulting
 * LiveData. A successful non-empty result goes to initializePinjaman, which splits the rows into
 * two lists and binds them to two RecyclerViews. Tapping a loan in the first list fetches its
 * notes through the ViewModel and shows them in a popup built by showCustomDialog.
 */
package id.co.drateria.ui.lenderMain.pendanaan

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewCatatan
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPendanaanSelesai
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPendanaanku
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import java.text.SimpleDateFormat
import java.util.TimeZone

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * The fragment is its own spinner listener, so onItemSelected drives refetches once the listener
 * is attached in the status 1 branch.
 */
class LenderPendanaanFragment : Fragment(), KodeinAware, AdapterView.OnItemSelectedListener {
    /**
     * The Kodein container comes from the surrounding context, and the factory below is resolved
     * from it on first access.
     */
    override val kodein by closestKodein()

    private val viewModelFactory: LenderViewModelFactory by instance()

    /**
     * Assigned in onCreateView, so every other method that touches it must run after that.
     */
    private lateinit var viewModel: LenderViewModel

    /**
     * Holds the id of the last loan whose notes were requested, so a tap on the same id skips the
     * request.
     */
    var loan_data : String = ""

    ///RECYCLERVIEW
    var max: Int = 9
    /**
     * These paging fields are reset to 9, 0, 0, 0, 0.0 and 0 on each filter change, while
     * validator passes the literals 0 and 9 to initializePinjaman.
     */
    var min: Int = 0
    var page: Int = 0
    var page_max: Int = 0
    var max_page : kotlin.Double = 0.0
    var max_data : Int = 0

    //FILTER
    private var statusfilter: String = "aktif"
    private var sortdata: String = ""
    /**
     * Holds the most recent notes popup and is lateinit, so it is only set once showCustomDialog
     * has run.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Both are filled in by isconnected on each call and keep the last values it saw.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    val sortingdata = arrayOf(
        "Tanggal termuda",
        "Tanggal tertua",
        "Nominal terkecil",
        "Nominal terbesar"
    )

    /**
     * Created only on first use; the shown code only ever calls dismiss on it, in the success
     * branch of validator.
     */
    private val dialog by lazy {
        LoadingDialog(requireContext())
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // activity.run only changes the receiver here; the ViewModelProvider owner is this
        // fragment, so the ViewModel is kept per fragment instance.
        viewModel = activity.run {
            ViewModelProvider(
                this@LenderPendanaanFragment ,
                viewModelFactory
            ).get(LenderViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_pendanaan_lender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner entries come from the filter_pendanaan array, and onItemSelected matches the
        // chosen entry by its text, so an entry must read "Aktif" or "Sejarah" to trigger a fetch.
        var filter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.filter_pendanaan, android.R.layout.simple_spinner_item
        )
        filter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<Spinner>(R.id.dropdown_value_filter).adapter = filter

        // Hawk.get returns null when no status is stored, and null falls to the else branch that
        // opens LoginActivity.
        val status: Int? = Hawk.get("status")
        // Status 2 and 5 show the verify_akun banner with different text and backgrounds and hide
        // lay_data; only status 1 shows the filter, attaches the spinner listener and loads data.
        when (status) {
            2 -> {
                view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).text =
                    resources.getText(R.string.aktivasi_akun)
                view.findViewById<View>(R.id.verify_akun).background =
                    resources.getDrawable(R.drawable.bg_alert_orange)
                view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text)
                    .setTextColor(Color.parseColor("#f7b32b"))
                view.findViewById<View>(R.id.verify_akun).visibility = View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.lay_data).visibility = View.GONE
            }
            5 -> {
                view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text).text =
                    "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
                view.findViewById<View>(R.id.verify_akun).background =
                    resources.getDrawable(R.drawable.bg_alert_blue)
                view.findViewById<View>(R.id.verify_akun).findViewById<TextView>(R.id.subtitle_text)
                    .setTextColor(Color.parseColor("#29d2e4"))
                view.findViewById<View>(R.id.verify_akun).visibility = View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.lay_data).visibility = View.GONE
            }
            1 -> {
                view.findViewById<RelativeLayout>(R.id.filterlayout).visibility = View.VISIBLE
                view.findViewById<Spinner>(R.id.dropdown_value_filter).onItemSelectedListener = this
                // statusfilter has not been set by the spinner yet, so this first fetch uses its
                // initial value, the first entry's "aktif".
                validator("Aktif")
                view.findViewById<View>(R.id.verify_akun).visibility = View.GONE
            }
            else -> {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. With no active
     * network, or one that is still connecting, it returns false.
     */
    fun isconnected() : Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info= connectivity!!.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads the spinner's selected text rather than the position argument, and any other entry
     * does nothing. Each match sets statusfilter, which is what validator actually sends, and
     * resets the paging fields before refetching.
     */
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        val item = view!!.findViewById<Spinner>(R.id.dropdown_value_filter).selectedItem.toString()
        when (item) {
            "Aktif" -> {
                statusfilter = "aktif"
                max = 9
                min = 0
                page = 0
                page_max = 0
                max_page  = 0.0
                max_data = 0
                validator("aktif")
            }
            "Sejarah" -> {
                statusfilter = "sejarah"
                max = 9
                min = 0
                page = 0
                page_max = 0
                max_page = 0.0
                max_data = 0
                validator("sejarah")
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    /**
     * The status argument is not sent in the request, which uses the statusfilter field. It is
     * only forwarded to initializePinjaman and the adapters, so validator("Aktif") from
     * onViewCreated and validator("aktif") from the spinner both fetch "aktif" but hand the
     * adapters different text.
     */
    fun validator(status: String) {
        if (isconnected()) {
            viewModel.fetchpinjaman(statusfilter)
            // Each call replaces the earlier observer on the same LiveData.
            viewModel.getPinjamanLender.removeObservers(viewLifecycleOwner)
            viewModel.getPinjamanLender.observe(viewLifecycleOwner, Observer {
                // A null value means the request failed, and the ViewModel's status string picks
                // the banner: "ERROR" shows its message, "UNAUTHORIZATION" shows its message on
                // the blue background, and anything else shows a fixed text. Unlike the notes
                // request, an unauthorized result here does not log the user out.
                if (it == null) {
                    if (viewModel.status == "ERROR") {
                        view!!.findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                        view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                        view!!.findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                    } else if (viewModel.status == "UNAUTHORIZATION" ) {
                        view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                        view!!.findViewById<View>(R.id.verify_p).background =
                            resources.getDrawable(R.drawable.bg_alert_blue)
                        view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).
                        setTextColor(Color.parseColor("#29d2e4"))
                        view!!.findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                        view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                        view!!.findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                    }
                } else {
                    // Results whose status is not "OK" are ignored, leaving the current views as
                    // they are.
                    if (it.status == "OK") {
                        dialog.dismiss()
                        // An empty row list swaps lay_data for the lay_null placeholder, and
                        // verify_p is left as it was in that case.
                        if (it.data.rows.isEmpty()) {
                            view!!.findViewById<LinearLayout>(R.id.lay_null).visibility = View.VISIBLE
                            view!!.findViewById<ConstraintLayout>(R.id.lay_data).visibility = View.GONE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.lay_null).visibility = View.GONE
                            view!!.findViewById<ConstraintLayout>(R.id.lay_data).visibility = View.VISIBLE

                            dialog.dismiss()
                            view!!.findViewById<View>(R.id.verify_p).visibility = View.GONE
                            initializePinjaman(it.data.rows, status, 0, 9, statusfilter)
                        }
                    }
                }
            })
        } else {
            Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a new AlertDialog on each call and stores it in alertDialog. The layout is inflated
     * with no parent because it is handed to the dialog through setView.
     */
    fun showCustomDialog(data : List<id.co.drateria.data.response.catatanPendanaankuLender.Data>) {
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.popup_recycleview_custom, null)
        val emptyAlert = dialogLayout.findViewById<TextView>(R.id.text_alert)
        val recyclerView = dialogLayout.findViewById<RecyclerView>(R.id.rv_catatan)

        // When there are notes, text_alert is hidden and the list gets a vertical
        // RecycleViewCatatan; when there are none, the list gets no adapter and text_alert shows
        // the empty message.
        if (data.size != 0) {
            emptyAlert.visibility = View.GONE
            val catatanku = RecycleViewCatatan(data)
            val linearLayout: LinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.setLayoutManager(linearLayout)
            recyclerView.adapter = catatanku
            // This call targets the fragment's rv_pendanaan_list, not the popup's rv_catatan.
            view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).setHasFixedSize(false)
        } else {
            emptyAlert.text = "Anda Belum Memiliki Catatan Pendanaanku"
        }
        val builder = AlertDialog.Builder(requireContext())

        builder.setOnDismissListener { }
        builder.setView(dialogLayout)

        alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Rows whose status_name is exactly "LUNAS" go to rv_selesai and all others to
     * rv_pendanaan_list. For example, rows with status_name LUNAS, another value and LUNAS give
     * two finished rows and one active row.
     */
    fun initializePinjaman(rows: List<Row>, status: String, min: Int, max: Int, filter: String) {
        val selesai = ArrayList<Row>()
        val aktif = ArrayList<Row>()
        for (item in rows) {
            if (item.status_name == "LUNAS") {
                selesai.add(item)
            } else {
                aktif.add(item)
            }
        }

        // The heading and list are hidden together when no row is LUNAS and shown again otherwise,
        // because the same views are reused across fetches.
        if (selesai.isEmpty()) {
            view!!.findViewById<TextView>(R.id.title_selesai).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_selesai).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.title_selesai).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_selesai).visibility = View.VISIBLE
        }

        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        formatter.timeZone= TimeZone.getTimeZone("UTC")
        // The adapter is only created while the fragment has a context; if it is null, the list
        // gets a null adapter and no click listener.
        val aktifdata = context?.let { RecycleViewPendanaanku(aktif, status, filter, it) }

        val linearLayout: LinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        aktifdata?.setOnItemClickListener(object : RecycleViewPendanaanku.OnItemClickListener {
            override fun onItemClick(position: Int, loan_id: String) {
                // On a repeated tap on the same loan, fetchCatatanPendanaanku is not called again.
                // The observer attached below still receives the LiveData's current value, so the
                // popup reopens from the earlier result.
                if (loan_data != loan_id) {
                    loan_data = loan_id
                    viewModel.fetchCatatanPendanaanku(loan_id)
                }
                // Removing observers first keeps one observer per tap; otherwise each tap would
                // add another, and one result would open several popups.
                viewModel.getCatatanPendanaankuu.removeObservers(viewLifecycleOwner)
                viewModel.getCatatanPendanaankuu.observe(viewLifecycleOwner, Observer {
                    if (it == null) {
                        if (viewModel.status == "ERROR") {
                            view!!.findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                            view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                            view!!.findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                        } else if (viewModel.status == "UNAUTHORIZATION" ) {
                            // For the notes request, an unauthorized result clears the stored
                            // token, userType and status, then restarts at LoginActivity in a new
                            // task that replaces the old one.
                            Hawk.delete("token")
                            Hawk.delete("userType")
                            Hawk.delete("status")
                            val intent = Intent(requireContext(), LoginActivity::class.java)
                            intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            view!!.findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                            view!!.findViewById<View>(R.id.verify_p).findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                            view!!.findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                        }
                    } else {
                        if (it.status == "OK") {
                            // Non-OK results are dropped without any message.
                            showCustomDialog(it.data)
                        }
                    }
                })
            }
        })

        // The active list's adapter and layout manager are replaced on every fetch, so switching
        // filters rebuilds the list rather than updating it.
        view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).setLayoutManager(linearLayout)
        view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).adapter = aktifdata
        view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).setHasFixedSize(false)

        // No click listener is set on the finished list, so tapping one of its rows does not fetch
        // notes.
        val selesaiData = RecycleViewPendanaanSelesai(selesai, status, filter)
        val linearSelesai: LinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_selesai).setLayoutManager(linearSelesai)
        view!!.findViewById<RecyclerView>(R.id.rv_selesai).adapter = selesaiData
        view!!.findViewById<RecyclerView>(R.id.rv_selesai).setHasFixedSize(false)
    }
}
