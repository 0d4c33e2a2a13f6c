/*
 * Drives the lender's account tab and the screens it opens in Robolectric against an in-process
 * stub server, then checks both the views and the server's state. Each test starts the stub, logs
 * in with "LI" and takes the single resulting account. Through `akunTab`, each test builds
 * MainActivity, waits until the dashboard has stored its Hawk keys, and switches to the account
 * tab. Row clicks are followed by reading the intent they started; `open` turns that intent into
 * the next activity, so screens chain from tab to list to hand-off screen. Setup rows go into
 * `StubServer.state` before the first screen loads, because every screen reads that state when it
 * is built.
 */
package id.co.drateria.ui.lenderMain

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.akun.JaringanAkunActivity
import id.co.drateria.ui.lenderMain.akun.LaporanKeuanganActivity
import id.co.drateria.ui.lenderMain.akun.UbahPasswordActivityLender
import id.co.drateria.ui.lenderMain.beranda.AutoLendingActivity
import id.co.drateria.ui.login.LoginActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.Account
import stubs.BankAccount
import stubs.Funding
import stubs.Loan
import stubs.RDL_BANK_NAME
import stubs.StubServer
import java.time.Duration

/** The lender's account tab and the screens it opens: network, bank accounts, change password, financial reports, logout. */
@RunWith(RobolectricTestRunner::class)
class LenderAccountTest {
    /**
     * The only account on the stub after log-in; tests add banks, fundings and referrals to it and
     * read its password and flags back.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        // The stub must be running before `logIn`, which talks to it.
        startStub()
        logIn("LI")
        // `single()` fails if log-in created more or fewer than one account, so later `addAccount`
        // calls must come after this line.
        lender = StubServer.state.accounts.single()
    }

    /** The main screen on the account tab, after the dashboard has left its Hawk keys (hasrdl). */
    private fun akunTab(): MainActivity {
        // Waiting for "hasrdl" keeps the tab switch from racing the dashboard's own requests.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { Hawk.contains("hasrdl") }
        main.findViewById<BottomNavigationView>(R.id.nav_view_lender).selectedItemId = R.id.navigation_akun_lender
        idleUntil { main.findViewById<View>(R.id.btn_logout) != null }
        // Clears intents queued during start-up, so the first `started` call after this returns
        // the tab's own navigation.
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    /**
     * Clicks a row and builds the activity it launched from the queued intent;
     * `nextStartedActivity` removes that intent, so a second read returns a later one or null.
     */
    private fun <T : Activity> open(from: Activity, row: Int, type: Class<T>): T {
        from.findViewById<View>(row).performClick()
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    /**
     * Pops the oldest intent the activity started, or null when none is queued.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun networkShowsTheCodeAndWhoRegisteredWithItShareableOnceFunded() {
        // A referred account whose `referrer` is this lender, so it is expected as the one row on
        // the network screen.
        StubServer.state.addAccount("LI", "ani@example.com", "Rahasia123", mapOf("nama" to "Ani Wijaya"), status = 1, referrer = lender)
        val main = akunTab()
        var jaringan = open(main, R.id.jaringan, JaringanAkunActivity::class.java)
        val kode = jaringan.findViewById<TextView>(R.id.kode)
        idleUntil { kode.text.isNotEmpty() }
        assertEquals(lender.referalCode, kode.text)
        assertEquals("Mohon melakukan pendanaan untuk mengaktifkan kode referal.",
            jaringan.findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text)
        // Before any funding the code is shown but has no click listener, so it cannot be shared
        // yet.
        assertTrue(!kode.hasOnClickListeners())
        val rv = jaringan.findViewById<RecyclerView>(R.id.rv_content)
        // A view holder exists only after the adapter has data and the list has laid out, so this
        // waits for both.
        idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("Ani Wijaya", rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.nama).text)

        // once the lender has funded a loan the code is shared from the tab and the network screen
        val borrower = StubServer.state.addAccount("BI", "budi@example.com", "Rahasia123", status = 1)
        // A funding of 1 000 000 by this lender; the network screen is expected to treat the
        // lender as funded from here on.
        StubServer.state.fundings.add(Funding(lender, Loan("L-1", borrower, 1_000_000), 1_000_000))
        // A fresh tab is built because the code's visibility is decided when the tab loads, not
        // when server state changes.
        val tab = akunTab().findViewById<TextView>(R.id.txt_refferal_code)
        idleUntil { tab.visibility == View.VISIBLE }
        assertEquals(lender.referalCode, tab.text)
        // Built directly rather than through `open`, since only the screen's own behaviour matters
        // here.
        jaringan = Robolectric.buildActivity(JaringanAkunActivity::class.java).setup().get()
        idleUntil { jaringan.findViewById<View>(R.id.kode).hasOnClickListeners() }
        jaringan.findViewById<View>(R.id.kode).performClick()
        val share = started(jaringan)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the share intent; its text is expected to end with the referral code.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(lender.referalCode!!))
    }

    @Test
    fun eachMenuRowOpensItsScreenAndLogoutEndsTheSession() {
        // Registers a chat app's activity that accepts https views, so the "about us" row can
        // resolve its intent to that package.
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Chat")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(whatsapp)
        pm.addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val main = akunTab()
        val rows = listOf(R.id.akun_bank to AkunBankActivityLender::class.java, R.id.ubah_password to UbahPasswordActivityLender::class.java,
            R.id.jaringan to JaringanAkunActivity::class.java, R.id.aktivitas to AktivitasActivityLender::class.java,
            R.id.auto_lending to AutoLendingActivity::class.java, R.id.laporan_keuangan to LaporanKeuanganActivity::class.java)
        // Each click's intent is popped before the next click, so every assertion sees only the
        // row it just tapped.
        for ((row, screen) in rows) {
            main.findViewById<View>(row).performClick()
            assertEquals(screen.name, started(main).component!!.className)
        }
        // Terms and privacy rows are expected to open plain view intents on these addresses.
        for ((row, url) in listOf(R.id.syarat_ketentuan to "https://lending-app.example/syarat", R.id.kebijakan_privasi to "https://lending-app.example/privasi")) {
            main.findViewById<View>(row).performClick()
            val web = started(main)
            assertEquals(Intent.ACTION_VIEW, web.action)
            assertEquals(url, web.dataString)
        }
        main.findViewById<View>(R.id.tentang_kami).performClick()
        val chat = started(main)
        assertEquals("com.whatsapp", chat.`package`)
        assertEquals("api.whatsapp.com", chat.data!!.host)

        // Logout asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        main.findViewById<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the queued logout work before checking that the token is gone and login is started.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
        assertTrue(!Hawk.contains("token"))
    }

    /**
     * Tokens are cleared only after the dashboard has loaded, so just the account tab's requests
     * meet a dead session.
     */
    @Test
    fun anExpiredSessionOnTheAccountTabReturnsToLogin() {
        // Builds MainActivity by hand instead of `akunTab`, which would switch tabs before the
        // tokens could be cleared.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { Hawk.contains("hasrdl") }
        shadowOf(main).clearNextStartedActivities()
        StubServer.state.tokens.clear()
        main.findViewById<BottomNavigationView>(R.id.nav_view_lender).selectedItemId = R.id.navigation_akun_lender
        // Removal of the stored token marks the moment the app has handled the refused session.
        idleUntil { !Hawk.contains("token") }
        assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    /**
     * The RDL is listed first and the second account starts as the withdrawal one, so rows 0 and 1
     * map to these two.
     */
    @Test
    fun bankAccountsAreAddedMadeWithdrawalAndRepaymentAndDeleted() {
        lender.banks.add(BankAccount("009", RDL_BANK_NAME, "Budi Santoso", "9881234567", isRdl = true))
        lender.banks.add(BankAccount("014", "Bank Central Asia (BCA)", "Budi Santoso", "1234567890", utama = true))
        val main = akunTab()

        // Waits until the list shows as many rows as the server has banks and the activity's own
        // list is filled, so row indexes match `lender.banks`.
        fun openList(from: Activity = main, row: Int = R.id.akun_bank): AkunBankActivityLender {
            val bank = open(from, row, AkunBankActivityLender::class.java)
            idleUntil { (bank.findViewById<RecyclerView>(R.id.rv_akun_bank).adapter?.itemCount ?: 0) == lender.banks.size && bank.mutableListBank.isNotEmpty() }
            return bank
        }
        // Scrolls first because a view holder exists only for rows that have been laid out.
        fun row(bank: AkunBankActivityLender, i: Int): View {
            val rv = bank.findViewById<RecyclerView>(R.id.rv_akun_bank)
            rv.scrollToPosition(i)
            idleUntil { rv.findViewHolderForAdapterPosition(i) != null }
            return rv.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Taps a row button, confirms in the custom dialog, and expects the list to close and hand
        // off to the progress screen with the direction "bank_account_lender", which it builds and
        // returns.
        fun change(bank: AkunBankActivityLender, i: Int, button: Int): ProgressActivity {
            row(bank, i).findViewById<View>(button).performClick()
            ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_ya).performClick()
            idleUntil { bank.isFinishing }
            val next = started(bank)
            assertEquals("bank_account_lender", next.getStringExtra("direction"))
            return Robolectric.buildActivity(ProgressActivity::class.java, next).setup().get()
        }

        // the RDL shows its wallet and can be neither deleted nor made the withdrawal account
        var bank = openList()
        // Only the RDL row is expected to show the wallet and hide delete.
        assertEquals(View.VISIBLE, row(bank, 0).findViewById<View>(R.id.wallet).visibility)
        assertEquals(View.GONE, row(bank, 0).findViewById<View>(R.id.btn_hapus).visibility)
        assertEquals(View.VISIBLE, row(bank, 1).findViewById<View>(R.id.icon_utama).visibility)

        // add: with an RDL the box makes the new account the withdrawal one; the list reloads
        bank.findViewById<View>(R.id.tambah_akunbank).performClick()
        // The add dialog is read once; its fields are filled after the spinner's first selection
        // has set `bankvalue` to option 0.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        idleUntil { bank.bankvalue == bank.mutableListValueBank[0] }
        dialog.findViewById<View>(R.id.nomer_rekening).findViewById<EditText>(R.id.input_text).setText("5550001111")
        // Selects bank "008" without animation; the wait below confirms the listener has copied it
        // into `bankvalue`.
        dialog.findViewById<View>(R.id.bank).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(bank.mutableListValueBank.indexOf("008"), false)
        idleUntil { bank.bankvalue == "008" }
        val box = dialog.findViewById<View>(R.id.atur_bank_utama).findViewById<CheckBox>(R.id.text_checkbox)
        assertEquals("Atur Sebagai Akun Tarik Dana", box.text)
        box.isChecked = true
        dialog.findViewById<Button>(R.id.btn_ya).performClick()
        // Three rows mean the list reloaded after the add: the RDL, the original second account
        // and the new one.
        idleUntil { (bank.findViewById<RecyclerView>(R.id.rv_akun_bank).adapter?.itemCount ?: 0) == 3 }
        // With the box ticked, the new account is expected to be the only withdrawal account.
        assertEquals("5550001111", lender.banks.single { it.utama }.nomor)

        // BCA back to withdrawal account, through the hand-off screen, which reopens the list
        val progress = change(bank, 1, R.id.btn_jadikan_utama)
        // Index 1 is the original second account; the server has already moved the withdrawal flag
        // back to it.
        assertEquals("1234567890", lender.banks.single { it.utama }.nomor)
        // The progress screen waits about half a second before starting the list again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(AkunBankActivityLender::class.java.name, started(progress).component!!.className)

        // Mandiri becomes the repayment account, then is deleted
        bank = openList()
        // Index 2 is the account added above; `change` finishes the list, so a fresh one is opened
        // next.
        change(bank, 2, R.id.btn_repayment)
        assertEquals("5550001111", lender.banks.single { it.repayment }.nomor)
        bank = openList()
        assertEquals(View.VISIBLE, row(bank, 2).findViewById<View>(R.id.icon_repayment).visibility)
        change(bank, 2, R.id.btn_hapus)
        // Delete leaves the first two accounts in their original order.
        assertEquals(listOf("9881234567", "1234567890"), lender.banks.map { it.nomor })
    }

    @Test
    fun aSingleAccountCanBeMadeTheRepaymentOne() {
        // The single account is both the withdrawal account and the only row, so index 0 is the
        // repayment target.
        lender.banks.add(BankAccount("014", "Bank Central Asia (BCA)", "Budi Santoso", "1234567890", utama = true))
        val bank = open(akunTab(), R.id.akun_bank, AkunBankActivityLender::class.java)
        val rv = bank.findViewById<RecyclerView>(R.id.rv_akun_bank)
        idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_repayment).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_ya).performClick()
        // Waits on server state because no hand-off screen is followed in this test.
        idleUntil { lender.banks.single().repayment }
    }

    /**
     * Fills old, new and confirmation fields, then taps the save button nested in its component
     * layout.
     */
    private fun UbahPasswordActivityLender.fill(old: String, new: String, confirm: String) {
        findViewById<View>(R.id.kata_sandi_lama).findViewById<EditText>(R.id.input_text).setText(old)
        findViewById<View>(R.id.kata_sandi_baru).findViewById<EditText>(R.id.input_text).setText(new)
        findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<EditText>(R.id.input_text).setText(confirm)
        findViewById<View>(R.id.button_simpan).findViewById<Button>(R.id.button_com).performClick()
    }

    @Test
    fun changePasswordHandsOffAndReturnsWithTheServersMessage() {
        val screen = open(akunTab(), R.id.ubah_password, UbahPasswordActivityLender::class.java)
        // Old password matches the one the account was created with, and new equals confirm, so
        // the request is sent.
        screen.fill("Rahasia123", "Baru12345", "Baru12345")
        idleUntil { screen.isFinishing }
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, started(screen)).setup().get()
        // The server already holds the new password once the progress screen is up.
        assertEquals("Baru12345", lender.password)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The password screen is rebuilt from the progress screen's intent and shows the message
        // it carries.
        val back = Robolectric.buildActivity(UbahPasswordActivityLender::class.java, started(progress)).setup().get()
        assertEquals("Kata sandi berhasil diubah",
            back.findViewById<View>(R.id.verify_detail_ubahpassword).findViewById<TextView>(R.id.subtitle_text).text)
    }

