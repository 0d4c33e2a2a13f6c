/*
 * Robolectric tests of the BPR deposit flow for a lender. Tests seed the stub server with
 * placements in the offers of stubs/data/deposito.json, then walk the UI: the bottom-navigation
 * deposit item, the "Ya" join screen, the BPR dashboard with its totals and two tabs, each tab's
 * filtered list, and an offer's detail screen where a placement is made. Helpers chain in a fixed
 * order: offeredLender must run before placed or bprDashboard, which both use the lender it
 * stores, and detail builds on bprDashboard. Row views come from row, which lays a list out by
 * hand.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.bpr.LenderDetailBprActivity
import id.co.drateria.ui.lenderMain.bpr.LenderPeluangDepositoFragment
import id.co.drateria.ui.lenderMain.bpr.LenderPendanaanDepositoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Account
import stubs.Placement
import stubs.StubServer
import stubs.depositoOffers

/** BPR deposits: joining from the deposit menu, the deposit dashboard, offers, own deposits, an offer's detail and placing. */
@RunWith(RobolectricTestRunner::class)
class BprDepositTest {
    private lateinit var lender: Account

    @Before
    fun setUp() {
        // Login is left to each test, because one test needs a lender without the deposit menu.
        startStub()
    }

    private fun offeredLender() {
        logIn("LI", showDepositoMenu = true)
        // Stores the single logged-in account; placed reads it, so this must run first.
        lender = StubServer.state.accounts.single()
    }

    /** A placement of the lender's in an offer of stubs/data/deposito.json (DB-1: 3 months at 6 %, DB-2: 6 months at 6.5 %). */
    private fun placed(offerId: String, nominal: Long, status: Int, bilyet: String? = null) {
        val offer = depositoOffers.first { it.deposito_bpr_id == offerId }
        // Ids are "P-" plus the current count, so successive placements get P-0, P-1 and so on and
        // stay distinct.
        StubServer.state.placements.add(Placement("P-${StubServer.state.placements.size}", lender, offer, nominal, "", status).apply { noBilyet = bilyet })
    }

