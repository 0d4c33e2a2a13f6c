/*
 * Reacts to a province spinner selection by fetching that province's cities and filling the city
 * spinner in the corporate form. The loop ignores the position argument and instead matches each
 * province index against the province spinner's current selection. For the match, it resets the
 * city list held in the shared Ref.ObjectRef, calls fetchCity, and observes getCity. Each getCity
 * emission rebuilds the list and installs a new adapter on the city spinner. observedOwner limits
 * observation to one registration per view lifecycle owner.
 */
package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import id.co.drateria.R
import kotlin.jvm.internal.Ref

class BorrowerVerificationCorporateProvinceListener(
    private val provinces: List<String>,
    private val mutableListCity: Ref.ObjectRef<MutableList<String>>,
    private val corporate: BorrowerVerificationCorporate
) : AdapterView.OnItemSelectedListener {
    /**
     * Last owner passed to observe; a new view (with a new viewLifecycleOwner) registers again,
     * while repeat selections on the same view reuse the existing observer.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        l: Long
    ) {
        for ((i, province) in provinces.withIndex()) {
            if (i == corporate.view?.findViewById<View>(R.id.provinsi_cor)
                    ?.findViewById<Spinner>(R.id.dropdown_value_vertical)!!.selectedItemPosition
            ) {
                // A placeholder at index 0 keeps real city names starting at position 1.
                mutableListCity.element = ArrayList()
                mutableListCity.element.add("-Pilih Salah Satu-")
                corporate.viewModel.fetchCity(province)
                if (observedOwner !== corporate.viewLifecycleOwner) {
                observedOwner = corporate.viewLifecycleOwner
                corporate.viewModel.getCity.observe(corporate.viewLifecycleOwner, Observer {
                    // Each emission starts the list afresh.
                    mutableListCity.element = arrayListOf("-Pilih Salah Satu-")
                    for ((j, result) in it.data.withIndex()) {
                        mutableListCity.element.add(result.name)
                    }
                    ArrayAdapter(
                        corporate.requireContext(),
                        android.R.layout.simple_list_item_activated_1,
                        mutableListCity.element
                    ).also { arrayAdapter ->
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Every emission replaces the city spinner's adapter, so the spinner
                        // always shows the latest list.
                        corporate.view?.findViewById<View>(R.id.kota_cor)
                            ?.findViewById<Spinner>(R.id.dropdown_value_vertical)!!
                            .adapter = arrayAdapter
                    }
                })
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
