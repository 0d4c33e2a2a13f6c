/*
 * Shows a lender's activity list page by page, depending on an account status stored in Hawk.
 * onCreate sets up the toolbar, the two date fields and the RecyclerView. It calls getAktivitas
 * when a network is connected and shows a warning banner otherwise. For status 1, getAktivitas
 * requests the first page and observes the view model's LiveData, and each OK result goes through
 * showList and initializeAktivitas into activityList. checkPagination then either advances pageNum
 * or stops further loading, and scrolling to the bottom calls onLoadMore to request pageNum again.
 */
package id.co.drateria.ui.lenderMain.aktivitas

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.aktivitasLender.ResponseAktivitasLender
import id.co.drateria.data.response.aktivitasLender.Row
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewAktivitasLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_aktifitas.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AktivitasActivityLender : AppCompatActivity(), KodeinAware {
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var page: Int = 0
    var min: Int = 0
    var max_page: Double = 0.0
    var max_data: Int = 0
    var page_max: Int = 0
    /**
     * Captured once when the activity is created; it seeds both date pickers and sets their
     * maxDate, so the latest day that can be picked is the creation day, not the day the dialog
     * opens.
     */
    val cal: Calendar = Calendar.getInstance()
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    private lateinit var adapter: RecycleViewAktivitasLender
    var filter_page = 10
    var max = 9
    /**
     * Created on first use; shown before each page request and dismissed at the start of the
     * LiveData observer callback.
     */
    private val dialog by lazy { LoadingDialog(this) }
    /**
     * Number of the next page to request; starts at 1 and is changed only by checkPagination after
     * a result has been applied.
     */
    private var pageNum = 1
    private val LIMIT = 10
    /**
     * Cleared by checkPagination when a page after page 1 returns fewer than LIMIT rows;
     * onLoadMore sends no request afterwards.
     */
    private var isNeedLoad = true
    /**
     * List handed to the adapter; initializeAktivitas replaces its contents on page 1 and appends
     * on later pages, each time followed by notifyDataSetChanged.
     */
    private val activityList = ArrayList<Row>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aktifitas)

        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        dialog.dismiss()
        // When offline, getAktivitas is never called, so viewModel stays uninitialized and
        // onLoadMore's isInitialized check keeps it from sending requests.
        if (isconnected()) {
            getAktivitas()
        } else {
            verify_aktivitas.setBackgroundColor(Color.parseColor("#e6b414"))
            verify_aktivitas.findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            verify_aktivitas.visibility = View.VISIBLE
            itemsswipetorefresh.isRefreshing = false

        }
//        ID SETUP DATE PICKER
        dari.findViewById<TextView>(R.id.text_title_date).visibility = View.GONE
        sampai.findViewById<TextView>(R.id.text_title_date).visibility = View.GONE


        dari.findViewById<EditText>(R.id.input_date).hint = "Dari"
        sampai.findViewById<EditText>(R.id.input_date).hint = "Sampai"
        dari.findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_calendar), null)
        sampai.findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_calendar), null)
        // Both fields use the input_date id, so the id check in openDatePickerDialog accepts
        // either of them.
        dari.findViewById<EditText>(R.id.input_date).setOnClickListener {
            openDatePickerDialog(it)
        }
        sampai.findViewById<EditText>(R.id.input_date).setOnClickListener {
            openDatePickerDialog(it)
        }
