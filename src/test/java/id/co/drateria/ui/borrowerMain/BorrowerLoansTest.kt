/*
 * Robolectric tests of a BK borrower's dashboard, loan list, loan detail and activity history. The
 * loan() helper seeds StubServer.state with loans built from fixed figures. Each screen is built
 * from MainActivity or from a captured intent, then its texts and list rows are read. The lists
 * are measured and laid out by hand before rows are read, and pull-to-refresh is triggered by
 * calling the layout's listener through reflection.
 */
package id.co.drateria.ui.borrowerMain

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.aktivitas.AktivitasActivityBorrower
import id.co.drateria.ui.borrowerMain.pinjaman.BorrowerDetailPinjamanActivity
import id.co.drateria.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Account
import stubs.Loan
import stubs.StubServer
import java.time.OffsetDateTime

/** A BK borrower's dashboard, loans, loan detail and activity history, reached from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class BorrowerLoansTest {
    /**
     * The single account logIn created. Loans are attached to it and its status and profile are
     * changed in place.
     */
    private lateinit var borrower: Account

    @Before
    fun setUp() {
        startStub()
        logIn("BK")
        borrower = StubServer.state.accounts.single()
    }

    /** 12 000 000 over 12 months at 12 % flat: 1 120 000 a month; an active loan was disbursed [monthsAgo] months and 20 days ago. */
    private fun loan(id: String, status: String = "aktif", monthsAgo: Long = 0, paid: Int = 0) =
        Loan(id, borrower, 12_000_000, "Warung $id", 12).apply {
            this.status = status
            bunga = 12.0
            creditRating = "A"
            if (status == "aktif") disbursedAt = OffsetDateTime.now().minusMonths(monthsAgo).minusDays(20)
            // Instalment k is marked paid on the date k months after disbursal.
            for (k in 1..paid) this.paid[k] = disbursedAt!!.plusMonths(k.toLong())
            StubServer.state.loans.add(this)
        }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads the text of a TextView inside an included layout, because the same child ids recur
     * across includes.
     */
    private fun View.text(include: Int, child: Int) = findViewById<View>(include).findViewById<TextView>(child).text.toString()

    /** The row views of a list (laid out by hand: the looper's frames are not run). */
    private fun RecyclerView.row(i: Int): View {
        // Fixed width and unspecified height lay out every row, so getChildAt(i) matches adapter
        // position i.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(i)
    }

    private fun loansTab(): MainActivity {
        val main = main()
        main.findViewById<BottomNavigationView>(R.id.nav_view_borrower).selectedItemId = R.id.navigation_pinjaman_borrower
        // The loans fragment sets its adapter after its request returns, so this waits for the
        // adapter before any test reads the list.
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)?.adapter != null }
        return main
    }

    @Test
    fun dashboardShowsTotalsAndDueInstalments() {
        loan("1")
        loan("2", status = "pengajuan")
        val main = main()
        val root = main.window.decorView
        idleUntil { root.text(R.id.title_name_card, R.id.name_user) == "Budi Santoso" }

        assertEquals("IDR 12.000.000", root.text(R.id.title_name_card, R.id.valuetotal))
        assertEquals("1", root.text(R.id.menu_icon1, R.id.title_amount_card))
        assertEquals("IDR 0", root.text(R.id.menu_icon2, R.id.title_amount_card))
        assertEquals("1", root.text(R.id.menu_icon3, R.id.title_amount_card))
        // All 12 instalments of 1 120 000 are still unpaid: 12 × 1 120 000 = 13 440 000.
        assertEquals("IDR 13.440.000", root.text(R.id.menu_icon4, R.id.title_amount_card))
        // Instalment 1 falls one month after a disbursal 20 days ago, about 10 days ahead, so the
        // 30-day window holds one instalment.
        assertEquals("Total Pinjaman Jatuh Tempo dalam 30 Hari : IDR 1.120.000", root.text(R.id.subtitle, R.id.subtitle_text))
        val due = main.findViewById<RecyclerView>(R.id.rv_pinjaman)
        assertEquals(1, due.adapter!!.itemCount)

        val chips = listOf(R.id.title_jatuh_tempo_30 to R.id.circular, R.id.title_jatuh_tempo_60 to R.id.square, R.id.title_jatuh_tempo_90 to R.id.square)
            .map { (include, button) -> main.findViewById<View>(include).findViewById<Button>(button) }
        assertEquals(listOf("30H", "60H", "90H"), chips.map { it.text.toString() })
        // A width above zero shows the chips were laid out by the activity's setup.
        assertTrue(chips.all { it.width > 0 })
        chips[1].performClick()
        // Asserted right after the click. The 60-day window adds instalment 2, about 40 days
        // ahead: 2 × 1 120 000 = 2 240 000.
        assertEquals(2, due.adapter!!.itemCount)
        assertEquals("Total Pinjaman Jatuh Tempo dalam 60 Hari : IDR 2.240.000", root.text(R.id.subtitle, R.id.subtitle_text))

        // Paying from the dashboard restarts MainActivity with direction "pembayaran".
        due.row(0).findViewById<Button>(R.id.button_bayar).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("pembayaran", next.getStringExtra("direction"))
    }

    @Test
    fun dashboardTakesTheServersStatusWithItsBanner() {
        borrower.status = 2
        val main = main()
        val root = main.window.decorView
        // The status the server returns is written to Hawk, so waiting on that key shows the
        // response has been applied.
        idleUntil { Hawk.get<Int>("status") == 2 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.verify).visibility)
        assertEquals("Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun.", root.text(R.id.verify, R.id.subtitle_text))

        borrower.status = 5
        // The server's status changes to 5 only in memory, and the screen picks it up only on
        // refresh.
        refresh(main.findViewById(R.id.itemsswipetorefresh))
        idleUntil { Hawk.get<Int>("status") == 5 }
        assertEquals("Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja.", root.text(R.id.verify, R.id.subtitle_text))
    }

    @Test
    fun myLoansPagesTenAtATime() {
        // 13 loans fill one page of 10 and a second page of 3.
        for (i in 1..13) loan("A$i")
        val main = loansTab()
        val list = main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)
        val paging = main.findViewById<View>(R.id.pagination)
        idleUntil { list.adapter!!.itemCount == 10 }
        // The last loan added appears first.
        assertEquals("Warung A13", list.row(0).findViewById<TextView>(R.id.v_project_name).text)

        paging.findViewById<Button>(R.id.next).performClick()
        // Asserted right after the click with no wait, so the page change happens within the
        // click.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("2", paging.findViewById<TextView>(R.id.paging).text)
        paging.findViewById<Button>(R.id.next).performClick()
        // Tapping next on the last page leaves the page number unchanged.
        assertEquals("2", paging.findViewById<TextView>(R.id.paging).text)
        paging.findViewById<Button>(R.id.prev).performClick()
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("1", paging.findViewById<TextView>(R.id.paging).text)
    }

    @Test
    fun myLoansFilterByStateAndShowAnEmptyList() {
        loan("1")
        loan("2", status = "pengajuan")
        loan("3", status = "tolak")
        val main = loansTab()
        val list = main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)
        val filter = main.findViewById<View>(R.id.filter).findViewById<Spinner>(R.id.dropdown_value_pinjaman)
        idleUntil { list.adapter!!.itemCount == 3 }
        // Pending and rejected applications have no detail to open.
        assertEquals(false, list.row(1).findViewById<Button>(R.id.button_detail_pin).isEnabled)

        // Position 3 of the filter keeps only the rejected loan. Position 4 matches none, and the
        // page number stays "1".
        filter.setSelection(3)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals("DITOLAK", list.row(0).findViewById<TextView>(R.id.value_status).text)
        assertEquals(View.GONE, list.row(0).findViewById<Button>(R.id.button_detail_pin).visibility)

        filter.setSelection(4)
        idleUntil { list.adapter!!.itemCount == 0 }
        assertEquals("1", main.findViewById<View>(R.id.pagination).findViewById<TextView>(R.id.paging).text)
    }

    @Test
    fun loanDetailShowsThePaymentSchedule() {
        // Disbursed one month and 20 days ago, with instalment 1 paid.
        loan("1", monthsAgo = 1, paid = 1)
        borrower.profile["tanggal_berdiri"] = "2015-03-07"
        val main = loansTab()
        val list = main.findViewById<RecyclerView>(R.id.rv_pinjaman_list)
        idleUntil { list.adapter!!.itemCount == 1 }
        list.row(0).findViewById<Button>(R.id.button_detail_pin).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("1", intent.getStringExtra("loan_id"))

        val detail = Robolectric.buildActivity(BorrowerDetailPinjamanActivity::class.java, intent).setup().get()
        val schedule = detail.findViewById<RecyclerView>(R.id.rv_detail_pembayaran_list)
        idleUntil { schedule.adapter != null }
        val root = detail.window.decorView
        assertEquals("Warung 1", root.text(R.id.detail_lay, R.id.viewnamestat))
        assertEquals("IDR 12.000.000", root.text(R.id.detail_lay, R.id.valuenomjml))
        assertEquals("12 Bulan", root.text(R.id.detail_lay, R.id.valuetenor))
        assertTrue(listOf(R.id.viewnamestat, R.id.valuenomjml, R.id.valuetenor).all { detail.findViewById<View>(it).isShown })
        // Only month and year are shown, with a trailing space, from the profile's "2015-03-07".
        assertEquals("Mar 2015 ", root.text(R.id.detail_lay, R.id.valueberdiripada))
        assertEquals("IDR 1.120.000", root.text(R.id.detail_lay2, R.id.valuepinjlanc))
        // The 11 unpaid instalments: 11 × 1 120 000 = 12 320 000. The field above shows the one
        // paid instalment.
        assertEquals("IDR 12.320.000", root.text(R.id.detail_lay2, R.id.valuepinjter))
        assertEquals(12, schedule.adapter!!.itemCount)
        assertEquals("Terbayar", schedule.row(0).findViewById<TextView>(R.id.satus).text)
        // Twelve rows, one per instalment. Only instalment 1 is paid.
        assertEquals("Belum Bayar", schedule.row(1).findViewById<TextView>(R.id.satus).text)
    }

    @Test
    fun loanDetailRefusedOrSessionExpired() {
        // No loan "99" exists, and the server's error message appears in the detail banner.
        val refused = Robolectric.buildActivity(BorrowerDetailPinjamanActivity::class.java, Intent().putExtra("loan_id", "99")).setup().get()
        idleUntil { refused.findViewById<View>(R.id.verify_detail).visibility == View.VISIBLE }
        assertEquals("Internal Server Error", refused.window.decorView.text(R.id.verify_detail, R.id.subtitle_text))

        // Clearing every issued token makes the stored token unknown to the server.
        StubServer.state.tokens.clear()
        val expired = Robolectric.buildActivity(BorrowerDetailPinjamanActivity::class.java, Intent().putExtra("loan_id", "1")).setup().get()
        // peek rather than next, so polling does not consume the intent. The session is dropped to
        // LoginActivity and the token is removed from Hawk.
        idleUntil { shadowOf(expired).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertNull(Hawk.get<String>("token"))
    }

    @Test
    fun activityHistoryPagesAndRefreshes() {
        // Eleven of the twelve instalments are paid, and the history holds 12 items.
        val paidOff = loan("1", monthsAgo = 11, paid = 11)
        val main = main()
        main.findViewById<View>(R.id.btn_aktivitas).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AktivitasActivityBorrower::class.java.name, intent.component!!.className)

        val aktivitas = Robolectric.buildActivity(AktivitasActivityBorrower::class.java, intent).setup().get()
        val label = aktivitas.findViewById<View>(R.id.dropdown).findViewById<TextView>(R.id.text_dropdown)
        val rows = aktivitas.findViewById<RecyclerView>(R.id.rv_table)
        // Ten items per page by default, so the second page holds items 11 to 12.
        idleUntil { label.text == "1-10 of 12 Item Per Page " }
        assertEquals("Pembayaran cicilan ke-11 Warung 1", rows.row(0).findViewById<TextView>(R.id.keterangan).text)
        assertEquals("IDR 1.120.000", rows.row(0).findViewById<TextView>(R.id.total).text)

        // next1/prev1 and next2/prev2 are two pairs of paging buttons, and both pairs move the
        // same page.
        aktivitas.findViewById<Button>(R.id.next1).performClick()
        assertEquals("11-12 of 12 Item Per Page ", label.text)
        assertEquals(2, rows.adapter!!.itemCount)
        aktivitas.findViewById<Button>(R.id.prev2).performClick()
        assertEquals("1-10 of 12 Item Per Page ", label.text)
        aktivitas.findViewById<Button>(R.id.next2).performClick()
        assertEquals("11-12 of 12 Item Per Page ", label.text)
        aktivitas.findViewById<Button>(R.id.prev1).performClick()
        assertEquals("1-10 of 12 Item Per Page ", label.text)

        // Position 1 of the page-size dropdown shows all 12 items on one page.
        aktivitas.findViewById<View>(R.id.dropdown).findViewById<Spinner>(R.id.dropdown_value).setSelection(1)
        idleUntil { label.text == "1-12 of 12 Item Per Page " }
        assertEquals(12, rows.adapter!!.itemCount)

        // Paying instalment 12 on the server only shows up after a refresh. It becomes the
        // thirteenth item, listed first.
        paidOff.paid[12] = OffsetDateTime.now()
        refresh(aktivitas.findViewById(R.id.itemsswipetorefresh))
        idleUntil { rows.adapter!!.itemCount == 13 }
        assertEquals("Pembayaran cicilan ke-12 Warung 1", rows.row(0).findViewById<TextView>(R.id.keterangan).text)
    }

    /** What a pull-down does: the layout calls its listener. */
    private fun refresh(layout: SwipeRefreshLayout) {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh()
        // directly. This depends on that field name in the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
