/*
 * Applies for a loan as a BK borrower, starting from the dashboard: setUp opens MainActivity, taps
 * the name card's button and builds BorrowerAkunActivity from the intent that click started.
 * fillInvoiceLoan fills a complete, valid form, and each test then changes one part of it: the
 * payment method, extra card and bank debts, a very large asset total, cleared fields, or property
 * collateral. Results are read from the toast and StubServer.state.loans, and in the first test
 * also from the loans tab of a fresh MainActivity. Every helper works on the shared `form`, which
 * setUp assigns.
 */
package id.co.drateria.ui.borrowerMain

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.RefData
import stubs.StubServer
import java.time.Duration

/** A BK borrower applies for a loan from the dashboard's button (BorrowerAkunActivity with the loan form). */
@RunWith(RobolectricTestRunner::class)
class LoanApplicationTest {
    private lateinit var form: BorrowerAkunActivity

    @Before
    fun setUp() {
        startStub()
        logIn("BK")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The button inside title_name_card is what starts the loan form.
        main.findViewById<View>(R.id.title_name_card).findViewById<Button>(R.id.button).performClick()
        // Building from the started intent passes on whatever extras the dashboard set, so the
        // form opens as a real tap would open it.
        form = Robolectric.buildActivity(BorrowerAkunActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Both lists must hold more than their placeholder, because pick's first() throws when the
        // label is absent.
        idleUntil { spinner(R.id.provinsi_jaminan_properti).count > 1 && spinner(R.id.bank_penyedia).count > 1 }
    }

    private fun row(include: Int) = form.findViewById<View>(include)
    private fun spinner(include: Int) = row(include).findViewById<Spinner>(R.id.dropdown_value_vertical)
    /**
     * setText bypasses key events, so only text watchers and validation see the value.
     */
    private fun type(include: Int, text: String) = row(include).findViewById<EditText>(R.id.input_text).setText(text)

    /** Picks the entry with [label] and lets the screen lay out, as a tap would, so the spinner reports it. */
    private fun pick(include: Int, label: String) {
        val s = spinner(include)
        s.setSelection((0 until s.count).first { s.getItemAtPosition(it) == label })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** An invoice (or project) loan with one payor (client), paid monthly over 12 months, with its finances and the consent ticked. */
    private fun fillInvoiceLoan(jenis: String = "Invoice Financing") {
        // Defaults to invoice financing; the card and bank debts test passes "Project Financing".
        pick(R.id.jenispinjam, jenis)
        // These inputs have plain numeric view ids and are found on the whole form, not inside an
        // include row.
        form.findViewById<EditText>(210).setText("PT Pembeli")
        form.findViewById<EditText>(220).setText("INV-1")
        form.findViewById<EditText>(230).setText("50000000")
        form.findViewById<EditText>(240).setText("2027-3-1")
        form.findViewById<EditText>(250).setText("46")
        // This click commits the row's values; the first test's afiliasi check reads the entry it
        // creates.
        form.findViewById<Button>(310).performClick()
        type(R.id.tujuan_pinjaman, "Modal kerja")
        type(R.id.jumlah_pinjaman, "40000000")
        // radio1 chooses monthly payment; the first test later switches to radio3.
        row(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).performClick()
        pick(R.id.jangka_waktu, "12 BULAN")
        // All five finance totals get 100,000,000, which leaves the form valid without further
        // edits.
        for (id in listOf(R.id.total_pendapatan, R.id.total_HPP, R.id.total_oprasional, R.id.total_aset, R.id.total_hutang)) type(id, "100000000")
        // The consent box must be ticked or the form refuses to send, as the last-but-one test
        // shows.
        row(R.id.form_check_box_ajukan).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
    }

    private fun submit() = row(R.id.btn_ajukan).findViewById<Button>(R.id.button_com).performClick()

    @Test
    fun appliedLoanShowsPendingInMyLoans() {
        fillInvoiceLoan()
        // Only the label of radio2 is checked; it is never selected here.
        assertEquals("Bullet", row(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).text.toString())
        row(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).performClick()
        // With radio3 the term is typed in days, which the loan list later shows as "Harian" and
        // "30 Hari".
        type(R.id.jangka_waktu_harian, "30")
        // Finishing the payor's row again replaces its entry and adds no further row.
        form.findViewById<EditText>(230).setText("60000000")
        form.findViewById<Button>(310).performClick()
        assertEquals(null, form.findViewById<View>(312))
        submit()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Terimakasih telah mengajukan pinjaman" }
        assertEquals(MainActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        // One entry remains, holding the second nominal as a Double (60,000,000.0), so committing
        // again replaced the first values.
        assertEquals(listOf("INV-1" to 60_000_000.0), StubServer.state.loans.single().afiliasi.map { it["nomor_inv"] to it["nominal"] })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId runs the bottom bar's listener and switches to the loans tab.
        main.findViewById<BottomNavigationView>(R.id.nav_view_borrower).selectedItemId = R.id.navigation_pinjaman_borrower
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)?.adapter?.itemCount == 1 }
        val list = main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)
        // RecyclerView creates item views only on layout; measuring at an exact 1080 width with
        // unspecified height, then laying out, makes getChildAt(0) non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals("Modal kerja", list.getChildAt(0).findViewById<TextView>(R.id.v_project_name).text.toString())
        // A freshly applied loan is listed with status PENGAJUAN.
        assertEquals("PENGAJUAN", list.getChildAt(0).findViewById<TextView>(R.id.value_status).text.toString())
        assertEquals("Harian", list.getChildAt(0).findViewById<TextView>(R.id.value_metode_pemb).text.toString())
        assertEquals("30 Hari", list.getChildAt(0).findViewById<TextView>(R.id.bulan_value).text.toString())
    }

