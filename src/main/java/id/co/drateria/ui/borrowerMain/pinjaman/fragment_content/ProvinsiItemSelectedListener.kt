/*
 * Loads the cities for the chosen province and fills the city spinner with them. On a pick, it
 * finds the province id whose index equals the province spinner's selected position and asks the
 * view model to fetch that province's cities. It also attaches a single observer to getCity, which
 * rebuilds the city list and adapter from each answer. The list and adapter are stored in shared
 * Ref boxes, so the fragment sees each replacement.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import id.co.drateria.R
import id.co.drateria.data.response.City.ResponseCity
import kotlin.jvm.internal.Ref

class ProvinsiItemSelectedListener(
    private val idProvinsi: List<String>,
    private val fragment: BorrowerAjukanPinjamanFragment,
    private val mutableListCity: Ref.ObjectRef<MutableList<String>>,
    private val dropdownKota: Ref.ObjectRef<ArrayAdapter<String>>,
) : OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // idProvinsi must be ordered like the province spinner's items: for spinner position 2,
        // the id at index 2 is sent. The selected position is read from the spinner inside
        // provinsi_jaminan_properti, not from the position argument. A position past the list's
        // last index matches nothing, and no fetch is made.
        for ((i, provinsi) in idProvinsi.withIndex()) {
            if (i == fragment.requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
                    .findViewById<Spinner>(
                        R.id.dropdown_value_vertical).selectedItemPosition
            ) {
                fragment.viewModel.fetchCity(provinsi)
                // One observer serves every later pick; each answer then fills the spinner once.
                if (!fragment.viewModel.getCity.hasObservers()) fragment.viewModel.getCity.observe(fragment.viewLifecycleOwner,
                    Observer { city ->
                        populateCityDropdown(
                            dropdownKota,
                            fragment,
                            mutableListCity,
                            city
                        )
                    })
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //not using this method
    }

    private fun populateCityDropdown(
        dropdownKota: Ref.ObjectRef<ArrayAdapter<String>>,
        fragment: BorrowerAjukanPinjamanFragment,
        mutableListCity: Ref.ObjectRef<MutableList<String>>,
        city: ResponseCity
    ) {
        // Each answer starts a fresh list with the placeholder first, so city names begin at
        // position 1. An empty data list leaves only the placeholder.
        mutableListCity.element = ArrayList()
        mutableListCity.element?.add("-Pilih Salah Satu-")
        city.data.forEach {
            mutableListCity.element?.add(it.name)
        }
        // A new adapter is built for each answer and attached to the spinner inside
        // kota_jaminan_properti. As a result, the ArrayAdapter in dropdownKota always wraps the
        // latest list.
        dropdownKota.element =
            ArrayAdapter<String>(
                fragment.requireContext(),
                android.R.layout.simple_list_item_activated_1,
                mutableListCity.element!!)

        // simple_list_item_activated_1 renders the closed spinner, and this layout renders the
        // rows of the open list.
        dropdownKota.element?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        fragment.requireView().findViewById<View>(R.id.kota_jaminan_properti)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter =
            dropdownKota.element
    }
}
