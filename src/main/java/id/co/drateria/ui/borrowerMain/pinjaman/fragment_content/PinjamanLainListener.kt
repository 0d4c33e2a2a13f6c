/*
 * Shows the other-loan section when a spinner selects a lender type, and picks which of its two
 * detail panels appears. "BPR" and "FINTECH LAIN" share the BPR panel, and "BANK" gets the bank
 * panel. Any other label, or a cleared selection, hides the whole section.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.drateria.R

class PinjamanLainListener(private val fragment: BorrowerAjukanPinjamanFragment) :
    OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // The item is fetched twice for the two comparisons. String equality is exact and
        // case-sensitive, so a label such as "Bank" falls to the else branch.
        if (parent?.getItemAtPosition(position)
                .toString() == "BPR" || parent?.getItemAtPosition(position)
                .toString() == "FINTECH LAIN") {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain_BPR).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain_bank).visibility = View.GONE
        } else if (parent?.getItemAtPosition(position)
                .toString() == "BANK"
        ) {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain).visibility = View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain_BPR).visibility = View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain_bank).visibility = View.VISIBLE
        } else {
            // Sub-panel visibility is left as it was. Both matching branches set both sub-panels,
            // so a stale panel never shows once the section reappears.
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_pinjaman_lain).visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.requireView().findViewById<ConstraintLayout>(
            R.id.layout_pinjaman_lain).visibility = View.GONE
    }
}