    @Test
    fun projectLoanWithCardAndBankDebtsIsFiledUnderTheBorrowersName() {
        fillInvoiceLoan("Project Financing")
        row(R.id.kartu_kredit).findViewById<RadioButton>(R.id.radio_individu).performClick()
        pick(R.id.bank_penyedia, "Bank Mandiri")
        // Card debt values go into the _cc fields that belong to the kartu_kredit choice.
        for ((id, text) in listOf(R.id.jumlah_pinjaman_cc to "20000000", R.id.cicilan_cc to "1000000", R.id.sisa_pinjaman_cc to "12000000", R.id.sisa_bulan_cc to "12")) type(id, text)
        row(R.id.pinjaman_lain).findViewById<RadioButton>(R.id.radio_individu).performClick()
        pick(R.id.jenis_penyedia_lain, "BANK")
        pick(R.id.nama_bank_lain, "Bank Rakyat Indonesia (BRI)")
        // Bank debt values go into the _bank fields shown for the BANK provider type.
        for ((id, text) in listOf(R.id.jumlah_pinjaman_bank to "50000000", R.id.cicilan_lain_bank to "2000000", R.id.sisa_pinjaman_lain_bank to "30000000", R.id.sisa_bulan_lain_bank to "15")) type(id, text)
        submit()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Terimakasih telah mengajukan pinjaman" }
        // The title carries the name the server holds for the borrower (GET /api/borrower/setting).
        assertEquals("Budi Santoso - Modal kerja", StubServer.state.loans.single().projectName)
    }

    @Test
    fun financesAboveWhatAnIntHoldsAreSent() {
        fillInvoiceLoan()
        // 3,000,000,000 is above Int's maximum of 2,147,483,647, so it must be sent without
        // passing through an Int.
        type(R.id.total_aset, "3000000000")
        submit()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Terimakasih telah mengajukan pinjaman" }
        assertEquals(1, StubServer.state.loans.size)
    }

    @Test
    fun emptyPurposeAndMissingConsentAreRefusedOnScreen() {
        fillInvoiceLoan()
        type(R.id.tujuan_pinjaman, "")
        row(R.id.form_check_box_ajukan).findViewById<CheckBox>(R.id.text_checkbox).isChecked = false
        submit()
        // Idling 500 ms gives any request time to reach the stub, so an empty loans list means
        // nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Tujuan Pinjaman harus diisi", row(R.id.tujuan_pinjaman).findViewById<EditText>(R.id.input_text).error.toString())
        assertEquals("Silahkan Check Jika Menyetujui Ketentuan Tersebut", row(R.id.form_check_box_ajukan).findViewById<TextView>(R.id.alert_checkbox).text.toString())
        assertTrue(StubServer.state.loans.isEmpty())
    }

    @Test
    fun propertyCollateralSendsItsProvinceAndCity() {
        fillInvoiceLoan()
        row(R.id.jaminan).findViewById<RadioButton>(R.id.radio_individu).performClick()
        pick(R.id.tipe_jaminan, "Properti")
        // Choosing "Properti" is what reveals the property block.
        assertEquals(View.VISIBLE, row(R.id.layout_jaminan_properti).visibility)
        // The province spinner, now shown, reports its placeholder and loads an empty city list first.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        pick(R.id.bentuk_jaminan_properti, "Gedung")
        type(R.id.alamat_lengkap_jaminan_properti, "Jl. Merdeka 1")
        val kota = spinner(R.id.kota_jaminan_properti)
        // Reads the current labels each time it is called, so it reflects the latest city answer.
        fun cities() = (0 until kota.count).map { kota.getItemAtPosition(it) }
        pick(R.id.provinsi_jaminan_properti, "Jawa Barat")
        idleUntil { "Kota Bandung" in cities() }
        // The province may be reported twice; a later city answer would replace the list again.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // A second pick offers that province's cities only, once each.
        pick(R.id.provinsi_jaminan_properti, "DI Yogyakarta")
        idleUntil { "Kota Yogyakarta" in cities() }
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // The list is exactly the placeholder plus RefData's cities of "34" in order, so no Jawa
        // Barat city is left and none appears twice.
        assertEquals(listOf("-Pilih Salah Satu-") + RefData.cities.getValue("34").map { it.name }, cities())
        pick(R.id.kota_jaminan_properti, "Kota Yogyakarta")
        type(R.id.nominal_jaminan_properti, "500000000")
        type(R.id.detail_jaminan_properti, "SHM, 200 m2")
        submit()
        val alert = row(R.id.alert_ajukan_pinjaman).findViewById<TextView>(R.id.alert_text)
        // Waits for either outcome, the toast on success or the alert on a server refusal.
        idleUntil { ShadowToast.getTextOfLatestToast() != null || alert.text.isNotEmpty() }
        // An empty alert shows the server did not refuse the collateral.
        assertEquals("", alert.text.toString())
        assertTrue(StubServer.state.loans.single().jaminan)
    }
}
