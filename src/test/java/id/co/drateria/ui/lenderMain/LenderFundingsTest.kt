/*
 * Follows a lender's own fundings from the Pendanaanku tab through the funding detail and billing
 * notes, and pages the activity ledger. `funding()` adds a disbursed loan with one paid and one
 * upcoming 175 000 instalment to `StubServer.state`; it must run before any screen is built, since
 * screens load on creation. `pendanaanku()` opens MainActivity on the loan section and selects its
 * second tab. Row views are read through `row`, which lays a list out by hand. Each screen is
 * built from the intent the previous one started.
 */
package id.co.drateria.ui.lenderMain

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.pendanaan.CatatanPendanaanActivity
import id.co.drateria.ui.lenderMain.pendanaan.LenderDetailPendanaankuActivity
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Account
import stubs.Activity
import stubs.CollectionNote
import stubs.Funding
import stubs.Loan
import stubs.Repayment
import stubs.StubServer

/** A lender follows own fundings (Pendanaanku → detail → billing notes) and reads the activity ledger. */
@RunWith(RobolectricTestRunner::class)
class LenderFundingsTest {
    /**
     * The one account the stub holds after log-in.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
        // Drops intents from log-in so the first read of a started activity comes from the test's
        // own taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /** A paid funding of 1 000 000 in a disbursed loan (6 months, 12 % p.a., rating A) with two repayments to this lender. */
    private fun funding(statusName: String = "AKTIF", daysLate: Int = 0): Funding {
        // The loan's fields are set on the stub object, so the screens below read them from the
        // server.
        val s = StubServer.state
        val loan = Loan("L-1", s.addAccount("BI", "toko@example.com", "x", mapOf("nama" to "Toko Kue"), status = 1), 10_000_000, "Modal kerja", 6).apply {
            status = "aktif"; bunga = 12.0; fee = 1.0; creditRating = "A"; disbursedAt = OffsetDateTime.now().minusDays(40)
            // `this.` picks the loan's field over the parameter of the same name.
            this.daysLate = daysLate
        }
        s.loans.add(loan)
        // The loan is 10 000 000; this lender's share is 1 000 000, under the given status name.
        return Funding(lender, loan, 1_000_000, statusName).apply {
            // The first instalment was due 10 days ago and is paid; the second falls due in 20
            // days.
            repayments.add(Repayment(1, LocalDate.now().minusDays(10).toString(), 175_000).apply { paid = true })
            repayments.add(Repayment(2, LocalDate.now().plusDays(20).toString(), 175_000))
            s.fundings.add(this)
        }
    }

    /** Pinjaman tab → "Pendanaanku". */
    private fun pendanaanku(): MainActivity {
        // The "pendanaanku" direction makes MainActivity open on the loan section, whose layout
        // holds the tabs.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("direction", "pendanaanku")).setup().get()
        // Two tabs mean the section's fragment is attached; the second tab holds the lender's own
        // fundings.
        idleUntil { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 2 }
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // Lets the tab's fragment start its requests before the test waits on their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main
    }

    /** The row views of a list (laid out by hand). */
    private fun RecyclerView.row(i: Int): View {
        // Measures at 1080 wide with no height bound, then lays out, so that `getChildAt(i)`
        // returns a bound row view.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(i)
    }

