/*
 * Shows the borrower's loan list in a RecyclerView, filtered by a spinner and paged ten rows at a
 * time. Choosing a filter resets the paging fields and calls validator. For a stored Hawk status
 * of 1 with a network, validator asks PinjamanViewModel to fetch loans for an API status string
 * and observes its LiveData. Each OK result renders rows 0..9 through initializePinjaman and
 * rewires the prev/next buttons, which move the shared min/max/page fields and render again.
 * Failures show a banner in verify_p, and an authentication failure clears the saved session and
 * returns to LoginActivity.
 */
package id.co.drateria.ui.borrowerMain.pinjaman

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
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.R.id as ViewId
import id.co.drateria.data.response.pinjamanSaya.Row
import id.co.drateria.ui.borrowerMain.pinjaman.viewModel.PinjamanViewModel
import id.co.drateria.ui.borrowerMain.pinjaman.viewModel.PinjamanViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

import id.co.drateria.ui.borrowerMain.adapter.RecycleViewPinjamanSaya

class BorrowerPinjamanFragment : Fragment(), AdapterView.OnItemSelectedListener , KodeinAware {

    override val kodein: Kodein by closestKodein()
    /**
     * The factory is resolved through the Kodein delegate from the closest container, so it is
     * only looked up when first read, after the fragment is attached.
     */
    private val viewModelFactory : PinjamanViewModelFactory by instance()

    private lateinit var viewModel: PinjamanViewModel

    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    var pinjaman: List<Row>? = null

    var max_page: Double = 0.0
    var page_max: Int = 0
    /**
     * Row count of the most recent OK result; the prev and next buttons check their bounds against
     * it.
     */
    var max_data: Int = 0
    var page: Int = 0
    var filter_page_pinjaman: String = ""
    /**
     * min and max form an inclusive window of row indices, so the defaults 0 and 9 cover ten rows;
     * page is zero-based and shown as page + 1.
     */
    var min: Int = 0
    var max: Int = 9

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_pinjaman_borrower, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set here, and the adapter is set a few lines below. After layout, the
        // Spinner reports its initial selection through onItemSelected, which triggers the first
        // fetch without any tap.
        requireView().findViewById<View>(ViewId.filter).findViewById<Spinner>(ViewId.dropdown_value_pinjaman)
            .onItemSelectedListener = this

        requireView().findViewById<View>(ViewId.title_pinjaman).findViewById<TextView>(ViewId.title).text = "Pinjaman Saya"
        requireView().findViewById<View>(ViewId.btn_pinjaman).findViewById<Button>(ViewId.button_com).text = "Bayar Pinjaman"
        requireView().findViewById<View>(ViewId.btn_pinjaman).findViewById<Button>(ViewId.button_com).setBackgroundResource(R.drawable.background_btn_yellow)

        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.pinjaman_filter, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(ViewId.filter).findViewById<Spinner>(ViewId.dropdown_value_pinjaman)
            .apply {
                this.adapter = adapter
            }

        // Opens MainActivity with direction "pembayaran". With FLAG_ACTIVITY_CLEAR_TOP, an
        // existing MainActivity in the task is brought forward and the activities above it are
        // closed.
        requireView().findViewById<View>(ViewId.btn_pinjaman).findViewById<Button>(ViewId.button_com).setOnClickListener {
            val goPembayaran = Intent(view.context, MainActivity::class.java)
            goPembayaran.putExtra("direction", "pembayaran")
            goPembayaran.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            view.context.startActivity(goPembayaran);
        }

