/*
 * Robolectric tests of the borrower payment tab, the invoice list, the payment-instruction popup
 * and the DetailCaraPembayaran VA screen. setUp seeds one active loan with two unpaid instalments.
 * The tests tick instalments and pick a bank radio, then check the invoice StubServer.state
 * records and the ProgressActivity hand-off back to the payment tab. The last test builds the VA
 * screen directly from a hand-made intent.
 */
package id.co.drateria.ui.borrowerMain

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ms.square.android.expandabletextview.ExpandableTextView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.DetailCaraPembayaran
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BorrowerInvoice
import stubs.Loan
import stubs.StubServer
import java.time.Duration
import java.time.OffsetDateTime

/** A BK borrower pays instalments from the payment tab, sees the invoices, and the VA payment instructions. */
@RunWith(RobolectricTestRunner::class)
class BorrowerPaymentTest {

    @Before
    fun setUp() {
        startStub()
        logIn("BK")
        // 12 000 000 over 12 months at 12 % flat (1 120 000 a month), disbursed 11 months and 20 days ago, 10 paid.
        Loan("1", StubServer.state.accounts.single(), 12_000_000, "Warung 1", 12).apply {
            // Instalment 11 fell due 20 days ago and instalment 12 falls due in about 10 days, so
            // the tab lists two unpaid rows.
            status = "aktif"
            bunga = 12.0
            disbursedAt = OffsetDateTime.now().minusMonths(11).minusDays(20)
            for (k in 1..10) paid[k] = disbursedAt!!.plusMonths(k.toLong())
            StubServer.state.loans.add(this)
        }
    }

