/*
 * Toggles the collateral form panels from a spinner pick. The outer layout_jaminan container is
 * shown for "Properti", "Kendaraan" and "Surat Berharga"; each of these reveals its own sub-panel
 * and hides the other two. Any other label, or a cleared selection, hides the container. The body
 * matches JaminanSpinnerAltListener line for line, so a change to the labels or panels has to be
 * made in both.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.drateria.R

class JaminanSpinnerListener(private val fragment: BorrowerAjukanPinjamanFragment) :
    OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // For example, selecting "Kendaraan" leaves layout_jaminan and layout_jaminan_kendaraan
        // visible and sets layout_jaminan_properti and layout_jaminan_surat to GONE. The item is
        // fetched once per comparison, up to three times.
        if (parent?.getItemAtPosition(position)
                .toString() == "Properti"
        ) {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_properti).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_kendaraan).visibility = View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_surat).visibility = View.GONE
        } else if (parent?.getItemAtPosition(position)
                .toString() == "Kendaraan"
        ) {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_properti).visibility = View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_kendaraan).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_surat).visibility = View.GONE
        } else if (parent?.getItemAtPosition(position)
                .toString() == "Surat Berharga"
        ) {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_properti).visibility = View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_kendaraan).visibility = View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan_surat).visibility = View.VISIBLE
        } else {
            // Hiding only the container is enough, because the next matching pick sets all three
            // sub-panels explicitly.
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan).visibility = View.GONE
        }
    }

    /**
     * Like every lookup here, this goes through requireView(), which throws if the fragment's view
     * is gone.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.requireView().findViewById<ConstraintLayout>(
            R.id.layout_jaminan).visibility = View.GONE
    }
}
