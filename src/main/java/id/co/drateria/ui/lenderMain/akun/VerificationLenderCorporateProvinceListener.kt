/*
 * Reacts to province selection by storing the province id and asking the view model to fetch that
 * province's cities. When the response arrives, it rebuilds the activity's city id and name lists
 * in parallel and gives the city spinner a new adapter. The city listener later reads idCity by
 * spinner position, so both lists must keep the same order and length.
 */
package id.co.drateria.ui.lenderMain.akun

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import id.co.drateria.R
import id.co.drateria.data.response.City.ResponseCity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity

class VerificationLenderCorporateProvinceListener (private val activity: VerifikasiLenderCorporateActivity):
    AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        activity.idprovinsiValue = activity.idprovinsi[position]

        // Cities are only loaded when the reported position matches the province spinner's current
        // selection.
        if (position == activity.findViewById<View>(R.id.provinsi).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition){
            activity.viewModel.fetchCity(activity.idprovinsiValue)
            // The observer is tied to the activity's lifecycle, and a null response skips the
            // rebuild.
            activity.viewModel.getCity.observe(activity, Observer<ResponseCity> {response ->
                if (response == null)return@Observer
                // New lists are assigned rather than cleared, so the adapter built below holds the
                // current data. Index 0 of both lists is the placeholder.
                activity.mutableListCity = mutableListOf()
                activity.idCity = mutableListOf()
                activity.idCity.add("-Pilih Salah Satu-")
                activity.mutableListCity.add("-Pilih Salah Satu-")
                for (data in response.data) {
                    activity.mutableListCity.add(data.name)
                    activity.idCity.add(data.value)
                }
                // For example, two cities A and B give names [placeholder, A, B] and ids
                // [placeholder, idA, idB]. Selecting position 2 then yields idB.
                val categoryAdapter = ArrayAdapter(activity.applicationContext, android.R.layout.simple_list_item_activated_1, activity.mutableListCity)
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                activity.findViewById<View>(R.id.kota).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = categoryAdapter
            })

        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
