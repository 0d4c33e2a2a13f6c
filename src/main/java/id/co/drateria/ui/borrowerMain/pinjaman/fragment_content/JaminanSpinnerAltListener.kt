/*
 * Shows the collateral section and one matching sub-panel when a spinner lands on one of three
 * item labels, and hides the other two sub-panels. Any other label hides the whole section.
 * Matching compares the item's toString() with exact, case-sensitive strings, so the spinner's
 * data must use identical labels. Each lookup goes through requireView(), so the listener must
 * only fire while the fragment has a view; otherwise it throws IllegalStateException.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.drateria.R

class JaminanSpinnerAltListener(private val fragment: BorrowerAjukanPinjamanFragment) :
    OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // If parent is null, the safe call yields null and toString() gives "null". That matches
        // no label, so control falls to the else branch.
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
            // Only the container is hidden here, and the sub-panels keep their last visibility.
            // Each branch above sets all three sub-panels, so the next valid pick still shows
            // exactly one.
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_jaminan).visibility = View.GONE
        }
    }

    /**
     * Clearing the selection hides the section in the same way as an unmatched label.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.requireView().findViewById<ConstraintLayout>(
            R.id.layout_jaminan).visibility = View.GONE
    }
}
