/*
 * Robolectric tests of a borrower's account tab. Each test logs in, opens the tab in MainActivity,
 * and clicks rows. It reads the intent that was started, then builds the next activity from that
 * intent to follow the flow. Bank account and password changes are checked directly in
 * StubServer.state, which the tests also seed. Successful saves leave through ProgressActivity
 * with a "direction" extra, and the password flow is traced back from there to its own screen.
 */
package id.co.drateria.ui.borrowerMain

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.akun.AkunBankActivityBorrower
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import id.co.drateria.ui.borrowerMain.akun.UbahPasswordActivityBorrower
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivity
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivity
import id.co.drateria.ui.companyProfile.TentangKamiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.BankAccount
import stubs.StubServer
import java.time.Duration

/** The borrower's account tab and the screens it opens: bank accounts, change password, legal pages, contact. */
@RunWith(RobolectricTestRunner::class)
class BorrowerAccountTest {
    @Before
    fun setUp() = startStub()

    /** Logs in as a borrower (BI needs status 2 to reach the verification row) and opens the account tab of the main screen. */
    private fun akunTab(userType: String = "BK", status: Int = 1): MainActivity {
        // The default "BK" with status 1 is enough for every test except the menu test, which
        // needs the verification row.
        logIn(userType, status)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId switches tabs the same way a tap on the bottom bar does.
        main.findViewById<BottomNavigationView>(R.id.nav_view_borrower).selectedItemId = R.id.navigation_akun_borrower
        // keluar belongs to the account tab's layout. Once it exists, the tab has been inflated
        // and its rows can be found.
        idleUntil { main.findViewById<View>(R.id.keluar) != null }
        // Drops any starts queued while the tab was being set up, so the first nextStartedActivity
        // in a test returns what that test's own click started.
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    /**
     * Clicks a row and builds the started activity from the captured intent, so the new screen
     * receives exactly the extras the click put in.
     */
    private fun <T : Activity> open(from: Activity, row: Int, type: Class<T>): T {
        from.findViewById<View>(row).performClick()
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    /**
     * Pops the next started intent and returns its class name, or null if nothing was started.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun eachMenuRowOpensItsScreen() {
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Chat")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Registers a chat activity that handles https VIEW intents, so the chat row's intent
        // resolves to a package in Robolectric's package manager.
        pm.addActivityIfNotPresent(whatsapp)
        pm.addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val main = akunTab("BI", status = 2)
        val rows = listOf(R.id.akun_bank to AkunBankActivityBorrower::class.java, R.id.ubah_password to UbahPasswordActivityBorrower::class.java,
            R.id.syarat_ketentuan to SyaratKetentuanActivity::class.java, R.id.kebijakan_privasi to KebijakanPrivasiActivity::class.java,
            R.id.tentang_kami to TentangKamiActivity::class.java)
        // started() pops each intent as it is read, so every later row is checked against only its
        // own start.
        for ((row, screen) in rows) {
            main.findViewById<View>(row).performClick()
            assertEquals(screen.name, started(main))
        }
        // This row gets its click listener later than its view appears, so a click before the wait
        // could do nothing.
        idleUntil { main.findViewById<View>(R.id.verif_borrower).hasOnClickListeners() }
        main.findViewById<View>(R.id.verif_borrower).performClick()
        val verif = shadowOf(main).nextStartedActivity
        assertEquals(BorrowerAkunActivity::class.java.name, verif.component!!.className)
        assertEquals("verification", verif.getStringExtra("akun"))
        assertEquals("BI", verif.getStringExtra("type"))
        main.findViewById<View>(R.id.chat).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals("com.whatsapp", chat.`package`)
        // Checks the phone query parameter of the chat link against the fixed number.
        assertEquals("620000000000", chat.data!!.getQueryParameter("phone"))
    }

    @Test
    fun bankAccountsAreListedAddedMadeMainAndDeleted() {
        val main = akunTab()
        // The account created by logIn; single() also asserts that no other account exists.
        val borrower = StubServer.state.accounts.single()
        // Seeded before the list screen opens, so its fetch returns these two accounts. Only the
        // first is marked utama.
        borrower.banks.add(BankAccount("014", "Bank Central Asia (BCA)", "Budi Santoso", "1234567890", utama = true))
        borrower.banks.add(BankAccount("008", "Bank Mandiri", "Budi Santoso", "5550001111"))

        // Waits both for the adapter count to match the server's list and for the activity's own
        // mutableListBank, so row and dialog reads don't race either load.
        fun openList(): AkunBankActivityBorrower {
            val bank = open(main, R.id.akun_bank, AkunBankActivityBorrower::class.java)
            idleUntil { (bank.findViewById<RecyclerView>(R.id.rv_akun_bank).adapter?.itemCount ?: 0) == borrower.banks.size && bank.mutableListBank.isNotEmpty() }
            return bank
        }
        // A view holder for position i exists only after the adapter has bound it, so this waits
        // for binding.
        fun row(bank: AkunBankActivityBorrower, i: Int): View {
            val rv = bank.findViewById<RecyclerView>(R.id.rv_akun_bank)
            idleUntil { rv.findViewHolderForAdapterPosition(i) != null }
            return rv.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Taps the "ya" button on the latest dialog. Each action ends by finishing the list
        // activity and handing off to ProgressActivity with direction "bank_account_borrower".
        fun confirm(bank: AkunBankActivityBorrower) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_ya).performClick()
            idleUntil { bank.isFinishing }
            val next = shadowOf(bank).nextStartedActivity
            assertEquals(ProgressActivity::class.java.name, next.component!!.className)
            assertEquals("bank_account_borrower", next.getStringExtra("direction"))
        }

        // the list, as the server holds it
        var bank = openList()
        assertEquals("Bank Mandiri", row(bank, 1).findViewById<TextView>(R.id.nama_bank).text)
        // Row 1 is the account not marked utama, so its main icon is hidden.
        assertEquals(View.GONE, row(bank, 1).findViewById<View>(R.id.icon_utama).visibility)

        // add: owner prefilled from the login, bank from the server's list
        bank.findViewById<View>(R.id.tambah_akunbank).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The spinner first selects the first bank code in the server's list. Setting a new
        // selection before that happens could be overwritten.
        idleUntil { bank.bankvalue == bank.mutableListValueBank[0] }
        assertEquals("Budi Santoso", dialog.findViewById<View>(R.id.nama_pemilik).findViewById<EditText>(R.id.input_text).text.toString())
        dialog.findViewById<View>(R.id.nomer_rekening).findViewById<EditText>(R.id.input_text).setText("9990002222")
        // Selects by position, found through the code list; false means no animation. The wait
        // below confirms that bankvalue followed the selection.
        dialog.findViewById<View>(R.id.bank).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(bank.mutableListValueBank.indexOf("002"), false)
        idleUntil { bank.bankvalue == "002" }
        confirm(bank)
        // The new account is appended last, and its name is the server's name for code "002".
        assertEquals("Bank Rakyat Indonesia (BRI)", borrower.banks.last().bankName)

        // make the Mandiri account the main one
        bank = openList()
        row(bank, 1).findViewById<View>(R.id.btn_jadikan_utama).performClick()
        confirm(bank)
        // single { it.utama } also proves that making one account main cleared the flag on the
        // other.
        assertEquals("5550001111", borrower.banks.single { it.utama }.nomor)

        // delete the BCA account, no longer the main one
        bank = openList()
        row(bank, 0).findViewById<View>(R.id.btn_hapus).performClick()
        confirm(bank)
        // The remaining order shows that neither making an account main nor adding one reorders
        // the server's list.
        assertEquals(listOf("5550001111", "9990002222"), borrower.banks.map { it.nomor })
    }

    /**
     * Each field is an included layout with an input_text child. Clicking button_com inside
     * button_simpan submits the form.
     */
    private fun UbahPasswordActivityBorrower.fill(old: String, new: String, confirm: String) {
        findViewById<View>(R.id.kata_sandi_lama).findViewById<EditText>(R.id.input_text).setText(old)
        findViewById<View>(R.id.kata_sandi_baru).findViewById<EditText>(R.id.input_text).setText(new)
        findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<EditText>(R.id.input_text).setText(confirm)
        findViewById<View>(R.id.button_simpan).findViewById<Button>(R.id.button_com).performClick()
    }

    @Test
    fun changePasswordHandsOffWithTheServersMessage() {
        val screen = open(akunTab(), R.id.ubah_password, UbahPasswordActivityBorrower::class.java)
        // The old password matches the one logIn gave the account.
        screen.fill("Rahasia123", "Baru12345", "Baru12345")
        idleUntil { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ProgressActivity::class.java.name, next.component!!.className)
        assertEquals("ubahpassword", next.getStringExtra("direction"))
        assertEquals("Kata sandi berhasil diubah", next.getStringExtra("message"))
        assertEquals("Baru12345", StubServer.state.accounts.single().password)
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, next).setup().get()
        // Runs 500 ms of main-looper time, so ProgressActivity's delayed start of the next screen
        // takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val backIntent = shadowOf(progress).nextStartedActivity
        assertEquals(UbahPasswordActivityBorrower::class.java.name, backIntent.component!!.className)
        val back = Robolectric.buildActivity(UbahPasswordActivityBorrower::class.java, backIntent).setup().get()
        // The message passed through ProgressActivity ends up in the password screen's banner.
        assertEquals("Kata sandi berhasil diubah", back.findViewById<View>(R.id.verify_detail_ubahpassword).findViewById<TextView>(R.id.subtitle_text).text)
    }

    @Test
    fun changePasswordRefusesAWrongOldPasswordAndAMismatchedConfirmationThenHandsOffOnce() {
        val screen = open(akunTab(), R.id.ubah_password, UbahPasswordActivityBorrower::class.java)
        val banner = screen.findViewById<View>(R.id.verify_detail_ubahpassword)
        screen.fill("Salah123", "Baru12345", "Baru12345")
        // A wrong old password is refused by the server, and its message appears in the banner.
        idleUntil { banner.visibility == View.VISIBLE }
        assertEquals("Kata sandi lama salah", banner.findViewById<TextView>(R.id.subtitle_text).text)

        screen.fill("Rahasia123", "Baru12345", "Baru54321")
        // Checked with no wait: the mismatch is caught on the screen itself, with no hand-off and
        // no change to the server's password.
        assertEquals("Kata Sandi Baru dan Konfirmasi Kata Sandi Baru tidak sama",
            screen.findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<EditText>(R.id.input_text).error)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("Rahasia123", StubServer.state.accounts.single().password)

        // a good tap after the refused one hands off once
        screen.fill("Rahasia123", "Baru12345", "Baru12345")
        idleUntil { screen.isFinishing }
        assertEquals(ProgressActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // A second pop returning null proves that only one screen was started, so the refused taps
        // queued nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
