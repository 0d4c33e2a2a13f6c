/*
 * Routes a click on the loan form to the fragment's static submitLoanClick. It hands over the
 * captured EditText fields, the Ref.IntRef boxes, the fragment, a fixed string and the clicked
 * view.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import kotlin.jvm.internal.Ref

class BorrowerPinjamanClickListener(
    private val valLong1: Ref.IntRef,
    private val val1234RequestPinjaman: EditText,
    private val indexChecked: Ref.IntRef,
    private val valANPTB: EditText,
    private val index1: Ref.IntRef,
    private val valPendapatan: EditText,
    private val index2: Ref.IntRef,
    private val valRatio: EditText,
    private val index3: Ref.IntRef,
    private val valJumlahPinjaman: EditText,
    private val valLong1234Radio: Ref.IntRef,
    private val fragment: BorrowerAjukanPinjamanFragment,
    private val val1Radio: String,
) :
    OnClickListener {
    /**
     * The IntRef boxes are shared, so any value submitLoanClick writes into them persists into the
     * next click on this listener and is visible to other holders.
     */
    override fun onClick(view: View) {
        BorrowerAjukanPinjamanFragment.submitLoanClick(
            valLong1,
            val1234RequestPinjaman,
            indexChecked,
            valANPTB,
            index1,
            valPendapatan,
            index2,
            valRatio,
            index3,
            valJumlahPinjaman,
            valLong1234Radio,
            fragment,
            val1Radio,
            view
        )
    }
}
