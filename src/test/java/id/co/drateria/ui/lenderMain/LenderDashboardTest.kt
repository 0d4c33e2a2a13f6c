/*
 * Checks the lender dashboard MainActivity builds after log-in, reading the screen and the Hawk
 * keys it stores. Each test starts the stub, logs in, sets a balance of 1 250 000 and an RDL, and
 * `dashboard()` waits until that balance is drawn, which marks the first load as done. Loans and
 * fundings are added to `StubServer.state` before the activity is built, since the dashboard reads
 * them on start.
 */
package id.co.drateria.ui.lenderMain

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.beranda.AutoLendingActivity
import id.co.drateria.ui.lenderMain.ewallet.EwalletActivity
import id.co.drateria.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Account
import stubs.BankAccount
import stubs.Funding
import stubs.Loan
import stubs.RDL_BANK_NAME
import stubs.Repayment
import stubs.StubServer
import java.time.LocalDate

/** The lender's dashboard (beranda) as MainActivity shows it after a log-in. */
@RunWith(RobolectricTestRunner::class)
class LenderDashboardTest {
    /**
     * The one account the stub holds after log-in.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
        // Shown as "IDR 1.250.000", with dots grouping thousands, which `dashboard()` waits for.
        lender.balance = 1_250_000
        // Gives the lender an RDL, so the dashboard is expected to store `hasrdl` as true.
        lender.banks.add(BankAccount("009", RDL_BANK_NAME, "Budi Santoso", "9881234567", isRdl = true))
    }

    private fun dashboard(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The `?.` lets the check run before the view exists.
        idleUntil { main.findViewById<TextView>(R.id.txt_warning_dana)?.text == "IDR 1.250.000" }
        return main
    }

    @Test
    fun showsBalanceActiveFundingAndRepaymentsDue() {
        val s = StubServer.state
        // A 10 000 000 loan to another account, which this lender funds with 1 000 000.
        val loan = Loan("L-1", s.addAccount("BI", "toko@example.com", "x", mapOf("nama" to "Toko Kue"), status = 1), 10_000_000, "Modal kerja", 6)
        s.loans.add(loan)
        s.fundings.add(Funding(lender, loan, 1_000_000).apply {
            // Instalments due in 10 and 40 days, 175 000 each.
            repayments.add(Repayment(1, LocalDate.now().plusDays(10).toString(), 175_000))
            repayments.add(Repayment(2, LocalDate.now().plusDays(40).toString(), 175_000))
        })
        val main = dashboard()
        // One funding row marks the funding list as loaded before the summary fields are read.
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_pendanaanku).adapter?.itemCount == 1 }

        assertEquals("Halo, Budi Santoso!", main.findViewById<TextView>(R.id.name).text)
        val outstanding = main.findViewById<View>(R.id.outstanding)
        // Total and disbursed both equal the single funding of 1 000 000.
        assertEquals("IDR 1.000.000", outstanding.findViewById<TextView>(R.id.txt_total_dana).text)
        assertEquals("IDR 1.000.000", outstanding.findViewById<TextView>(R.id.txt_berhasil_disalurkan).text)
        assertEquals("Off", main.findViewById<View>(R.id.menu).findViewById<TextView>(R.id.status).text)
        // "30 Hari" is selected first: only the instalment due in 10 days counts.
        assertEquals(1, main.findViewById<RecyclerView>(R.id.rv_jatuh_tempo).adapter!!.itemCount)
        // Of the two instalments, only the one due in 10 days falls in 30 days, so the total is
        // 175 000 rather than 350 000.
        assertEquals("IDR 175.000", main.findViewById<TextView>(R.id.jumlah).text)
        // The dashboard is expected to store customer id, balance and the RDL flag in Hawk; the
        // account tab's tests wait on `hasrdl`.
        assertEquals(lender.customerId, Hawk.get<String>("customer_id"))
        assertEquals(1_250_000L, Hawk.get<Long>("ewallet"))
        assertEquals(true, Hawk.get<Boolean>("hasrdl"))
    }

    @Test
    fun expiredSessionReturnsToLogin() {
        // A token the stub never issued, so the dashboard's first request is refused.
        Hawk.put("token", "expired")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clearing the token is the app's reaction to the refusal, and the wait ends only then.
        idleUntil { Hawk.get<String>("token") == null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun balanceOpensEwalletAndMenuOpensAutoLending() {
        val main = dashboard()
        val balance = main.findViewById<View>(R.id.txt_warning_dana)
        // The balance must be on screen for the tap to count.
        assertTrue(balance.isShown)
        balance.performClick()
        assertEquals(EwalletActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.menu).findViewById<View>(R.id.btn_autolending).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AutoLendingActivity::class.java.name, intent.component!!.className)
        // With no auto-lending set, the menu passes status "0" to the auto-lending screen.
        assertEquals("0", intent.getStringExtra("status"))
    }
}
