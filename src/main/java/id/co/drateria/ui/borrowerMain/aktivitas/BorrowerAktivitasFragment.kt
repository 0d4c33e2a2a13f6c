/*
 * Shows the borrower's activity table. onCreateView builds the view model that onViewCreated then
 * uses to set labels, start the fetch and observe the result. A response with status "OK" fills
 * the RecyclerView with its rows. A null response while the view model's status is "ERROR" wipes
 * the stored session keys and sends the user to login. The page-size spinner is filled from a
 * resource array, and its selection is not read here.
 */
package id.co.drateria.ui.borrowerMain.aktivitas

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.aktivitasBorrower.Row
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewAktivitas
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerAktivitasFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    /**
     * Resolved lazily from the closest Kodein container, so the first real lookup happens in
     * onCreateView.
     */
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    /**
     * Assigned in onCreateView, so any read before the view is created throws.
     */
    private lateinit var viewModel: BorrowerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so a recreated view gets back the same view model instance and
        // its data.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BorrowerViewModel::class.java)
        return inflater.inflate(R.layout.activity_aktivitas_borrower, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown).text =
            "Item Per Page"
        view.findViewById<View>(R.id.tittle_aktivitas).findViewById<TextView>(R.id.title).text =
            "Aktivitas"
        // Starting the fetch before observing is harmless, because LiveData hands its latest value
        // to an observer as soon as it becomes active.
        viewModel.fetchAktivitas()

        // viewLifecycleOwner stops delivery once the view is destroyed, so the callback never
        // touches a dead view.
        viewModel.aktivitasBorrower.observe(viewLifecycleOwner) {
            if (it ==null){
                println("masuk1")
                // A null value with any other status counts as no result yet and is ignored.
                if (viewModel.status !="ERROR"){
                    println("masuk3")
                    return@observe
                }
                // Removing these three keys drops the saved session before the login screen opens.
                Hawk.delete("token")
                Hawk.delete("userType")
                Hawk.delete("status")
                val intent = Intent(requireContext(), LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK finishes every activity in the task, so login opens
                // alone and back cannot return to the logged-out screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else{
                println("masuk2")
                // Any status other than "OK" leaves the table as it was.
                if (it.status == "OK") {
                    initializeAktivitas(it.data.activities.rows)
                }
            }
        }

        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.filter_table,
            android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        view.findViewById<View>(R.id.dropdown)
            .findViewById<Spinner>(R.id.dropdown_value).adapter = adapter

    }

    /**
     * Puts the given rows into rv_table as a vertical list.
     */
    private fun initializeAktivitas(aktivitas: List<Row>?) {
        // A null or empty rows list leaves the table untouched.
        if (!aktivitas.isNullOrEmpty()) {
            for (i in aktivitas!!) {
                val mAdapter = RecycleViewAktivitas(aktivitas)
                val mLayoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // The !! throws if the fragment has no view at this point or the layout lacks
                // rv_table.
                view?.findViewById<RecyclerView>(R.id.rv_table)!!.layoutManager = mLayoutManager
                view?.findViewById<RecyclerView>(R.id.rv_table)!!.adapter = mAdapter
                // With false, changes to the items may resize the RecyclerView.
                view?.findViewById<RecyclerView>(R.id.rv_table)!!.setHasFixedSize(false)
            }
        }

    }
}
