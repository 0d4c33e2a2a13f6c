/*
 * Seeds one lender invoice in the stub, opens the lender cart on its signing tab and follows the
 * invoice card to the signing screen. The card passes the invoice's docToken as the params extra.
 * While the invoice is unsigned, the signing screen opens the document URL in a browser. Once the
 * stub marks the invoice signed, a fresh signing screen finishes on its own.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.keranjang.ActivityKeranjangLender
import id.co.drateria.ui.lenderMain.keranjang.ActivityLanvira
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.CartItem
import stubs.LenderInvoice
import stubs.Loan
import stubs.StubServer

/** A lender signs the funding agreement of a VA invoice (cart tab "Tanda Tangan"). */
@RunWith(RobolectricTestRunner::class)
class SigningTest {

    @Before
    fun setUp() {
        startStub()
        // Logs in with a single lender account, which the test reads back with single().
        logIn("LI")
    }

    @Test
    fun invoiceOpensItsDocumentUntilSignedThenTheScreenCloses() {
        val lender = StubServer.state.accounts.single()
        // One cart item of 1,000,000 on a loan of 10,000,000, so the invoice total equals that
        // single item.
        val invoice = LenderInvoice(lender, listOf(CartItem("C-1", lender, Loan("1", lender, 10_000_000), 1_000_000)), 1_000_000)
        StubServer.state.lenderInvoices.add(invoice)
        val cart = Robolectric.buildActivity(ActivityKeranjangLender::class.java).setup().get()
        // Index 1 is the "Tanda Tangan" tab that lists the invoices.
        cart.findViewById<ViewPager2>(R.id.vp_keranjang).currentItem = 1
        idleUntil { cart.findViewById<RecyclerView>(R.id.rv_invoice_keranjang)?.adapter != null }
        val list = cart.findViewById<RecyclerView>(R.id.rv_invoice_keranjang)
        // Measuring at 1080 px wide with unbounded height, then laying out, makes the RecyclerView
        // bind its children, so getChildAt(0) is the invoice card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val card = list.getChildAt(0)
        assertEquals("Dokumen siap", card.findViewById<TextView>(R.id.status).text)
        card.findViewById<View>(R.id.total).performClick()
        val sign = shadowOf(cart).nextStartedActivity
        assertEquals(invoice.docToken, sign.getStringExtra("params"))
        // Clears any starts still queued, so the browser intent read below is the signing screen's
        // own start.
        shadowOf(cart.application).clearNextStartedActivities()
        val waiting = Robolectric.buildActivity(ActivityLanvira::class.java, sign).setup().get()
        // peek leaves the intent queued for the next line to take.
        idleUntil { shadowOf(waiting).peekNextStartedActivity() != null }
        val browser = shadowOf(waiting).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://lending-platform.example/doc/${invoice.docToken}", browser.action to browser.dataString)
        // With the invoice marked signed, a second signing screen built from the same intent is
        // expected to close itself.
        invoice.signed = true
        val signed = Robolectric.buildActivity(ActivityLanvira::class.java, sign).setup().get()
        idleUntil { signed.isFinishing }
    }
}
