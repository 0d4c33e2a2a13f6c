/*
 * Shows a paged list of the lender's deposit fundings, filtered by a status chosen in a spinner.
 * Picking a filter resets the paging fields and calls validator with a numeric status code.
 * validator fetches the data through LenderViewModel, keeps only the rows with that status and
 * wires the prev/next buttons. initializePendanaan draws ten rows at a time into the RecyclerView.
 * The paging fields are shared by onItemSelected, which resets them, and by the button listeners,
 * which move them.
 */
package id.co.drateria.ui.lenderMain.bpr

import android.content.Context
import android.content.Intent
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
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pendanaanDeposito.Row
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPendanaanDeposito
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Acts as its own spinner listener, so the filter choice arrives through onItemSelected.
 */
class LenderPendanaanDepositoFragment : Fragment(), KodeinAware,
    AdapterView.OnItemSelectedListener {
    /**
     * Kodein container from the nearest enclosing context, which supplies viewModelFactory below.
     */
    override val kodein by closestKodein()
    private lateinit var viewModel: LenderViewModel
    private val viewModelFactory: LenderViewModelFactory by instance()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var peluang: List<Row>? = null
    /**
     * Label text of the spinner item currently selected.
     */
    var filter_page_peluang: String = ""
    /**
     * min and max are inclusive row indexes of the visible page, so 0..9 covers ten rows.
     */
    var min = 0
    var max = 9
    /**
     * Zero-based page index; the label shows page + 1.
     */
    var page = 0
    /**
     * page_max and max_page are derived from the filtered row count; max_data is that count and
     * bounds the next button.
     */
    var page_max = 0
    var max_page = 0.0
    var max_data = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ViewModel is scoped to this fragment, so it survives configuration changes along
        // with it.
        viewModel =
            activity.let {
                ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
            }
        return inflater.inflate(R.layout.fragment_pendanaan_depositoku, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman)
            .setOnItemSelectedListener(this)
        requireView().findViewById<View>(R.id.title_pendanaan).findViewById<TextView>(R.id.title).setText("Pendanaan Depositoku")
        // The filter labels come from the pendanaan_filter array resource, and they must match the
        // strings compared in onItemSelected.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.pendanaan_filter, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman).setAdapter(adapter)
    }

    /**
     * Each known label resets paging to the first page before loading, so a new filter never
     * starts mid-list. Labels not listed here change nothing and fetch nothing.
     */
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        filter_page_peluang =
            requireView().findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman).selectedItem.toString()
        if (filter_page_peluang == "Aktif") {
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("5")
        } else if (filter_page_peluang == "Diulas") {
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("0")
        } else if (filter_page_peluang == "Ditolak") {
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("2")
        }  else if (filter_page_peluang == "Lunas") {
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("6")
        }else if (filter_page_peluang == "Terbayar") {
            max = 9
            min = 0
            page = 0
            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("10")
        }
    }

    /**
     * Does nothing when offline, so the list keeps its last contents.
     */
    fun validator(statusP: String) {
        if (isconnected() == true) {
            // The request always passes "aktif", and the status narrowing happens on the client
            // with statusP.
            viewModel.fetchPendanaanDeposito("aktif")
            // Drops the observer from an earlier filter so that only one callback, carrying the
            // current statusP, reacts to new data.
            viewModel.pendanaanDepositoLiveData.removeObservers(viewLifecycleOwner)
            viewModel.pendanaanDepositoLiveData.observe(viewLifecycleOwner, Observer {
                // A null value means the request failed, and the ViewModel's status and message
                // fields pick the reaction.
                if (it == null) {
                    if (viewModel.status == "ERROR") {
                        Toast.makeText(requireContext(), "error", Toast.LENGTH_LONG).show()
                    } else if (viewModel.message == "Please authenticate!") {
                        // An authentication failure clears the stored session keys and sends the
                        // user to login, ending every activity in this task.
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        ActivityCompat.finishAffinity(requireActivity())
                    } else {
                        Toast.makeText(requireContext(), "internal server error", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Any response whose status is not "OK" is ignored without feedback.
                    if (it?.status == "OK") {
                        val pendanaanDeposito = it.data.rows
                        if (pendanaanDeposito != null) {
                            // Keep only the deposits whose status code matches the selected filter
                            val arr = ArrayList<Row>()
                            for (x in pendanaanDeposito) {
                                // Throws NumberFormatException if statusP is not numeric, but
                                // onItemSelected only passes digit strings.
                                val parseStatusP = statusP.toInt()
                                if (x?.status != null && x.status == parseStatusP) {
                                    arr.add(x)
                                }
                            }
                            // Shows the first page (rows 0..9) whatever min and max held before.
                            initializePendanaan(arr, 0, 9, statusP)
                            max_data = arr.size
                            // With 25 rows, 25 / 10 is 2 in integer arithmetic, and ceil gives
                            // 2.0, so page_max is 2.
                            max_page = Math.ceil(((arr.size / 10).toDouble()))
                            page_max = max_page.toInt()
                            requireView().findViewById<View>(R.id.pagination).findViewById<TextView>(R.id.paging)
                                .setText("1")
                            // Listeners are replaced on each delivery, so they capture this
                            // delivery's arr and statusP.
                            requireView().findViewById<View>(R.id.pagination).findViewById<Button>(R.id.prev)
                                .setOnClickListener {
                                    // The move is applied first and undone in the else branch when
                                    // it leaves the bounds. From min 10, max 19 it goes to 0..9,
                                    // passes, and page 0 shows as "1".
                                    min -= 10
                                    max -= 10
                                    page -= 1
                                    if (min >= 0 && max <= max_data) {
                                        initializePendanaan(arr, min, max, statusP)
                                        requireView().findViewById<View>(R.id.pagination)
                                            .findViewById<TextView>(R.id.paging)
                                            .setText((page + 1).toString())
                                    } else {
                                        min += 10
                                        max += 10
                                        page += 1
                                    }
                                }

                            // With 25 rows, next moves min to 10 and then 20, and both pass. The
                            // move to 30 fails 30 < 25 and is rolled back.
                            requireView().findViewById<View>(R.id.pagination).findViewById<Button>(R.id.next)
                                .setOnClickListener {
                                    min += 10
                                    max += 10
                                    page += 1
                                    if (min >= 0 && min < max_data) {
                                        initializePendanaan(arr, min, max, statusP)
                                        requireView().findViewById<View>(R.id.pagination)
                                            .findViewById<TextView>(R.id.paging)
                                            .setText((page + 1).toString())
                                    } else {
                                        min -= 10
                                        max -= 10
                                        page -= 1
                                    }
                                }
                        }
                    }
                }
            })
        }
    }

    /**
     * Rebuilds the adapter and layout manager on every page change rather than updating the data
     * set. statusP is not used here.
     */
    fun initializePendanaan(rows: List<Row>, min: Int, max: Int, statusP: String) {
        val arr = ArrayList<Row>()
        for ((index, data) in rows.withIndex()) {
            // The bounds are inclusive, so 10..19 yields up to ten rows. A final partial page
            // yields fewer, for example rows 20..24 of 25.
            if (index >= min && index <= max) {
                arr.add(data)
            }
        }
        val adapterPendanaanDeposito =
            RecycleViewPendanaanDeposito(arr)
        val lyManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_pendanaan_list).layoutManager = lyManager
        requireView().findViewById<RecyclerView>(R.id.rv_pendanaan_list).adapter = adapterPendanaanDeposito
        requireView().findViewById<RecyclerView>(R.id.rv_pendanaan_list).setHasFixedSize(false)
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    /**
     * Also stores the manager and network info in the connectivity and info fields. It returns
     * true only when the active network reports CONNECTED.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null) {
                // A network that is present but still connecting or disconnected counts as
                // offline.
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
