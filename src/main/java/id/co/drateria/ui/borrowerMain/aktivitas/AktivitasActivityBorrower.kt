/*
 * Shows the borrower's activity rows as a paged list, with the page size chosen from a spinner.
 * onCreate sets up the toolbar, spinner and swipe-to-refresh, then calls getAktivitas when a
 * network is connected, or shows a connection banner otherwise. getAktivitas reads a status stored
 * in Hawk. For status 1 it fetches through BorrowerViewModel, observes the result and binds four
 * paging buttons; statuses 5 and 2 show fixed banners instead. The paging window (min, max, page,
 * page_max, max_data) lives in shared fields that the observer, the button handlers and
 * onItemSelected all read and change, and initializeAktivitas draws only the rows whose index
 * falls in min..max.
 */
package id.co.drateria.ui.borrowerMain.aktivitas

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.aktivitasBorrower.Row
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewAktivitas
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import kotlin.math.ceil

class AktivitasActivityBorrower : AppCompatActivity(), AdapterView.OnItemSelectedListener,
    KodeinAware {

    override val kodein by closestKodein()
    /**
     * Resolved lazily from kodein on first use, which is the ViewModelProvider call in
     * getAktivitas.
     */
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    /**
     * Rows from the last OK response, kept so onItemSelected can redraw with a new page size
     * without fetching again; null until the first OK response arrives.
     */
    var data_return: List<Row>? = null
    private lateinit var viewModel: BorrowerViewModel
    /**
     * Both fields are overwritten on every isconnected call and hold only the latest lookup.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    /**
     * Rows per page. It is replaced by the spinner value both when a response arrives and when the
     * selection changes.
     */
    var filter_page: Int = 10
    var min = 0
    /**
     * min and max are the inclusive row indices of the visible window, so 10 per page starts with
     * rows 0..9.
     */
    var max = filter_page - 1
    /**
     * page is the zero-based page index and page_max the last index the paging buttons may reach;
     * max_page is the same value as a Double, and max_data is the row count of the last response.
     */
    var page = 0
    var page_max = 0
    var max_page = 0.0
    var max_data = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aktivitas_borrower)
        // The listener is set before the adapter below. Once the adapter is set, the spinner
        // reports its initial selection to onItemSelected, which resets the window to the first
        // page.
        findViewById<View>(R.id.dropdown).findViewById<Spinner>(R.id.dropdown_value).onItemSelectedListener = this

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // Placeholder only; the range text written by the observer and onItemSelected replaces it.
        findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text = "Item Per Page"
        findViewById<View>(R.id.tittle_aktivitas).findViewById<TextView>(R.id.title).text = "Aktivitas"

        // Each entry in filter_table must be an integer string, because the selected item is
        // parsed with toInt, and any other text throws NumberFormatException.
        ArrayAdapter.createFromResource(
            applicationContext,
            R.array.filter_table,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<View>(R.id.dropdown).findViewById<Spinner>(R.id.dropdown_value).adapter = adapter
        }

        findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setColorSchemeColors(Color.WHITE)
        // The refresh indicator is cleared right away rather than when data arrives, because the
        // fetch result comes back later through the LiveData observer.
        findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setOnRefreshListener {
            if (isconnected()) {
                getAktivitas()
                findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            } else {
                findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#e6b414"))
                findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text =
                    "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            }
        }

        // The first load follows the same connected or offline split as a swipe refresh.
        if (isconnected()) {
            getAktivitas()
            findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
        } else {
            findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#e6b414"))
            findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text =
                "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
        }

    }

    fun getAktivitas() {
        // A null status, or any value other than 1, 5 or 2, leaves every panel as it was.
        val data_status = Hawk.get<Int>("status")
        if (data_status != null && data_status == 1) {
            findViewById<View>(R.id.aktivitas_card).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_aktivitas).visibility = View.GONE
            // ViewModelProvider returns the same BorrowerViewModel instance for this activity on
            // each call, so repeated refreshes share one aktivitasBorrower LiveData.
            viewModel = ViewModelProvider(this, viewModelFactory).get(BorrowerViewModel::class.java)
            // Removing earlier observers first means each refresh leaves exactly one observer.
            // Otherwise every stacked observer would redraw the list and rebind the buttons for
            // each response.
            viewModel.aktivitasBorrower.removeObservers(this)
            // If the LiveData already holds a value from an earlier fetch, the new observer
            // receives it as soon as it becomes active, before this fetch finishes.
            viewModel.fetchAktivitas()
            viewModel.aktivitasBorrower.observe(
                this, Observer { response ->
                    if (response != null) {
                        if (response.status == "OK") {
                            // Only the page size is read here. min and max keep whatever the last
                            // paging step or selection left.
                            filter_page =
                                findViewById<View>(R.id.dropdown).findViewById<Spinner>(R.id.dropdown_value).selectedItem.toString().toInt()

                            // The current window is drawn before max_data and data_return are
                            // updated from this response.
                            initializeAktivitas(response.data.activities.rows, min, max)


                            max_data = response.data.activities.rows.size
                            data_return = response.data.activities.rows
                            if (response.data.activities.rows.size == 0) {
                                findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text = "0-0 of 0 Item Per Page "
                            } else {
                                // Example: with 25 rows and window 0..9, 25 > 9 gives "1-10 of
                                // 25"; with 5 rows, 5 > 9 fails and the label is "1-5 of 5".
                                if (max_data > max) {
                                    findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                        "${min + 1}-${max + 1} of $max_data Item Per Page "
                                } else {
                                    findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                        "${min + 1}-${max_data} of $max_data Item Per Page "
                                }
                            }


                            // The division is on Ints, so it truncates before ceil runs. With 25
                            // rows and 10 per page, 24 / 10 is 2, so page_max is 2 and pages 0..2
                            // start at rows 0, 10 and 20.
                            max_page =
                                ceil(((response.data.activities.rows.size - 1) / filter_page).toDouble())
                            // page_max is the highest page index that the next button accepts.
                            page_max = max_page.toInt()
                            // The paging buttons are bound only when the current window starts
                            // within the row count. With 5 rows and the window 0..9, they are
                            // bound.
                            if (min >= 0 && min < response.data.activities.rows.size) {
                                // The handlers are bound again on every response.
                                // setOnClickListener replaces the previous handler, so each click
                                // works on the rows of the latest response.
                                findViewById<Button>(R.id.prev1).setOnClickListener {
                                    // The page index moves first and is checked afterwards; a move
                                    // outside 0..page_max is undone. On page 0, page becomes -1,
                                    // the check fails and the page returns to 0 with the window
                                    // unchanged.
                                    page--
                                    if (page_max >= page && page >= 0) {
                                        min -= filter_page
                                        max -= filter_page
                                        initializeAktivitas(
                                            response.data.activities.rows,
                                            min,
                                            max
                                        )
                                        // The label end is capped at the row count. With 25 rows
                                        // on page 2, the window is 20..29, 29 >= 25, so the label
                                        // reads "21-25 of 25".
                                        if (max >= max_data) {
                                            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                                "${min + 1}-${max_data - 1 + 1} of $max_data Item Per Page "
                                        } else {
                                            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                                "${min + 1}-${max + 1} of $max_data Item Per Page "
                                        }
                                    } else {
                                        page++
                                    }
                                }

                                findViewById<Button>(R.id.next1).setOnClickListener {
                                    // Example: with 25 rows and 10 per page, page_max is 2. From
                                    // page 0, page becomes 1, passes the check and moves the
                                    // window to 10..19.
                                    page++
                                    if (page_max >= page && page >= 0) {
                                        min = min + filter_page
                                        max = max + filter_page
                                        initializeAktivitas(
                                            response.data.activities.rows,
                                            min,
                                            max
                                        )
                                        if (max >= max_data) {
                                            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                                "${min + 1}-${max_data - 1 + 1} of $max_data Item Per Page "
                                        } else {
                                            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                                "${min + 1}-${max + 1} of $max_data Item Per Page "
                                        }
                                    } else {
                                        page--
                                    }
                                }

                                // Jumps straight to the last page. max_data is passed as the
                                // window end, which covers all remaining rows because indices stop
                                // at max_data - 1. With 25 rows: page 2, min 20, max 29, label
                                // "21-25 of 25".
                                findViewById<Button>(R.id.next2).setOnClickListener {
                                    page = page_max
                                    min = filter_page * page_max
                                    max = filter_page * (page_max + 1) - 1
                                    initializeAktivitas(
                                        response.data.activities.rows,
                                        min,
                                        max_data
                                    )
                                    findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                        "${min + 1}-$max_data of $max_data Item Per Page "
                                }

                                // Resets to the first page. minOf keeps the label end within the
                                // row count, so 5 rows show "1-5 of 5".
                                findViewById<Button>(R.id.prev2).setOnClickListener {
                                    page = 0
                                    min = 0
                                    max = filter_page - 1
                                    initializeAktivitas(response.data.activities.rows, min, max)
                                    findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
                                        "${min + 1}-${minOf(max + 1, max_data)} of $max_data Item Per Page "
                                }
                            }

                        }
                    } else {
                        // A null response means the fetch failed, and viewModel.status picks which
                        // message to show.
                        if (viewModel.status == "ERROR") {
                            findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#e6b414"))
                            findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                            findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
                        } else if (viewModel.status == "UNAUTHORIZATION") {
                            // The stored token, user type and status are removed before returning
                            // to login, so the next getAktivitas call sees no status.
                            Hawk.delete("token")
                            Hawk.delete("userType")
                            Hawk.delete("status")
                            val intent = Intent(this, LoginActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so
                            // pressing back from LoginActivity does not return to this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        } else {
                            // Any other status falls back to a generic server error text.
                            findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#e6b414"))
                            findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                            findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
                        }
                    }

                }
            )
        } else if (data_status != null && data_status == 5) {
            // The table is hidden and only the banner is shown; status 5 and status 2 differ in
            // colour and text.
            findViewById<View>(R.id.aktivitas_card).visibility = View.GONE
            findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#29d2e4"))
            findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text =
                "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
        } else if (data_status != null && data_status == 2) {
            findViewById<View>(R.id.aktivitas_card).visibility = View.GONE
            findViewById<View>(R.id.verify_aktivitas).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_aktivitas).setBackgroundColor(Color.parseColor("#e91e63"))
            findViewById<View>(R.id.verify_aktivitas).findViewById<TextView>(R.id.subtitle_text).text =
                "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
        }
    }

    /**
     * Collects the rows whose index lies in min..max, inclusive. A max beyond the last index
     * simply stops at the end of the list, and a min past the end gives an empty page. For a null
     * or empty list the loop never runs, so the RecyclerView keeps whatever adapter it already
     * had.
     */
    fun initializeAktivitas(
        list: List<Row>?,
        min: Int,
        max: Int
    ) {
        val aktivitas2: MutableList<Row> = mutableListOf()
        if (list != null) {
            for ((i, x) in list.withIndex()) {
                if (i in min..max) {
                    aktivitas2.add(x)
                }
                // This runs on every pass of the loop, and the last assignment wins. Every adapter
                // holds the same aktivitas2 list, which is complete after the final row.
                val recycleViewAktivitas = RecycleViewAktivitas(aktivitas2)
                val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rv_table).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.rv_table).adapter = recycleViewAktivitas
                findViewById<RecyclerView>(R.id.rv_table).setHasFixedSize(false)
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * A new page size resets the view to the first page and recomputes page_max from the last row
     * count. Example: 25 rows with 5 per page gives (24 / 5) = 4, so page_max is 4 and the label
     * reads "1-5 of 25".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        filter_page = findViewById<View>(R.id.dropdown).findViewById<Spinner>(R.id.dropdown_value).selectedItem.toString().toInt()
        max = filter_page - 1
        min = 0
        page = 0
        max_page = ceil(((max_data - 1) / filter_page).toDouble())
        page_max = max_page.toInt()
        if (max_data > max) {
            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text = "${min + 1}-${max + 1} of $max_data Item Per Page "
        } else {
            findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text = "${min + 1}-$max_data of $max_data Item Per Page "
        }
        // Draws from the cached rows. Before the first OK response data_return is null, so nothing
        // is drawn.
        initializeAktivitas(data_return, min, max)
    }

    /**
     * Returns true only when the system's active network reports the CONNECTED state. No active
     * network, or any other state, returns false.
     */
    fun isconnected(): Boolean {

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

}
