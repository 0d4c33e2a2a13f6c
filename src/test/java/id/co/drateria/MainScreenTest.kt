/*
 * Drives MainActivity and the hand-off screen under Robolectric after `logIn` has gone through
 * LoginActivity against StubServer. Each test seeds `StubServer.state` before building the
 * activity, so that the first requests already see that data. Badges, texts and the account tab
 * fill in only after server answers arrive on other threads. The tests therefore poll with
 * `idleUntil` rather than asserting straight after `setup()`. The helpers `main` and
 * `destinations` build the activity and read the tab ids of its nav graph.
 */
package id.co.drateria

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import id.co.drateria.ui.DetailCaraPembayaran
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.borrowerMain.akun.AkunBankActivityBorrower
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.akun.UbahPasswordActivityLender
import id.co.drateria.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.CartItem
import stubs.Loan
import stubs.StubServer
import java.time.Duration
import java.time.OffsetDateTime

/** The main screen of each user type with its tabs and badges, log out, forced log out, and the hand-off screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = startStub()

    /**
     * Builds a MainActivity taken through create, start and resume, optionally carrying a
     * "direction" extra that picks the tab it opens on.
     */
    private fun main(direction: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // The extra is added only for a non-null direction, so `main()` gives an intent without
        // the key at all.
        direction?.let { intent.putExtra("direction", it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the ids of the graph's nodes, so `containsAll` checks that the four tabs exist
     * whatever other destinations the graph also holds.
     */
    private fun destinations(main: MainActivity, host: Int) = main.findNavController(host).graph.map { it.id }.toSet()

    @Test
    fun borrowerMainShowsItsTabsAndThePaymentBadge() {
        logIn("BK")
        val s = StubServer.state
        // The active loan with `disbursedAt` set is added before the activity exists, so the
        // payment tab's badge is computed from it on the first fetch.
        s.loans.add(Loan("L-1", s.accounts.single(), 3_000_000, "Toko Kue", 3).apply { status = "aktif"; disbursedAt = OffsetDateTime.now() })
        val main = main()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view_borrower)
        // The badge is set from a server answer, so it is read in a polling loop; a badge that
        // never reaches 3 fails with "timed out".
        idleUntil { nav.getBadge(R.id.navigation_bayar_borrower)?.number == 3 }
        assertNotNull(main.findViewById<View>(R.id.toolbar_borrower))
        assertNotNull(main.findViewById<View>(R.id.btn_aktivitas))
        assertTrue(destinations(main, R.id.nav_host_borrower_fragment).containsAll(setOf(R.id.navigation_beranda_borrower,
            R.id.navigation_pinjaman_borrower, R.id.navigation_bayar_borrower, R.id.navigation_akun_borrower)))
        // With no direction extra, the borrower host stays on its home tab.
        assertEquals(R.id.navigation_beranda_borrower, main.findNavController(R.id.nav_host_borrower_fragment).currentDestination!!.id)
    }

    @Test
    fun lenderMainShowsTkbTheCartBadgeAndTheTabOfItsDirection() {
        logIn("LI")
        val s = StubServer.state
        val lender = s.accounts.single()
        // One borrower loan is shared by both cart items, so the cart holds two rows and the
        // bottom navigation badge should show 2.
        val loan = Loan("L-1", s.addAccount("BK", "toko@example.com", "x", status = 1), 10_000_000, "Toko Kue", 6)
        s.carts.add(CartItem("C-1", lender, loan, 1_000_000))
        s.carts.add(CartItem("C-2", lender, loan, 500_000))
        val main = main("akun")
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view_lender)
        // Both the badge and the TKB text are filled after server answers, so the wait covers both
        // before any assertion.
        idleUntil { nav.getBadge(R.id.navigation_keranjang_lender)?.number == 2 && main.findViewById<TextView>(R.id.text_tkb).text.isNotEmpty() }
        assertEquals("TKB: 100.0 %", main.findViewById<TextView>(R.id.text_tkb).text)
        // The toolbar's own notification button and cart badge stay hidden for a lender, while the
        // cart count appears on the bottom navigation instead.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_notif).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.cart_badge).visibility)
        assertTrue(main.findViewById<View>(R.id.btn_keranjang).isEnabled)
        assertTrue(destinations(main, R.id.nav_host_lender_fragment).containsAll(setOf(R.id.navigation_beranda_lender,
            R.id.navigation_pinjaman_lender, R.id.navigation_keranjang_lender, R.id.navigation_akun_lender)))
        // The "akun" direction moves the lender host to the account tab and also marks that menu
        // item as checked.
        assertEquals(R.id.navigation_akun_lender, main.findNavController(R.id.nav_host_lender_fragment).currentDestination!!.id)
        assertTrue(nav.menu.findItem(R.id.navigation_akun_lender).isChecked)
    }

    @Test
    fun logOutFromTheAccountTabReturnsToLogin() {
        logIn("BK")
        val main = main()
        // This clears whatever setup started, so that `nextStartedActivity` below is the activity
        // started by the logout click.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<BottomNavigationView>(R.id.nav_view_borrower).selectedItemId = R.id.navigation_akun_borrower
        // The logout view exists only once the account fragment is inflated, hence the wait before
        // clicking it.
        idleUntil { main.findViewById<View>(R.id.keluar) != null }
        main.findViewById<View>(R.id.keluar).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // Logging out must remove the session keys that `logIn` left in Hawk.
        assertFalse(Hawk.contains("token") || Hawk.contains("userType") || Hawk.contains("status"))
    }

    @Test
    fun anExpiredSessionLogsOut() {
        logIn("BK")
        // With its tokens cleared, the server no longer knows the token stored by `logIn`, so
        // MainActivity's first request is refused.
        StubServer.state.tokens.clear()
        val main = main()
        idleUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(Hawk.contains("token") || Hawk.contains("userType") || Hawk.contains("status"))
    }

    /** Each direction opens its screen (with the extra it hands on) once the wait is over, and the hand-off screen closes. */
    @Test
    fun progressHandsOffByDirection() {
        // Each case pairs a direction with the activity expected next and the "direction" extra
        // that activity should receive. A null direction expects MainActivity opened with
        // "pembayaran".
        val cases = listOf(
            "main" to (MainActivity::class.java to null), "hapus_pembayaran" to (MainActivity::class.java to "keranjang_lender"),
            "bank_account_borrower" to (AkunBankActivityBorrower::class.java to null), "pendanaanku" to (MainActivity::class.java to "pendanaanku"),
            "cara_bayar" to (DetailCaraPembayaran::class.java to null), "bank_account_lender" to (AkunBankActivityLender::class.java to null),
            "pembayaran_lender" to (MainActivity::class.java to "keranjang_lender"), "verification" to (MainActivity::class.java to null),
            "ubahpassword" to (UbahPasswordActivityLender::class.java to null), null to (MainActivity::class.java to "pembayaran")
        )
        for ((direction, expected) in cases) {
            val intent = Intent(RuntimeEnvironment.getApplication(), ProgressActivity::class.java).putExtra("direction", direction).putExtra("message", "Kata sandi diubah")
            val progress = Robolectric.buildActivity(ProgressActivity::class.java, intent).setup().get()
            // Advancing the clock 1000 ms lets the hand-off screen's delayed start run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            val next = shadowOf(progress).nextStartedActivity
            // The direction is the assertion message, so a failure names its case ("null" for the
            // null one).
            assertEquals("$direction", expected.first.name, next.component!!.className)
            assertEquals("$direction", expected.second, next.getStringExtra("direction"))
            assertTrue(progress.isFinishing)
            // Only "ubahpassword" passes the message on, under the "message2" key.
            if (direction == "ubahpassword") assertEquals("Kata sandi diubah", next.getStringExtra("message2"))
        }
    }
}
