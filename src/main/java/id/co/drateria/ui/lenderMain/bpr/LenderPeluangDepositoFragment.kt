/*
 * Shows a paged list of deposit rows fetched as "peluang" from LenderViewModel, narrowed by a
 * tenor picked in a spinner. Each spinner choice resets the paging fields and calls validator,
 * which checks connectivity, starts the fetch and observes the LiveData result. A successful
 * result goes to initializePendanaan, which fills the RecyclerView with ten rows, and the
 * prev/next handlers move the shared min, max and page fields by ten. A null result shows a toast
 * or, on an authentication message, clears the stored session and returns to LoginActivity.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pendanaanDeposito.Row
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPeluangDeposito
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import kotlin.math.ceil

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class LenderPeluangDepositoFragment : Fragment(), AdapterView.OnItemSelectedListener, KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Assigned in onCreateView, so it is ready before any spinner callback reaches validator.
     */
    private lateinit var viewModel: LenderViewModel

    /**
     * Hold the values last read by isconnected.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    /**
     * Text of the selected spinner item, which onItemSelected maps to a tenor code.
     */
    var filter_page_peluang:String = ""

    /**
     * min and max are inclusive row indices of the current page, starting at 0..9. page is
     * zero-based and is shown as page+1.
     */
    var max:Int = 9
    var min:Int = 0
    var page:Int = 0

    /**
     * max_data is the row count after tenor filtering, and max_page and page_max hold
     * ceil(max_data / 10). With 23 rows, max_page is 3.0 and page_max is 3.
     */
    var page_max:Int = 0
    var max_page:Double = 0.0
    var max_data:Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity.run {
            // The fragment itself is the ViewModel owner, so the ViewModel lives as long as this
            // fragment.
            viewModel = ViewModelProvider(this@LenderPeluangDepositoFragment, viewModelFactory).get(LenderViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_peluang_deposito, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Android's Spinner reports its initial selection once it is laid out, so this listener
        // also triggers the first load.
        this.view!!.findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman).onItemSelectedListener = this
        this.view!!.findViewById<View>(R.id.title_pendanaan).findViewById<TextView>(R.id.title).text = "Peluang Deposito"
        // The labels in R.array.tenor_filter are the strings that onItemSelected compares against.
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.tenor_filter,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            this.view!!.findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman).adapter = adapter
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        filter_page_peluang = this.view!!.findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman).selectedItem.toString()
        // Each branch resets paging to the first page so a new filter starts at rows 0..9. "Semua"
        // passes an empty code, meaning no tenor filter, and the others pass the month count, such
        // as "6 Bulan" giving "6". A label matching none of the five leaves the state and list as
        // they were.
        if (filter_page_peluang == "Semua"){
            max = 9
            min = 0
            page = 0

            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("")

        }else if (filter_page_peluang == "3 Bulan"){
            max = 9
            min = 0
            page = 0

            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("3")
        }else if (filter_page_peluang == "4 Bulan"){
            max = 9
            min = 0
            page = 0

            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("4")
        }else if (filter_page_peluang == "6 Bulan"){
            max = 9
            min = 0
            page = 0

            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("6")
        }else if (filter_page_peluang == "12 Bulan"){
            max = 9
            min = 0
            page = 0

            page_max = 0
            max_page = 0.0
            max_data = 0
            validator("12")
        }
    }

    fun validator(statusP :String){
        // With no connected network, nothing is fetched and the list keeps its current contents.
        if (isconnected()==true) {
            viewModel.fetchPendanaanDeposito("peluang")
            // Dropping earlier observers keeps a single handler per emission; otherwise each
            // filter change would add another. A newly attached observer also receives the
            // LiveData's current value.
            viewModel.pendanaanDepositoLiveData.removeObservers(viewLifecycleOwner)
            viewModel.pendanaanDepositoLiveData.observe(viewLifecycleOwner, { it ->
                if (it == null) {
                    // A null result carries no data, so the error details come from the
                    // ViewModel's status and message.
                    if (viewModel.status == "ERROR") {
                        Toast.makeText(requireContext(), "error", Toast.LENGTH_LONG).show()
                    } else if (viewModel.message == "Please authenticate!") {
                        // Clears the stored session keys before going to login.
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        val baru = Intent(requireContext(), LoginActivity::class.java)
                        baru.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(baru)
                        // Finishes this activity and those below it in the task, so Back cannot
                        // return to the lender screens.
                        ActivityCompat.finishAffinity(requireActivity())
                    } else {
                        Toast.makeText(requireContext(), "internal server error", Toast.LENGTH_LONG)
                            .show()
                    }
                } else {
                    if(it.status == "OK"){
                        // Without rows, neither the list nor the paging controls are updated.
                        if (it.data.rows == null){
                            return@observe
                        }
                        val data = it.data.rows
                        initializePendanaan(data,0,9,statusP)
                        // Counts only rows matching the tenor, so paging follows the filtered
                        // list. If 7 of 23 rows have tenor "6", max_data is 7 and there is one
                        // page.
                        max_data = if (statusP == "") data.size else data.count { it.tenor == statusP }
                        max_page = ceil(max_data / 10.0)
                        page_max = max_page.toInt()
                        view!!.findViewById<View>(R.id.pagination).findViewById<TextView>(R.id.paging).text = "1"
                        // Pages hold 10 rows; a step that leaves the valid range is undone
                        view!!.findViewById<View>(R.id.pagination).findViewById<Button>(R.id.prev).setOnClickListener {
                            min-=10
                            max-=10
                            page-=1
                            // Back from rows 10..19 gives 0..9 and passes. Back from 0..9 gives
                            // min -10 and is reverted.
                            if (min >= 0 && max <= max_data) {
                                initializePendanaan(data, min, max, statusP)
                                // page is zero-based, so the label shows page+1.
                                view!!.findViewById<View>(R.id.pagination).findViewById<TextView>(R.id.paging).text = (page+1).toString()
                            } else {
                                min += 10
                                max += 10
                                page += 1
                            }
                        }
                        view!!.findViewById<View>(R.id.pagination).findViewById<Button>(R.id.next).setOnClickListener{
                            min+=10
                            max+=10
                            page+=1
                            // Next is accepted only while the new first index stays below the row
                            // count. With 23 rows, moving from 10..19 to 20..29 passes because 20 <
                            // 23.
                            if (min >= 0 && min < max_data) {
                                initializePendanaan(data, min, max, statusP)
                                view!!.findViewById<View>(R.id.pagination).findViewById<TextView>(R.id.paging).text = (page+1).toString()
                            } else {
                                min -= 10
                                max -= 10
                                page -= 1
                            }
                        }
                    }
                }
            })
        }
    }

    // Shows the rows whose index lies in [min, max], filtered by tenor unless statusP is empty
    fun initializePendanaan(rows:List<Row>,min: Int,max: Int,statusP:String) {
        // An empty statusP means "Semua", so all rows are shown. Otherwise rows are kept only when
        // their tenor string equals statusP exactly.
        if (statusP!= "") {
            val data1 = rows.filter {
                val nilai = it.tenor
                nilai == statusP
            }

            // Indices below refer to positions in the filtered list, not in the original rows.
            var list1 = ArrayList<Row>()
            view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).adapter = RecycleViewPeluangDeposito(list1)
            for (i in data1.withIndex()) {
                // If no row passes the filter, the loop never runs. The RecyclerView then shows
                // the empty list set above.
                if (i.index >= min && i.index <= max) {
                    list1.add(i.value)
                }
                // A new adapter is built on each pass. After the last pass, the RecyclerView shows
                // the completed list1.
                val adapter = RecycleViewPeluangDeposito(list1)
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).adapter = adapter
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).setHasFixedSize(false)

            }
        }else {
            // Unlike the filtered branch, no empty adapter is set first. An empty rows list
            // therefore leaves the RecyclerView's previous adapter in place.
            var list = ArrayList<Row>()
            for (i in rows.withIndex()){
                if (i.index >= min && i.index<= max ){
                    list.add(i.value)
                }
                val adapter = RecycleViewPeluangDeposito(list)
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).adapter = adapter
                view!!.findViewById<RecyclerView>(R.id.rv_pendanaan_list).setHasFixedSize(false)
            }
        }
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. It returns false
     * when there is no active network.
     */
    fun isconnected():Boolean{
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        if (info != null){
            if (info!!.state == NetworkInfo.State.CONNECTED) {

                return true
            }
        }
        return false
    }


}
