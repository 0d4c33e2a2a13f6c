/*
 * Covers the e-wallet and withdrawal flow reached by tapping the dashboard balance. Each test
 * starts from 500 000 and an RDL; a test adds a withdrawal account only when it needs one.
 * `openEwallet` goes dashboard → e-wallet, and `openTarikDana` continues to the withdrawal screen.
 * Each step builds the next activity from the intent the previous one started. Results are checked
 * on screen and in the stub's account: balance and activities. The intent queue is read with
 * `nextStartedActivity`, which removes what it returns.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.ewallet.EwalletActivity
import id.co.drateria.ui.lenderMain.ewallet.SuccessWithdrawalActivity
import id.co.drateria.ui.lenderMain.ewallet.TarikDanaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.Account
import stubs.BankAccount
import stubs.RDL_BANK_NAME
import stubs.StubServer
import java.time.Duration

/** E-wallet and withdrawal, reached from the dashboard's balance. */
@RunWith(RobolectricTestRunner::class)
class LenderEwalletTest {
    /**
     * The one stub account; its balance and activity list show whether a withdrawal went through.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
        // 500 000 sits between the 50 000 minimum and the 600 000 attempt refused below.
        lender.balance = 500_000
        // The RDL number is expected in the top-up instructions on the e-wallet screen.
        lender.banks.add(BankAccount("009", RDL_BANK_NAME, "Budi Santoso", "9881234567", isRdl = true))
    }

    /** Dashboard → tap the balance → the e-wallet, once its accounts have loaded. */
    private fun openEwallet(): EwalletActivity {
        // Built without a direction extra, so it opens on the dashboard whose balance is tapped
        // next.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val balance = main.findViewById<TextView>(R.id.txt_warning_dana)
        // Waiting for the drawn balance ensures the click listener is set.
        idleUntil { balance.text == "IDR 500.000" }
        balance.performClick()
        val ewallet = Robolectric.buildActivity(EwalletActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The instructions text is filled after the account request returns; empty means not
        // loaded yet.
        idleUntil { ewallet.findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).text.isNotEmpty() }
        return ewallet
    }

    /** E-wallet → "Tarik" → the withdrawal screen, with the main account and the fee loaded. */
    private fun openTarikDana(): TarikDanaActivity {
        // Only reaches the withdrawal screen when a withdrawal account exists; otherwise the
        // e-wallet shows a dialog instead.
        val ewallet = openEwallet()
        ewallet.findViewById<View>(R.id.btn_tarik).performClick()
        // Peeks rather than pops, so the intent stays queued for the next line.
        idleUntil { shadowOf(ewallet).peekNextStartedActivity() != null }
        val tarik = Robolectric.buildActivity(TarikDanaActivity::class.java, shadowOf(ewallet).nextStartedActivity).setup().get()
        // An adapter on the account list means the withdrawal screen has its account data.
        idleUntil { tarik.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_akun_bank).adapter != null }
        return tarik
    }

    /**
     * Sets the amount and taps withdraw; validation and the request follow from the tap.
     */
    private fun TarikDanaActivity.withdraw(amount: String) {
        findViewById<EditText>(R.id.nominal).setText(amount)
        findViewById<View>(R.id.btn_tarik).performClick()
    }

    /**
     * Null when the activity has started nothing since the last call.
     */
    private fun started(activity: AppCompatActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun ewalletShowsBalanceAndTopUpInstructions() {
        val ewallet = openEwallet()
        assertEquals("IDR 500.000", ewallet.findViewById<TextView>(R.id.txt_warning_dana).text)
        val bni = ewallet.findViewById<View>(R.id.bni)
        val description = bni.findViewById<TextView>(R.id.item_description)
        // Both the first bank's and the other banks' instructions include the RDL number.
        assertTrue(description.text.contains("9881234567"))
        assertTrue(ewallet.findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).text.contains("9881234567"))
        // The instructions start folded; tapping the row unfolds them.
        assertEquals(View.GONE, description.visibility)
        bni.performClick()
        assertEquals(View.VISIBLE, description.visibility)
    }

    @Test
    fun withoutMainAccountTarikShowsTheDialog() {
        val ewallet = openEwallet()
        ewallet.findViewById<View>(R.id.btn_tarik).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(AkunBankActivityLender::class.java.name, started(ewallet)!!.component!!.className)
    }

    @Test
    fun withdrawalToAnotherBankPaysTheFeeAndReturnsToTheDashboard() {
        // A withdrawal account at another bank, which is expected to cost a 6 500 fee.
        lender.banks.add(BankAccount("014", "Bank Central Asia (BCA)", "Budi Santoso", "5270001111", utama = true))
        val tarik = openTarikDana()
        idleUntil { tarik.findViewById<TextView>(R.id.txt_biaya).text == "6500" }
        tarik.withdraw("100000")
        // The field reformats 100000 as "IDR100.000", with no space.
        assertEquals("IDR100.000", tarik.findViewById<EditText>(R.id.nominal).text.toString())
        // Net amount: 100 000 − 6 500 = 93 500.
        assertEquals("IDR 93.500", tarik.findViewById<TextView>(R.id.txt_total).text)
        idleUntil { tarik.isFinishing }
        val success = started(tarik)!!
        assertEquals(SuccessWithdrawalActivity::class.java.name, success.component!!.className)
        // The balance drops by the full 100 000, 500 000 → 400 000, and the ledger records 100
        // 000, not the net 93 500.
        assertEquals(400_000L, lender.balance)
        assertEquals(100_000L, lender.activities.single().nominal)

        val done = Robolectric.buildActivity(SuccessWithdrawalActivity::class.java, success).setup().get()
        // The success screen returns to the dashboard by itself after about three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val home = started(done)!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("beranda", home.getStringExtra("direction"))
    }

    @Test
    fun withdrawalBelowMinimumOrOverBalanceIsRefused() {
        // A withdrawal account that uses the RDL's bank name with its own number.
        lender.banks.add(BankAccount("009", RDL_BANK_NAME, "Budi Santoso", "0123456789", utama = true))
        val tarik = openTarikDana()
        tarik.withdraw("40000")
        // 40 000 is under the 50 000 minimum and is refused on the screen.
        assertEquals("Minimal penarikan dana Rp 50.000", tarik.findViewById<TextView>(R.id.alert_text_nominal).text)

        // 600 000 exceeds the 500 000 balance; the refusal message appears only after a wait.
        tarik.withdraw("600000")
        val mssg = tarik.findViewById<TextView>(R.id.mssg)
        idleUntil { mssg.visibility == View.VISIBLE }
        assertEquals("Saldo tidak mencukupi", mssg.text)
        // Balance and ledger stay untouched after both refusals.
        assertEquals(500_000L, lender.balance)
        assertTrue(lender.activities.isEmpty())
    }
}