    /** Dashboard → the deposit menu → "Ya" on the join screen; the BPR dashboard once its totals have arrived. */
    private fun bprDashboard(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_verification_bpr).performClick()
        idleUntil { main.findViewById<View>(R.id.btn_yes) != null }
        main.findViewById<View>(R.id.btn_yes).performClick()
        // The first total fills only when the server's totals arrive, so once it has text the
        // dashboard and its tabs are ready.
        idleUntil { main.findViewById<View>(R.id.lender_bpr)?.findViewById<TextView>(R.id.idrview)?.text?.isNotEmpty() == true }
        return main
    }

    private inline fun <reified T : Fragment> MainActivity.page(): View {
        // Reified so that "is T" can be checked at run time; returns the view of the first
        // fragment of that type once one has a view.
        idleUntil { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.first { it is T }.requireView()
    }

    /** The row views of a list (laid out by hand: the looper's frames are not run). */
    private fun RecyclerView.row(i: Int): View {
        // Width is fixed at 1080 px and height left unspecified, so the list is measured tall
        // enough to lay out its rows and child i is row i; getChildAt gives null for an index with
        // no child.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(i)
    }

    private fun View.list() = findViewById<RecyclerView>(R.id.rv_pendanaan_list)

    @Test
    fun depositMenuJoinsTheProgrammeAndOpensTheBprDashboard() {
        offeredLender()
        val main = bprDashboard()
        assertEquals(R.id.navigation_bpr_lender, main.findNavController(R.id.nav_host_lender_fragment).currentDestination!!.id)
    }

    @Test
    fun depositMenuIsHiddenUnlessTheServerOffersDeposits() {
        logIn("LI")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.findViewById<RecyclerView>(R.id.pager)?.adapter != null }
        // Logged in without showDepositoMenu, the deposit item stays in the menu but is not
        // visible.
        assertFalse(main.findViewById<BottomNavigationView>(R.id.nav_view_lender).menu.findItem(R.id.navigation_verification_bpr).isVisible)
    }

    @Test
    fun bprDashboardTotalsRunningDepositsAndInterestEarned() {
        offeredLender()
        placed("DB-1", 10_000_000, 5)
        placed("DB-2", 20_000_000, 6)
        // Three statuses: as the checks below show, only the status-5 placement counts in the
        // first total, only the status-6 one feeds the interest figure, and the status-0 one is in
        // neither.
        placed("DB-1", 9_000_000, 0)
        val main = bprDashboard()
        val totals = main.findViewById<View>(R.id.lender_bpr)
        assertEquals("IDR 10.000.000", totals.findViewById<TextView>(R.id.idrview).text)
        // 20 000 000 at 6.5 %, less 20 % tax.
        assertEquals("IDR 1.040.000", totals.findViewById<TextView>(R.id.idrview2).text)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // Offers come first and own deposits second, so pager index 1 used later is the
        // own-deposits tab.
        assertEquals(listOf("Peluang Deposito", "Pendanaan Depositoku"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }

    @Test
    fun offersListByTenor() {
        offeredLender()
        val peluang = bprDashboard().page<LenderPeluangDepositoFragment>()
        // Unfiltered, all three offers show; the card at position 1 is the second offer, DB-2.
        idleUntil { peluang.list().adapter?.itemCount == 3 }
        val card = peluang.list().row(1)
        assertEquals("DEP-0002", card.findViewById<TextView>(R.id.txt_id).text)
        assertEquals("BPR Mitra Usaha", card.findViewById<TextView>(R.id.txt_name).text)
        assertEquals("6 Bulan", card.findViewById<TextView>(R.id.txt_tenor).text)
        assertEquals("6.5% p.a", card.findViewById<TextView>(R.id.txt_suku_bunga).text)

        // Spinner position 4 is a tenor choice that leaves one of the three offers; the list is
        // re-queried, so the new count is awaited.
        peluang.findViewById<Spinner>(R.id.dropdown_value_pinjaman).setSelection(4)
        idleUntil { peluang.list().adapter?.itemCount == 1 }
        assertEquals("BPR Dana Makmur", peluang.list().row(0).findViewById<TextView>(R.id.txt_name).text)
    }

    @Test
    fun ownDepositsListByStatus() {
        offeredLender()
        // DB-1 is BPR Sejahtera Abadi and DB-2 BPR Mitra Usaha, as the cards below show; only the
        // first has an e-bilyet number.
        placed("DB-1", 10_000_000, 5, "EB-77")
        placed("DB-2", 9_000_000, 0)
        val main = bprDashboard()
        main.findViewById<ViewPager2>(R.id.vp_peluang_deposito).currentItem = 1
        val own = main.page<LenderPendanaanDepositoFragment>()
        // The default filter lists only the status-5 placement, so one of the two shows.
        idleUntil { own.list().adapter?.itemCount == 1 }
        val card = own.list().row(0)
        assertEquals("BPR Sejahtera Abadi", card.findViewById<TextView>(R.id.txt_name).text)
        assertEquals("IDR 10.000.000", card.findViewById<TextView>(R.id.txt_jumlah).text)
        assertEquals("EB-77", card.findViewById<TextView>(R.id.txt_ebilyet).text)
        assertEquals(". Aktif", card.findViewById<TextView>(R.id.txt_status).text)

        // Position 1 switches to the status-0 placement, shown as ". Diulas"; the wait checks the
        // status too, because the count is 1 both before and after.
        own.findViewById<Spinner>(R.id.dropdown_value_pinjaman).setSelection(1)
        idleUntil { own.list().adapter?.itemCount == 1 && own.list().row(0).findViewById<TextView>(R.id.txt_status).text == ". Diulas" }
        assertEquals("BPR Mitra Usaha", own.list().row(0).findViewById<TextView>(R.id.txt_name).text)
    }

    /** Offers tab → the first card's "Lihat detail" → the detail screen, once loaded. */
    private fun detail(): LenderDetailBprActivity {
        val main = bprDashboard()
        val peluang = main.page<LenderPeluangDepositoFragment>()
        idleUntil { peluang.list().adapter?.itemCount == 3 }
        peluang.list().row(0).findViewById<View>(R.id.lihat_detail).performClick()
        // "Lihat detail" starts the detail screen with the offer id as the "id" extra; the test
        // builds that screen itself from the captured intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("DB-1", intent.getStringExtra("id"))
        val detail = Robolectric.buildActivity(LenderDetailBprActivity::class.java, intent).setup().get()
        idleUntil { detail.findViewById<TextView>(R.id.txt_name_bpr).text.isNotEmpty() }
        // Clears the starts recorded so far, so later checks of the next started activity see only
        // what placing triggers.
        shadowOf(detail.application).clearNextStartedActivities()
        // Enters 10 000 000, which is not below the 8 000 000 minimum that the refusal test hits.
        detail.findViewById<EditText>(R.id.textboxDanain).setText("10000000")
        return detail
    }

    @Test
    fun detailCalculatesAndPlacingOpensThePaymentPage() {
        offeredLender()
        val detail = detail()
        assertEquals("3 Bulan | 6.0% p.a", detail.findViewById<TextView>(R.id.txt_tenor).text)
        assertEquals("Bandung Jawa Barat", detail.findViewById<TextView>(R.id.txt_lokasi).text)
        assertEquals("IDR 120.000.000.000", detail.findViewById<TextView>(R.id.txt_aset).text)
        // 6 % of 10 000 000 is 600 000; the 20 % tax on it is 120 000; the total is 10 000 000 +
        // 600 000 − 120 000 = 10 480 000.
        assertEquals("IDR 600.000", detail.findViewById<TextView>(R.id.txt_jml_bunga).text)
        assertEquals("- IDR 120.000", detail.findViewById<TextView>(R.id.txt_jml_pajak).text)
        assertEquals("IDR 10.480.000", detail.findViewById<TextView>(R.id.txt_total_dapat).text)

        // Both consent boxes must be ticked for the tap to go through, as the refusal test shows.
        detail.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        detail.findViewById<CheckBox>(R.id.cb_persetujuan2).isChecked = true
        detail.findViewById<View>(R.id.btn_next).performClick()
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val browser = shadowOf(detail).nextStartedActivity
        val placement = StubServer.state.placements.single()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The payment URL ends with the id the stub gave the new placement, which ties the page to
        // the single placement.
        assertEquals("https://lending-platform.example/xendit/invoice/${placement.id}", browser.dataString)
        assertEquals(10_000_000L to "DB-1", placement.nominal to placement.offer.deposito_bpr_id)
    }

    @Test
    fun placingWithoutTheConsentBoxesOrBelowTheMinimumIsRefusedOnScreen() {
        offeredLender()
        val detail = detail()
        val alert = detail.findViewById<View>(R.id.alert_pengajuan).findViewById<TextView>(R.id.alert_text)
        val before = alert.text.toString()
        detail.findViewById<View>(R.id.btn_next).performClick()
        // With both boxes unticked, each box shows its own error.
        assertEquals("Harus Disetujui Terlebih Dahulu!", detail.findViewById<View>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text)
        assertEquals("Harus Disetujui Terlebih Dahulu!", detail.findViewById<TextView>(R.id.alert_checkbox1).text)
        detail.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        detail.findViewById<CheckBox>(R.id.cb_persetujuan2).isChecked = true
        // 5 000 000 is below the 8 000 000 minimum.
        detail.findViewById<EditText>(R.id.textboxDanain).setText("5000000")
        detail.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("Jumlah Pendanaan Minimal 8.000.000", detail.findViewById<TextView>(R.id.alert_text_nominal).text)
        // Neither tap is sent, so no server answer fills the request's alert.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(before, alert.text.toString())
        assertTrue(StubServer.state.placements.isEmpty())
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }
}