        if(isconnected() == true){
            // viewModel is created here if the device is online when the view is created;
            // otherwise validator creates it before the first fetch.
            viewModel = ViewModelProvider(this, viewModelFactory).get(PinjamanViewModel::class.java)
        } else {
            // When offline, only the connection warning appears; nothing is fetched until a later
            // filter selection finds a network.
            requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).setBackgroundColor(Color.parseColor("#e6b414"))
            requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).visibility = View.VISIBLE
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // The selected label picks the status string passed on. "Semua Status" gives "semua",
        // "Aktif" gives "aktif", "Pending" gives "pengajuan", "Ditolak" gives "tolak" and
        // "Selesai" gives "selesai". A label that matches none of these changes nothing and
        // fetches nothing, so the labels in R.array.pinjaman_filter must match exactly.
        filter_page_pinjaman = requireView().findViewById<View>(ViewId.filter).findViewById<Spinner>(ViewId.dropdown_value_pinjaman).selectedItem.toString()

        if(filter_page_pinjaman == "Semua Status"){

            // Each branch resets the paging fields before fetching, so a new filter always opens
            // on the first window rather than the page left over from the last one.
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0

            validator("semua")
        } else if(filter_page_pinjaman == "Aktif"){

            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0

            validator("aktif")
        } else if(filter_page_pinjaman == "Pending"){

            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0

            validator("pengajuan")
        } else if(filter_page_pinjaman == "Ditolak"){

            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0

            validator("tolak")
        } else if(filter_page_pinjaman == "Selesai"){

            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0

            validator("selesai")
        }
    }

    fun validator(statusP: String){
        // Status 1 fetches loans, 5 and 2 show fixed account messages, and any other value,
        // including null, matches no branch and leaves the screen as it is.
        val status = Hawk.get<Int>("status")
        if(status == 1) {

            // Only the last assignment takes effect, so the banner is hidden before fetching; an
            // error result below shows it again.
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.GONE

            if(isconnected() == true){
                if(!::viewModel.isInitialized) viewModel = ViewModelProvider(this, viewModelFactory).get(PinjamanViewModel::class.java)
                viewModel.fetchpinjaman(statusP)

                // Every filter change calls validator again. Removing earlier observers first
                // keeps a single observer, so one result is rendered once and the pagination
                // listeners are wired once.
                viewModel.pinjamanSayaLiveData.removeObservers(viewLifecycleOwner)
                viewModel.pinjamanSayaLiveData.observe(
                    viewLifecycleOwner,
                    { pinjamanSaya ->
                        if (pinjamanSaya == null) {
                            // The "ERROR" status is checked first. The "Please authenticate!"
                            // logout path only runs when the status is something else, and any
                            // other failure shows a generic server error.
                            if (viewModel.status == "ERROR") {
                                requireView().findViewById<View>(ViewId.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                                requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = viewModel.message
                                requireView().findViewById<View>(ViewId.verify_p).visibility = View.VISIBLE
                            }else if(viewModel.message == "Please authenticate!"){
                                // Deleting token, userType and status clears the saved session.
                                // finishAffinity then closes this activity and the ones below it
                                // in the task that share its affinity, so Back cannot return to
                                // the loan screen.
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                val goMain = Intent(requireContext(), LoginActivity::class.java)
                                goMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(goMain);
                                ActivityCompat.finishAffinity(requireActivity())
                            } else {
                                requireView().findViewById<View>(ViewId.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                                requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = "Internal Server Error"
                                requireView().findViewById<View>(ViewId.verify_p).visibility = View.VISIBLE
                            }

                        } else if(pinjamanSaya.status == "OK") {
                            // If the result has no rows, the observer returns without rendering or
                            // changing the pagination, so the list from the earlier result stays
                            // on screen.
                            val ps = pinjamanSaya.data.rows ?: return@observe

                            // The first window is always 0..9. This matches the min and max values
                            // that onItemSelected reset before this fetch.
                            initializePinjaman(ps, statusP, 0, 9)

                            max_data = ps.size
                            max_page = Math.ceil((ps.size/10).toDouble())
                            page_max = max_page.toInt()

                            // A new result always starts the page label at 1.
                            requireView().findViewById<View>(ViewId.pagination).findViewById<TextView>(ViewId.paging).text = "1"

                            // Each OK result replaces both click listeners. The listeners capture
                            // this result and statusP, move the shared window by ten rows, and
                            // undo the move when it falls outside the data.
                            requireView().findViewById<View>(ViewId.pagination).findViewById<Button>(ViewId.prev).setOnClickListener {
                                min -= 10
                                max -= 10
                                page -= 1

                                // For example, with 25 rows on window 10..19, prev gives 0..9, and
                                // since 9 <= 25 the first page is shown. Pressing prev from 0..9
                                // makes min -10, so the step is undone.
                                if(min >= 0 && max <= max_data){
                                    initializePinjaman(pinjamanSaya.data.rows!!, statusP, min, max)
                                    requireView().findViewById<View>(ViewId.pagination).findViewById<TextView>(ViewId.paging).text = (page + 1).toString()
                                }else {
                                    min += 10
                                    max += 10
                                    page += 1
                                }
                            }

                            requireView().findViewById<View>(ViewId.pagination).findViewById<Button>(ViewId.next).setOnClickListener {
                                // For example, with 25 rows, next moves 0..9 to 10..19 and then to
                                // 20..29. At 20..29, min 20 is below 25, so initializePinjaman
                                // shows the five rows 20..24. Another press gives min 30, which is
                                // not below 25, so the step is undone.
                                min += 10
                                max += 10
                                page += 1

                                // the next page is shown as long as it starts inside the data
                                if(min >= 0 && min < max_data){
                                    initializePinjaman(pinjamanSaya.data.rows!!, statusP, min, max)
                                    requireView().findViewById<View>(ViewId.pagination).findViewById<TextView>(ViewId.paging).text = (page + 1).toString()
                                }else {
                                    min -= 10
                                    max -= 10
                                    page -= 1
                                }
                            }

                        }

                    }
                )
            } else {
                // The device was online when the fragment started but is not now, so this shows
                // the same connection warning as onViewCreated and skips the fetch.
                requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).setBackgroundColor(Color.parseColor("#e6b414"))
                requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).visibility = View.VISIBLE
            }
        } else if(status == 5){
            // Status 5 shows a cyan banner telling the user their data is being validated; no
            // loans are fetched.
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.GONE
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewId.verify_p).setBackgroundColor(Color.parseColor("#29d2e4"))
            requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
        } else if(status == 2){

            // Status 2 shows a pink banner asking the user to complete their personal data under
            // Akun -> Verifikasi Akun; no loans are fetched.
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.GONE
            requireView().findViewById<View>(ViewId.verify_p).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewId.verify_p).setBackgroundColor(Color.parseColor("#e91e63"))
            requireView().findViewById<View>(ViewId.verify_p).findViewById<TextView>(ViewId.subtitle_text).text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
        }


    }

    fun initializePinjaman(rows: List<Row>, status: String, min: Int, max: Int) {
        // The loop copies the rows whose index falls in the inclusive range min..max. A window
        // that runs past the end simply yields fewer rows, for example 20..29 over 25 rows gives
        // 5.
        val list = ArrayList<Row>()

        for(i in rows.indices){
            if(i in min..max){
                list.add(rows[i])
            }
        }

        // Each call builds a new adapter and layout manager and attaches them, replacing whatever
        // the list showed before.
        val pinjamanAdapter = RecycleViewPinjamanSaya(list, status)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewId.rv_pinjaman_list).apply {
            this.layoutManager = layoutManager
            adapter = pinjamanAdapter
            setHasFixedSize(false)
        }
    }

    fun isconnected(): Boolean {
        // Also stores the manager and the active network in the connectivity and info fields. The
        // method returns true only when an active network exists and its state is CONNECTED;
        // otherwise it returns false.
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        info = connectivity!!.activeNetworkInfo

        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false

    }
}
