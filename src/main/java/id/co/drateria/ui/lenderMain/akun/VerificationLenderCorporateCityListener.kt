/*
 * Keeps the activity's chosen city id in step with the city spinner by mapping the selected
 * position into the idCity list.
 */
package id.co.drateria.ui.lenderMain.akun

import android.view.View
import android.widget.AdapterView
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity

class VerificationLenderCorporateCityListener (private val activity: VerifikasiLenderCorporateActivity):
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Position 0 is the "-Pilih Salah Satu-" placeholder, so idCityValue holds that text until
        // a real city is picked.
        activity.idCityValue = activity.idCity[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
