/*
 * Fills the individual form's city spinner with the cities of the province whose index matches the
 * province spinner's current selection. The cities are loaded through the view model's fetchCity
 * and getCity. The city list is shared with the caller through a Ref.ObjectRef that both the loop
 * and the observer overwrite. Observers are cleared before each new registration, so only the
 * latest one updates the spinner.
 */
package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import id.co.drateria.R
import kotlin.jvm.internal.Ref

class BorrowerVerificationIndividuProvinceListener(
    private val provinces: List<String>,
    private val mutableListCity: Ref.ObjectRef<MutableList<String>>,
    private val individu: BorrowerVerificationIndividu
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        l: Long
    ) {
        for ((i, province) in provinces.withIndex()) {
            // Runs on every iteration, not only the match. With provinces [A, B, C] and selection
            // 1, iteration 2 still resets it. The ref therefore holds only the placeholder until
            // getCity emits.
            mutableListCity.element = ArrayList()
            mutableListCity.element.add("-Pilih Salah Satu-")
            if (i == individu.view?.findViewById<View>(R.id.provinsi)
                    ?.findViewById<Spinner>(R.id.dropdown_value_vertical)!!.selectedItemPosition
            ) {
                individu.viewModel.fetchCity(province)
                // Drops every getCity observer tied to this owner, so repeated selections leave
                // one observer instead of stacking them.
                individu.viewModel.getCity.removeObservers(individu.viewLifecycleOwner)
                individu.viewModel.getCity.observe(individu.viewLifecycleOwner, Observer {
                    // Each emission rebuilds the list from the placeholder plus every returned
                    // name, in order.
                    mutableListCity.element = ArrayList()
                    mutableListCity.element.add("-Pilih Salah Satu-")
                    for ((j, result) in it.data.withIndex()) {
                        mutableListCity.element.add(result.name)
                    }
                    ArrayAdapter(
                        individu.requireContext(),
                        android.R.layout.simple_list_item_activated_1,
                        mutableListCity.element
                    ).also { arrayAdapter ->
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        individu.view?.findViewById<View>(R.id.kota)
                            ?.findViewById<Spinner>(R.id.dropdown_value_vertical)!!
                            .adapter = arrayAdapter
                    }
                })
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