    @Test
    fun changePasswordRefusesAWrongOldPasswordAndAWeakOrMismatchedNewOneThenHandsOffOnce() {
        // One screen takes all three attempts, so its queue of started intents covers the whole
        // test.
        val screen = open(akunTab(), R.id.ubah_password, UbahPasswordActivityLender::class.java)
        val banner = screen.findViewById<View>(R.id.verify_detail_ubahpassword)
        screen.fill("Salah123", "Baru12345", "Baru12345")
        idleUntil { banner.visibility == View.VISIBLE }
        assertEquals("Kata sandi lama salah", banner.findViewById<TextView>(R.id.subtitle_text).text)

        // New password too short and unlike its confirmation; both are refused on the screen with
        // no request.
        screen.fill("Rahasia123", "baru", "Baru54321")
        assertEquals("Kata sandi tidak sama", screen.findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<EditText>(R.id.input_text).error)
        assertTrue(screen.findViewById<View>(R.id.kata_sandi_baru).findViewById<TextView>(R.id.alert_textbox).text.startsWith("Password harus minimal 8 karakter"))
        // Null here means neither refused attempt started any activity.
        assertNull(started(screen))
        assertEquals("Rahasia123", lender.password)

        // a good tap after the refused one hands the success message on once
        screen.fill("Rahasia123", "Baru12345", "Baru12345")
        // The valid attempt finishes the screen; the second `started` call below shows only one
        // intent was queued.
        idleUntil { screen.isFinishing }
        assertEquals("Kata sandi berhasil diubah", started(screen).getStringExtra("message"))
        assertNull(started(screen))
    }

    @Test
    fun financialReportsOpenTheirDocuments() {
        val reports = open(akunTab(), R.id.laporan_keuangan, LaporanKeuanganActivity::class.java)
        // Each report row is expected to start a view intent on its own PDF; the two addresses
        // must differ.
        val urls = listOf(R.id.laporankeuangan2020, R.id.laporankeuangan2019).map { row ->
            reports.findViewById<View>(row).performClick()
            val view = started(reports)
            assertEquals(Intent.ACTION_VIEW, view.action)
            view.dataString!!
        }
        assertTrue(urls.all { it.endsWith(".pdf") } && urls.distinct().size == 2)
    }
}