    @Test
    fun ownFundingOpensItsDetailWithScheduleAndItsBillingNotes() {
        // Five days late, which the card and detail below are expected to reflect.
        val loan = funding(daysLate = 5).loan
        StubServer.state.collections.add(CollectionNote(loan, "Peminjam berjanji membayar minggu ini", LocalDate.of(2026, 3, 5)))
        val main = pendanaanku()
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_pendanaan_list)?.adapter?.itemCount == 1 }
        val card = main.findViewById<RecyclerView>(R.id.rv_pendanaan_list).row(0)
        assertEquals("Modal kerja", card.findViewById<TextView>(R.id.nama_project).text)
        assertEquals("AKTIF", card.findViewById<TextView>(R.id.status).text)
        assertEquals("IDR 1.000.000", card.findViewById<TextView>(R.id.jumlah_pendanaan).text)
        assertEquals("A", card.findViewById<TextView>(R.id.user_rating).text)
        // A late loan shows the billing-notes button on its card.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.btn_catatanPenagihan).visibility)

        card.findViewById<View>(R.id.btn_detail).performClick()
        val detail = Robolectric.buildActivity(LenderDetailPendanaankuActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { detail.findViewById<RecyclerView>(R.id.rv_jatuh_tempo).adapter != null }
        // The detail shows "Terlambat" for the late loan, not the card's "AKTIF".
        assertEquals("Terlambat", detail.findViewById<TextView>(R.id.status).text)
        assertEquals("PRJ-L-1 | Toko Kue", detail.findViewById<TextView>(R.id.text_ukm).text)
        // 350 000 is both instalments (2 × 175 000); 175 000 below is the one already paid.
        assertEquals("IDR 350.000", detail.findViewById<TextView>(R.id.jml_mendanai).text)
        assertEquals("IDR 175.000", detail.findViewById<TextView>(R.id.jml_pengembalian).text)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rv_jatuh_tempo).adapter!!.itemCount)
        detail.findViewById<View>(R.id.lay_profile).findViewById<View>(R.id.info).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The info tap shows a popup whose text spans three lines.
        val tooltip = shadowOf(detail.application).latestPopupWindow.contentView as TextView
        assertEquals(3, tooltip.text.lines().size)

        // The same card opens the notes screen; its intent is now the next one queued on main.
        card.findViewById<View>(R.id.btn_catatanPenagihan).performClick()
        val notes = Robolectric.buildActivity(CatatanPendanaanActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { notes.findViewById<RecyclerView>(R.id.rv_catatan_pendanaan).adapter != null }
        val note = notes.findViewById<RecyclerView>(R.id.rv_catatan_pendanaan).row(0)
        assertEquals("Peminjam berjanji membayar minggu ini", note.findViewById<TextView>(R.id.tv_catatan_penagihan).text)
        // With one note present, the empty-state banner stays hidden.
        assertEquals(View.GONE, notes.findViewById<View>(R.id.verify_catatan_pendanaan).visibility)
    }

    @Test
    fun historyFilterListsFinishedFundingsApart() {
        // A finished funding: the active list is empty, so `lay_null` appears first.
        funding(statusName = "LUNAS")
        val main = pendanaanku()
        idleUntil { main.findViewById<View>(R.id.lay_null)?.visibility == View.VISIBLE }
        // The spinner's first report fetches "aktif" again; let that answer land before picking "Sejarah".
        val settled = System.currentTimeMillis() + 1000
        // Waits on the wall clock rather than the looper, because the reply is awaited in real
        // time.
        idleUntil { System.currentTimeMillis() > settled }
        // Index 1 is the history filter; `false` turns off animation so selection happens at once.
        main.findViewById<Spinner>(R.id.dropdown_value_filter).setSelection(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_selesai).adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.title_selesai).visibility)
        // The history list's single row carries the funding's status name.
        assertEquals("LUNAS", main.findViewById<RecyclerView>(R.id.rv_selesai).row(0).findViewById<TextView>(R.id.btn_status).text)
    }

    @Test
    fun billingNotesWithoutNotesSayThereAreNone() {
        funding(daysLate = 5)
        // Opened directly with the helper loan's id, which has no notes.
        val notes = Robolectric.buildActivity(CatatanPendanaanActivity::class.java, Intent().putExtra("loan_id", "L-1")).setup().get()
        val banner = notes.findViewById<View>(R.id.verify_catatan_pendanaan)
        idleUntil { banner.visibility == View.VISIBLE }
        assertEquals("Tidak Ada Catatan Penagihan", banner.findViewById<TextView>(R.id.subtitle_text).text)
    }

    @Test
    fun activityHistoryPagesTheLedgerAndShowsThePickedDate() {
        (1..12).forEach { lender.activities.add(Activity("2026-03-%02d 10:00:00".format(it), "Penarikan dana $it", "Withdrawal $it", 10_000, 3_000_000_000L - it * 10_000)) }
        // Twelve ledger entries with balances from 2 999 990 000 down to 2 999 880 000 in steps of
        // 10 000.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.findViewById<View>(R.id.btn_aktivitas) != null }
        main.findViewById<View>(R.id.btn_aktivitas).performClick()
        val screen = Robolectric.buildActivity(AktivitasActivityLender::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_aktivitas)
        // The first page holds 10 of the 12 entries.
        idleUntil { list.adapter!!.itemCount == 10 }
        // The newest entry comes first: entry 12 shows 3 000 000 000 − 12 × 10 000 = 2 999 880
        // 000.
        assertEquals("Penarikan dana 12", list.row(0).findViewById<TextView>(R.id.title).text)
        assertEquals("IDR 2.999.880.000", list.row(0).findViewById<TextView>(R.id.jumlah).text)
        // A slow swipe up at the bottom of the list: the drag ends idle there, which asks for the next page.
        val h = list.height.toFloat()
        // Drags from 80 % to 20 % of the list height over 1.5 s in 500 ms steps, slow enough that
        // it ends without a fling.
        listOf(MotionEvent.ACTION_DOWN to 0.8f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.2f, MotionEvent.ACTION_UP to 0.2f)
            .forEachIndexed { i, (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(0, i * 500L, action, 540f, h * y, 0)) }
        // After the next page loads, all 12 entries are shown.
        idleUntil { list.adapter!!.itemCount == 12 }

        val dari = screen.findViewById<View>(R.id.dari).findViewById<EditText>(R.id.input_date)
        dari.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so month 2 is March, which the field shows as "Mar".
        picker.updateDate(2026, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("05 Mar 2026", dari.text.toString())
    }
}
