/*
 * Shows the lender's referral code and a paged list of referred accounts. onCreate sets up the
 * page-size spinner and swipe-to-refresh, checks connectivity, and calls getReferal. getReferal
 * branches on the stored "status" value, and only status 1 requests the referral data. The
 * observer on getReferalCode sends null to handleResponseError and a response to
 * handleResponseSuccess, which sets up sharing, keeps the list and wires the paging buttons. The
 * paging fields are shared by those buttons and onItemSelected, and each change calls
 * initializeReferal to refill the RecyclerView with the rows from min to max.
 */
package id.co.drateria.ui.lenderMain.akun

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.referalLender.RefList
import id.co.drateria.data.response.referalLender.ResponseReferalCode
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewRefList
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_jaringan_lender.*
import kotlinx.android.synthetic.main.activity_jaringan_lender.view.*
import kotlinx.android.synthetic.main.component_banner.view.*
import kotlinx.android.synthetic.main.component_dropdown.view.*
import kotlin.math.ceil
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class JaringanAkunActivity : AppCompatActivity() , AdapterView.OnItemSelectedListener,
    KodeinAware {
    /**
     * Created lazily on first use; every response path dismisses it.
     */
    private val dialog by lazy { LoadingDialog(this) }
    override val kodein by closestKodein()
    private val viewModelFactory by instance<LenderViewModelFactory>()
    private lateinit var viewModel: LenderViewModel
    /**
     * Both are overwritten on each isconnected call.
     */
    var info: NetworkInfo? =null
    var connectivity:ConnectivityManager? =null

    /**
     * Rows per page, read from the spinner. min and max are the inclusive zero-based index range
     * of the current page, so 10 per page on page 0 gives 0..9.
     */
    var filter_page = 10
    var max =9
    var min = 0
    /**
     * Zero-based index of the current page; page_max is the last valid index and max_page is the
     * same value as a Double.
     */
    var page = 0
    var max_page = 0.00
    var page_max =0

    /**
     * Keep the last loaded list, so onItemSelected can re-page it without a new request.
     */
    var max_data =0
    var data_return : List<RefList> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jaringan_lender)

        dropdown.dropdown_value.onItemSelectedListener = this
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener{finish()}
        jaringan_card.dropdown.text_dropdown.text = "Item Per Page"


        val adapter = ArrayAdapter.createFromResource(applicationContext,
            R.array.filter_table, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        dropdown.dropdown_value.adapter = adapter

        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        itemsswipetorefresh.setColorSchemeColors(Color.WHITE)

        // Pulling to refresh repeats the same check as the first load below. The indicator is
        // turned off once the request starts, not when the response arrives.
        itemsswipetorefresh.setOnRefreshListener {

            if (isconnected()){

                getReferal()
                itemsswipetorefresh.setRefreshing(false)
            }else{
                verify.setBackgroundColor(Color.parseColor("#e6b414"))
                verify.subtitle_text.text= "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                verify.visibility = View.VISIBLE
                itemsswipetorefresh.setRefreshing(false)
            }

        }

        if (isconnected()){

            getReferal()
            itemsswipetorefresh.setRefreshing(false)
        }else{
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.subtitle_text.text= "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            verify.visibility = View.VISIBLE
            itemsswipetorefresh.setRefreshing(false)
        }

        // viewModel is assigned here as well, because getReferal only assigns it when the stored
        // status is 1 and the device is online.
        viewModel = ViewModelProvider(this, viewModelFactory)[LenderViewModel::class.java]
        // A null value is treated as a failure, and viewModel.status then decides which error is
        // shown.
        viewModel.getReferalCode.observe(this){
            when (it) {
                null -> handleResponseError()
                else -> handleResponseSuccess(it)
            }
        }

    }

    private fun handleResponseSuccess(code: ResponseReferalCode) {
        dialog.dismiss()
        verify.visibility = View.GONE
        keterangan_jaringan.text = "Bagikan kode anda untuk mendapat kode potongan dalam lending."
        // When the code is active it becomes shareable. Otherwise its click handler is removed and
        // a red banner asks the user to fund first.
        if(code.data.ref.status){

            enableShareButton(code.data.ref.referal_code)

        }else {

            disalbeShareButton()
            verify.subtitle_text.text = "Mohon melakukan pendanaan untuk mengaktifkan kode referal."
            verify.background = this.resources.getDrawable(R.drawable.bg_alert_red)
            verify.subtitle_text.setTextColor(Color.parseColor("#D62721"))
            verify.visibility=View.VISIBLE
        }
        kode.text = code.data.ref.referal_code

        // Re-read from the spinner so paging matches the current selection. The spinner entries
        // must parse as Int, or toInt throws.
        filter_page = dropdown.dropdown_value.selectedItem.toString().toInt()
        max_data = code.data.ref_list.size
        data_return = code.data.ref_list
        // min and max keep their current values, so a refresh redraws the same range instead of
        // returning to the first page.
        initializeReferal(code.data.ref_list, min, max)

        if(code.data.ref_list.size == 0){
            dropdown.text_dropdown.text ="0-0 of 0 Item Per Page "
            lay_data.visibility = View.GONE
        }else {
            lay_data.visibility = View.VISIBLE

            // For example, 25 items with min 0 and max 9 gives "1-10 of 25", while 7 items gives
            // "1-7 of 7".
            if (max_data > max) {
                dropdown.text_dropdown.text = "${min + 1}-${max + 1} of $max_data Item Per Page "
            } else {
                dropdown.text_dropdown.text = "${min + 1}-${max_data} of $max_data Item Per Page "
            }
            // Integer division runs before ceil, so ceil changes nothing and page_max is the last
            // zero-based page index. For example, 25 items at 10 per page gives (25-1)/10 = 2, so
            // pages 0, 1 and 2 exist.
            max_page = ceil(((code.data.ref_list.size - 1) / filter_page).toDouble())
            page_max = max_page.toInt()

            // These listeners are set again on every success, replacing the earlier ones. They use
            // this response's list, not data_return.
            prev1.setOnClickListener {
                // The page moves first and is then checked. If it falls outside 0..page_max the
                // move is undone, and min and max stay unchanged.
                page--
                if (page_max >= page && page >= 0) {
                    min -= filter_page
                    max -= filter_page

                    initializeReferal(code.data.ref_list, min, max)
                    // The end of the label is capped at max_data. With 25 items on page 2, min is
                    // 20 and max is 29, so the label shows "21-25".
                    dropdown.text_dropdown.text =
                        "${min + 1}-${
                            if (max >= max_data) {
                                max_data - 1
                            } else {
                                max
                            } + 1
                        } of $max_data Item Per Page "
                } else {
                    page++
                }
            }
            next1.setOnClickListener {

                page++

                if (page_max >= page && page >= 0) {
                    min += filter_page
                    max += filter_page

                    initializeReferal(code.data.ref_list, min, max)
                    dropdown.text_dropdown.text =
                        "${min + 1}-${
                            if (max >= max_data) {
                                max_data - 1
                            } else {
                                max
                            } + 1
                        } of $max_data Item Per Page "
                } else {
                    page--
                }

            }
            // Jumps to the last page. With 25 items at 10 per page, page_max 2 gives min 20 and
            // max 29, and only the 5 existing items are shown.
            next2.setOnClickListener {

                page = page_max
                min = filter_page * (page_max)
                max = (filter_page * (page_max + 1)) - 1

                initializeReferal(code.data.ref_list, min, max)
                dropdown.text_dropdown.text =
                    "${min + 1}-${max_data} of $max_data Item Per Page "

            }
            // Returns to the first page: page 0 and indices 0..filter_page-1.
            prev2.setOnClickListener {
                page = 0
                min = 0
                max = filter_page - 1

                initializeReferal(code.data.ref_list, min, max)
                // The upper bound shown is filter_page, capped at max_data when the list has fewer items.
                dropdown.text_dropdown.text =
                    "${min + 1}-${minOf(filter_page, max_data)} of $max_data Item Per Page "

            }
        }
    }

    /**
     * The chooser intent is built once with the formatted invite text. The code's text view gets a
     * share icon and opens the chooser when tapped.
     */
    private fun enableShareButton(refferalCode:String) {
        val invite_code = getString(R.string.shared_refferal_code, refferalCode)
        val shareText = ShareCompat.IntentBuilder.from(this)
            .setType("text/html")
            .setText(invite_code)
            .setChooserTitle("Bagikan")
            .createChooserIntent()
        kode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share, 0)
        kode.setOnClickListener{startActivity(shareText)}
    }

    /**
     * Only the click handler is removed here.
     */
    private fun disalbeShareButton() {
        kode.setOnClickListener(null)
    }

    /**
     * Handles three cases: "ERROR" shows the view model's message, "UNAUTHORIZATION" logs out, and
     * any other status shows a generic server error.
     */
    private fun handleResponseError() {
        if(viewModel.status=="ERROR"){
            dialog.dismiss()
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.subtitle_text.text= viewModel.message
            verify.visibility = View.VISIBLE

        } else if(viewModel.status=="UNAUTHORIZATION"){
            dialog.dismiss()
            // Clearing the stored session keys means the next start goes to login. CLEAR_TASK drops
            // every activity of the task.
            Hawk.delete("token")
            Hawk.delete("userType")
            Hawk.delete("status")
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            this.finish()
        }else{
            dialog.dismiss()
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.subtitle_text.text= "Internal Server Error"
            verify.visibility = View.VISIBLE

        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Choosing a page size goes back to the first page and recomputes page_max from max_data. For
     * example, 25 items at 5 per page gives 24/5 = 4, so pages 0 to 4 exist. data_return stays
     * empty until the first success, so no rows appear before then.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        filter_page = dropdown.dropdown_value.selectedItem.toString().toInt()
        max = filter_page - 1
        min = 0
        page = 0
        max_page = ceil(((max_data - 1)/filter_page).toDouble())
        page_max = max_page.toInt()
        if (max_data > max) {
            dropdown.text_dropdown.text = "${min + 1}-${max + 1} of $max_data Item Per Page "
        } else {
            dropdown.text_dropdown.text = "${min + 1}-${max_data} of $max_data Item Per Page "
        }
        initializeReferal(data_return, min, max)

    }

    /**
     * Reads the stored status: 1 loads data, while 5 and 2 hide the card and show a banner. Any
     * other value, or a missing one, changes nothing.
     */
    fun getReferal(){

        when ( Hawk.get<Int>("status")) {
            1 -> {

                jaringan_card.visibility = View.VISIBLE

                verify.visibility = View.GONE

                viewModel =
                    ViewModelProvider(this, viewModelFactory)[LenderViewModel::class.java]
                viewModel.fetchReferalCode()

            }
            5 -> {

                dialog.dismiss()
                jaringan_card.visibility = View.GONE
                verify.visibility = View.VISIBLE
                verify.setBackgroundColor(Color.parseColor("#29d2e4"))
                verify.subtitle_text.text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."

            }
            2 -> {

                dialog.dismiss()
                jaringan_card.visibility = View.GONE
                verify.visibility = View.VISIBLE
                verify.setBackgroundColor(Color.parseColor("#e91e63"))
                verify.subtitle_text.text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."

            }
        }
    }

    /**
     * Keeps the items whose index lies in min..max inclusive. Indices past the end are skipped, so
     * the last page can be shorter. content_null is hidden when the list has items and is not
     * shown again here.
     */
    private fun initializeReferal(ref_list: List<RefList>,min: Int,max: Int) {

        if(ref_list.size != 0){
            content_null.visibility = View.GONE
        }
        var recycleList: MutableList<RefList> = mutableListOf()

        for ((count, data) in ref_list.withIndex()){
            if(count >= min && count <= max){
                recycleList.add(data)
            }
            // The adapter wraps recycleList itself, which holds every in-range item once the loop
            // ends.
            val recycleView = RecycleViewRefList(recycleList)
            val layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
            rv_content.setLayoutManager(layoutManager)
            rv_content.setAdapter(recycleView)
            rv_content.setHasFixedSize(false)
        }

    }

    /**
     * Returns true only when there is an active network and its state is CONNECTED. With no active
     * network it returns false.
     */
    fun isconnected():Boolean{
        connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }
}