//        :::::::::::::::::::::::::::::: Recycle view pagination setup
        adapter = RecycleViewAktivitasLender(activityList)
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_aktivitas.layoutManager = manager
        rv_aktivitas.adapter = adapter
        rv_aktivitas.setHasFixedSize(false)
        rv_aktivitas.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener()
                                         {
                                             override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int)
                                             {
                                                 super.onScrollStateChanged(recyclerView, newState)

                                                 // canScrollVertically(1) is false once the list
                                                 // cannot move further down; requiring
                                                 // SCROLL_STATE_IDLE means loading starts only after
                                                 // scrolling has stopped at the bottom.
                                                 if (!rv_aktivitas.canScrollVertically(1) && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                                                     onLoadMore()
                                                 }
                                             }
                                         })
    }

    fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            var tgl_ = "$dayOfMonth-${monthOfYear + 1}-$year"
            // dd-MM-yyyy still parses a single-digit day and month; the second pattern reformats
            // the example as "05", a short month name in the default locale, and the year.
            var sdf = SimpleDateFormat("dd-MM-yyyy")
            var date: Date = sdf.parse(tgl_)
            var sdf_ = SimpleDateFormat("dd MMM yyyy")
            var text = sdf_.format(date)



            if (v.id == R.id.input_date) {
                (v as EditText).setText(text.toString())

            }

        },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.datePicker.maxDate = cal.timeInMillis

        datePickerDialog.show()
    }

    fun getAktivitas() {
            // Status 1 loads data, 5 and 2 only show a banner, and any other value, null included,
            // leaves the screen with neither data nor banner.
            val status:Int? = Hawk.get("status")
        if (status == 1){
            verify_aktivitas.visibility = View.GONE
            // viewModel is assigned only here, which is why onLoadMore checks isInitialized before
            // using it.
            viewModel = ViewModelProvider(this,viewModelFactory).get(LenderViewModel::class.java)
            dialog.show(true)

            viewModel.fetchAktivitasPage(pageNum.toString(), LIMIT.toString())
            // The observer is registered once; onLoadMore registers none of its own, so results of
            // later page requests are handled only by this callback.
            viewModel.getAktivitasLender().observe(this, Observer {lender ->
            dialog.dismiss()
            // A null value leads to a choice on viewModel.status: a message banner, a forced
            // logout, or a generic server error. A non-null response whose status is not OK does
            // nothing beyond closing the dialog.
            if (lender == null) {
                if (viewModel.status == "ERROR") {
                    verify_aktivitas.setBackgroundColor(Color.parseColor("#e6b414"))
                    (verify_aktivitas.findViewById(R.id.subtitle_text) as TextView).apply {
                        this.text = viewModel.message
                    }
                    verify_aktivitas.visibility = View.VISIBLE

                } else if (viewModel.status == "UNAUTHORIZATION") {
                    // Stored credentials are cleared before moving to login, and CLEAR_TASK drops
                    // every activity of the task.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    verify_aktivitas.setBackgroundColor(Color.parseColor("#e6b414"))
                    (verify_aktivitas.findViewById(R.id.subtitle_text) as TextView).apply {
                        this.text = "Internal Server Error"
                    }
                    verify_aktivitas.visibility = View.VISIBLE

                }
                } else if (lender.status == "OK") {
                    showList(lender)

                }

        })

    } else if (status == 5) {
            // Data is awaiting validation: no request is made and the list stays empty.
            verify_aktivitas.visibility = View.VISIBLE
        verify_aktivitas.setBackgroundColor(Color.parseColor("#29d2e4"))
            (verify_aktivitas.findViewById(R.id.subtitle_text) as TextView).apply {
                text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
            }
        } else if (status == 2) {
            verify_aktivitas.visibility = View.VISIBLE
        verify_aktivitas.setBackgroundColor(Color.parseColor("#e91e63"))
            (verify_aktivitas.findViewById(R.id.subtitle_text) as TextView).apply {
                text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
            }
        }

    }

    private fun showList(aktivitasResponse: ResponseAktivitasLender) {
        verify_aktivitas.visibility = View.GONE
        lay_null.visibility = View.GONE
        lay_fill.visibility = View.VISIBLE
        initializeAktivitas(aktivitasResponse.data.activities.rows)
    }

    private fun showEmptyList() {
        lay_null.visibility = View.VISIBLE
        lay_fill.visibility = View.GONE
        // The listener is set again each time the empty state appears; CLEAR_TOP removes any
        // activities above an existing MainActivity in the task, and the direction extra carries
        // pendanaanku.
        btn_peluang.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("direction", "pendanaanku")
            startActivity(intent)
            finish()
        }
    }

    fun initializeAktivitas(aktivitas: List<Row>?) {
        // Copying into a local list lets a null rows value behave like an empty page.
        val aktivitas_ = ArrayList<Row>()

        aktivitas?.forEach {
            aktivitas_.add(it)
        }
        // An empty first page switches to the empty state but leaves activityList as it was.
        if (pageNum == 1 && aktivitas_.isEmpty()) {
            showEmptyList()
        }
        // An empty later page adds nothing but still reaches checkPagination, which then stops
        // loading.
        if (pageNum > 1) {
            if (!aktivitas_.isEmpty()) {
                activityList.addAll(aktivitas_)
            }
        }
        // The first page replaces whatever the list held before.
        if (pageNum == 1) {
            if (!aktivitas_.isEmpty()) {
                activityList.clear()
                activityList.addAll(aktivitas_)

            }
        }
        adapter.notifyDataSetChanged()
        // With LIMIT 10: page 1 returns 10 rows, the list is replaced and pageNum becomes 2; page
        // 2 returns 4 rows, the list grows to 14, isNeedLoad becomes false and pageNum stays 2. A
        // first page of 3 rows still advances pageNum, so one more request is made before loading
        // stops.
        checkPagination(aktivitas_)
    }

    fun isconnected(): Boolean {
        // True only when an active network exists and its state is CONNECTED; a missing network or
        // one still connecting counts as offline.
        connectivity = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
    private fun onLoadMore() {
        // pageNum has already been advanced by checkPagination, so this asks for the next page;
        // the literal "10" matches LIMIT.
        if (isNeedLoad && ::viewModel.isInitialized) {
            dialog.show(true)
            viewModel.fetchAktivitasPage(pageNum.toString(), "10")
        }
    }
    private fun checkPagination(aktivitas:List<Row>)
    {
        val listsize = aktivitas.size
        // Loading stops only when pageNum is above 1 and the last batch held fewer than LIMIT rows;
        // otherwise pageNum moves on to the next page.
        if (pageNum>1&&listsize<LIMIT)
        {
            isNeedLoad = false
        }
        else
        {
            pageNum++
        }
    }

}
