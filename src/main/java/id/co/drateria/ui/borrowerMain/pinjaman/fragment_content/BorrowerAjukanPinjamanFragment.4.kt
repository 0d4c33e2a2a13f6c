/*
 * Builds loan-application rows at runtime. Each call inflates one row, fills in its loan type, and
 * wires up its inputs and buttons before adding it to the parent layout. The two amount fields
 * regroup their digits with dots as the user types. Pressing a row's finish button checks all four
 * fields, then records the row as a data_loan_afilasi in arraydata. Only on the first successful
 * press does it call addLines again, so a new row appears below. The delete button detaches the
 * row's view from the parent.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import org.kodein.di.KodeinAware
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * numberOfLines starts this row's own counter, which the finish and delete handlers change and
     * which is passed to the next row. jenis_pinjaman1 is copied into every row's loan type field.
     */
    fun addLines(numberOfLines: Int, jenis_pinjaman1 : String) {
        // Define the count and codes for each edit text field
        var count = numberOfLines
        // Each of the four flags is 1 when its field is filled and 0 when it is empty, and all
        // four are recomputed on every finish press.
        var code1 = 0
        var code2 = 0
        var code3 = 0
        var code4 = 0
        // This row's entry in arraydata once stored, so finishing the row again replaces it.
        var stored: data_loan_afilasi? = null


            // Inflated with attachToRoot false so the row takes its layout params from
            // parentLayout, while the view itself is added explicitly at the end of the method.
            var lastChildLayout = inflater.inflate(R.layout.item_pinjaman_pengajuan, parentLayout, false) as LinearLayout

        with (lastChildLayout){

            var kointribusi = findViewById<EditText>(R.id.amount_pinjaman)
            var harga = findViewById<EditText>(R.id.amount_eksisting)

            var jenis_bank = findViewById<EditText>(R.id.jenis_pinjaman)
            jenis_bank.setText(jenis_pinjaman1)

            var keterangan = findViewById<EditText>(R.id.keterangan_pinjaman)



            // Reformats the contribution amount on every change. For example, typing 1234567
            // yields 1.234.567, because the German locale groups thousands with dots.
            kointribusi.addTextChangedListener(object : TextWatcher {
                private var current = ""
                override fun afterTextChanged(editable: Editable?) {
                    // current holds the text this watcher last wrote, so the change caused by its
                    // own setText is ignored.
                    if(editable.toString() != current){
                        // The watcher detaches itself while rewriting the text; otherwise setText
                        // would trigger afterTextChanged again on this same watcher.
                        kointribusi.removeTextChangedListener(this)
                        // Stripping every non-digit also removes the old grouping dots, so
                        // reformatting starts from bare digits. A field left with no digits
                        // becomes empty rather than 0.
                        val cleanString = editable.toString().replace("[^0-9]".toRegex(), "")
                        val parsed = if (cleanString.isEmpty()) null else BigDecimal(cleanString)
                        formatted = if (parsed == null) "" else NumberFormat.getNumberInstance(Locale.GERMAN ).format(parsed)
                        current = formatted
                        kointribusi.setText(formatted)
                        // Moves the cursor to the end, since the rewritten text can be longer or
                        // shorter than what was typed.
                        kointribusi.setSelection(formatted.length)
                        kointribusi.addTextChangedListener(this)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })

            // Applies the same formatting to the existing amount, with its own current value so
            // the two fields never share a guard.
            harga.addTextChangedListener(object : TextWatcher {
                private var current = ""
                override fun afterTextChanged(editable: Editable?) {
                    if(editable.toString() != current){
                        harga.removeTextChangedListener(this)
                        val cleanString = editable.toString().replace("[^0-9]".toRegex(), "")
                        val parsed = if (cleanString.isEmpty()) null else BigDecimal(cleanString)
                        formatted = if (parsed == null) "" else NumberFormat.getNumberInstance(Locale.GERMAN).format(parsed)
                        current = formatted
                        harga.setText(formatted)
                        harga.setSelection(formatted.length)
                        harga.addTextChangedListener(this)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })

            var verificationButtons : Button = findViewById<Button>(R.id.btn_selesai)
            verificationButtons.setOnClickListener {
                // count rises on every press, whether or not the fields are valid.
                count++
                if (jenis_bank.text.toString().isNullOrEmpty()) {
                    code1 = 0
                    jenis_bank.error = "Harap isi kolom ini"
                } else {
                    code1 = 1
                }
                if (harga.text.toString().isNullOrEmpty()) {
                    code2 = 0
                    harga.error = "Harap isi kolom ini"
                } else {
                    code2 = 1
                }
                if (kointribusi.text.toString().isNullOrEmpty()) {
                    code3 = 0
                    kointribusi.error = "Harap isi kolom ini"
                } else {
                    code3 = 1
                }
                if (keterangan.text.toString().isNullOrEmpty()) {
                    code4 = 0
                    keterangan.error = "Harap isi kolom ini"
                } else {
                    code4 = 1
                }

                // Only when all four fields are filled is the row stored and, the first time,
                // another row appended, using the incremented count.
                if (code1 == 1 && code2 == 1 && code3 == 1 && code4 == 1) {
                    // The existing amount is kept as its formatted text, while the contribution is
                    // stripped back to digits, so 1.234.567 is stored as 1234567.
                    arrayloan = data_loan_afilasi(
                        jenis_bank.text.toString(),
                        harga.text.toString(),
                        kointribusi.text.toString().replace("[^0-9]".toRegex(), "").toInt(),
                        keterangan.text.toString(),
                        ""
                    )
                    // Matching by reference means a different row holding identical values is
                    // never replaced.
                    val index = arraydata.indexOfFirst { it === stored }
                    if (index < 0) {
                        arraydata+=arrayloan
                        // A new row is added only when this row has no stored entry yet, so
                        // resubmitting an edited row updates its entry without adding more rows.
                        addLines(count,jenis_pinjaman1)
                    } else {
                        arraydata[index] = arrayloan
                    }
                    stored = arrayloan
                }
            }

            var removeButtons : Button = findViewById<Button>(R.id.item_delete_button)
            removeButtons.setOnClickListener {
                // Only the row's view is removed, and count changes only this row's local counter.
                count--

                parentLayout.removeView(lastChildLayout)
            }


        }

        // Add the inflated child layout to the parent layout
        parentLayout.addView(lastChildLayout)
    }


}