    private fun paymentTab(): MainActivity {
        // The "pembayaran" direction extra makes MainActivity open on the payment tab, just as a
        // payment hand-off does.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("direction", "pembayaran")).setup().get()
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)?.adapter != null }
        return main
    }

    /** The row views of a list (laid out by hand: the looper's frames are not run). */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(i)
    }

    /**
     * The confirm button is the button_com inside the included button_konfirmasi_pembayaran
     * layout.
     */
    private fun MainActivity.confirm() =
        findViewById<View>(R.id.button_konfirmasi_pembayaran).findViewById<Button>(R.id.button_com).performClick()

    @Test
    fun payTickedInstalmentsThroughAnInvoice() {
        val main = paymentTab()
        val rows = main.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)
        val total = main.findViewById<View>(R.id.total).findViewById<TextView>(R.id.sum_total)
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals("Warung 1", rows.row(0).findViewById<TextView>(R.id.project_name).text)
        assertEquals("BELUM BAYAR", rows.row(0).findViewById<TextView>(R.id.satus).text)

        rows.row(0).findViewById<CheckBox>(R.id.checkbox).performClick()
        rows.row(1).findViewById<CheckBox>(R.id.checkbox).performClick()
        // Two ticked instalments: 2 × 1 120 000 = 2 240 000.
        assertEquals("IDR 2.240.000", total.text)
        main.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_bca).performClick()
        main.confirm()
        // First waits for the server to record the invoice, then peeks without consuming the
        // intent until the hand-off to ProgressActivity is queued.
        idleUntil { StubServer.state.borrowerInvoices.isNotEmpty() }
        idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == ProgressActivity::class.java.name }

        val invoice = StubServer.state.borrowerInvoices.single()
        // Instalment ids take the form loan id, dash, instalment number. Picking radio_bca
        // recorded channel 3.
        assertEquals(listOf("1-11", "1-12"), invoice.installmentIds)
        assertEquals(3, invoice.channel)
        assertEquals(2_240_000L, invoice.jumlah)
        val progress = shadowOf(main).nextStartedActivity
        assertEquals(ProgressActivity::class.java.name, progress.component!!.className)

        val handOff = Robolectric.buildActivity(ProgressActivity::class.java, progress).setup().get()
        // Runs one second of looper time, so ProgressActivity starts MainActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val back = shadowOf(handOff).nextStartedActivity
        assertEquals("pembayaran", back.getStringExtra("direction"))
        val again = Robolectric.buildActivity(MainActivity::class.java, back).setup().get()
        assertEquals(R.id.navigation_bayar_borrower, again.findViewById<BottomNavigationView>(R.id.nav_view_borrower).selectedItemId)
        val waiting = again.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)
        idleUntil { waiting?.adapter != null }
        // After the invoice, the first instalment row waits for payment instead of showing unpaid.
        assertEquals("TUNGGU PEMBAYARAN", waiting.row(0).findViewById<TextView>(R.id.satus).text)
    }

    @Test
    fun invoicesAndPaymentInstructions() {
        // An existing invoice for instalment 11 of the seeded loan.
        StubServer.state.borrowerInvoices.add(BorrowerInvoice("INV-1001", StubServer.state.accounts.single(), listOf("1-11"), 1_120_000, 0, 1))
        val main = paymentTab()
        // radio_usaha switches the tab from instalments to the invoice list, which loads its own
        // adapter.
        main.findViewById<View>(R.id.radio_usaha).performClick()
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_invoice_pembayaran)?.adapter != null }
        val invoices = main.findViewById<RecyclerView>(R.id.rv_invoice_pembayaran)
        assertEquals(1, invoices.adapter!!.itemCount)
        assertEquals("TUNGGU PEMBAYARAN", invoices.row(0).findViewById<TextView>(R.id.satus).text)
        assertEquals("IDR 1.120.000", invoices.row(0).findViewById<TextView>(R.id.total).text)

        main.findViewById<TextView>(R.id.cara_pembayaran).performClick()
        // The instructions open in a PopupWindow, read through the application shadow's latest
        // popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<Button>(R.id.bca).performClick()
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.method_bca).visibility)
        assertEquals(main.getString(R.string.atm_bca), popup.findViewById<View>(R.id.atm_bca).findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun confirmWithoutSelectionIsRefused() {
        val main = paymentTab()
        // With nothing ticked, the first check stops the request. With a row ticked but no bank
        // chosen, the second check stops it.
        main.confirm()
        assertEquals("Silahkan Pilih Transaksi Terlebih Dahulu", ShadowToast.getTextOfLatestToast())
        val rows = main.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)
        rows.row(0).findViewById<CheckBox>(R.id.checkbox).performClick()
        main.confirm()
        assertEquals("Silahkan Pilih Salah Satu Methode Pembayaran", ShadowToast.getTextOfLatestToast())
        // Only the channels the confirmation handles are offered.
        assertNull(main.findViewById<View>(R.id.radio_button).findViewById<View>(R.id.radio_lain))

        // The server refuses a selection without any of the borrower's unpaid instalments.
        StubServer.state.loans.single().paid[11] = OffsetDateTime.now()
        // Instalment 11 was marked paid on the server after the screen loaded, so the ticked row
        // is no longer unpaid there and the server refuses. No invoice is recorded.
        main.findViewById<View>(R.id.radio_button).findViewById<RadioButton>(R.id.radio_cimb).performClick()
        main.confirm()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Silahkan pilih cicilan yang akan dibayar" }
        assertTrue(StubServer.state.borrowerInvoices.isEmpty())
    }

    @Test
    fun virtualAccountInstructions() {
        // Built by hand and passed in as a parcelable list. The screen shows the "total" extra (1
        // 000 000), not the item's own total.
        val items = arrayListOf(Pembayaran(asuransi = 20_000, cart_id = "C1", jumlah = 1_000_000, project_name = "PT Maju - Warung Kopi", project_uid = "PRJ-7", total = 1_020_000))
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailCaraPembayaran::class.java)
            .putExtra("pokok", 1_000_000L).putExtra("asuransi", 20_000).putExtra("total", 1_000_000)
            .putExtra("bank", 3).putExtra("potongan", 20_000).putParcelableArrayListExtra("array", items)
        val screen = Robolectric.buildActivity(DetailCaraPembayaran::class.java, intent).setup().get()
        // The VA number the screen derives for bank 3 from the intent.
        assertEquals("15555 0812 3456 7890", screen.findViewById<TextView>(R.id.no_va).text)
        assertEquals("Pokok IDR 1.000.000, Asuransi IDR 20.000", screen.findViewById<TextView>(R.id.hitung).text)
        assertEquals("IDR 1.000.000", screen.findViewById<TextView>(R.id.total_bayar).text)
        // Only the instructions for the chosen bank are visible, and the bca section includes part
        // of the VA number.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cimb).visibility)
        assertTrue(screen.findViewById<View>(R.id.bca).findViewById<ExpandableTextView>(R.id.click).text!!.contains("0812 3456 7890"))
        // The row shows only the part of project_name after " - ".
        assertEquals("Warung Kopi", screen.findViewById<RecyclerView>(R.id.rv_detail_pembayaran).row(0).findViewById<TextView>(R.id.project_name).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After one second of looper time the countdown text begins "01:59:5".
        assertTrue(screen.findViewById<TextView>(R.id.textViewTime).text.startsWith("01:59:5"))
    }
}
