/*
 * Exercises the login screen against the stub server. submit builds LoginActivity, types into the
 * inner textbox of both fields and clicks login. Each test then waits for a finishing screen, the
 * error banner or a dialog. Successful logins are checked through what Hawk stores and the
 * activity started next, and refusals through field errors, the banner and an empty token map.
 * forgetPassword reaches the reset screen through the login link, and the stub's outbox shows
 * whether any mail went out.
 */
package id.co.drateria.ui.login

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.VerifikasiLenderIndividuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer

/** Log in (routing by status and user type), forgot password, and the stored session that skips the form. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * These values reappear in Hawk after a good login, and the name also appears in the greeting
     * dialog.
     */
    private val profile = mapOf("nama" to "Budi Santoso", "no_ktp" to "3171010101900001", "nomor_hp" to "081234567890")

    @Before
    fun setUp() = startStub()

    /**
     * Each field is a compound view whose EditText has the id textbox.
     */
    private fun field(screen: android.app.Activity, id: Int) = screen.findViewById<View>(id).findViewById<EditText>(R.id.textbox)

    private fun submit(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        field(login, R.id.email_login).setText(email)
        field(login, R.id.pass_login).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    private fun banner(screen: android.app.Activity) = screen.findViewById<TextView>(R.id.verify_text)

    @Test
    fun goodLoginStoresTheSessionAndOpensMain() {
        StubServer.state.addAccount("LI", "user@example.com", "Rahasia123", profile, status = 1)
        val login = submit("user@example.com", "Rahasia123")
        // The screen finishes once the stub's answer routes it on.
        idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The token Hawk keeps is the only one the stub issued.
        assertEquals(StubServer.state.tokens.keys.single(), Hawk.get<String>("token"))
        assertEquals("LI", Hawk.get<String>("userType"))
        assertEquals(1, Hawk.get<Int>("status"))
        assertEquals("Budi Santoso", Hawk.get<String>("customer_name"))
        assertEquals("3171010101900001", Hawk.get<String>("no_ktp"))
        assertEquals("user@example.com", Hawk.get<String>("email"))
        assertEquals("081234567890", Hawk.get<String>("hp"))
        assertEquals("app", Hawk.get<String>("reg_type"))
        assertEquals(false, Hawk.get<Boolean>("show_deposito_menu"))
    }

    @Test
    fun emptyOrMalformedFieldsAreRefusedOnTheScreen() {
        // Both fields are left empty, so each gets its own error on the spot.
        val login = submit("", "")
        assertEquals("Email harus diisi", field(login, R.id.email_login).error.toString())
        assertEquals("Password harus diisi", field(login, R.id.pass_login).error.toString())
        // The text is not empty but fails the email pattern, so the second click fails on format.
        field(login, R.id.email_login).setText("budi@")
        field(login, R.id.pass_login).setText("Rahasia123")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals("Email harus merupakan alamat email yang valid", field(login, R.id.email_login).error.toString())
        // No token issued shows that neither click reached the stub.
        assertTrue(StubServer.state.tokens.isEmpty())
    }

    @Test
    fun wrongPasswordShowsTheErrorBanner() {
        StubServer.state.addAccount("LI", "user@example.com", "Rahasia123", profile, status = 1)
        val login = submit("user@example.com", "Salah9999")
        idleUntil { banner(login).visibility == View.VISIBLE }
        assertEquals("Email atau password salah!", banner(login).text)
        // No token is stored for a refused login.
        assertFalse(Hawk.contains("token"))
    }

    @Test
    fun unverifiedEmailKeepsOnlyTheTokenAndResendsTheMail() {
        // Status 0 is the email-unverified case named by the test.
        StubServer.state.addAccount("BK", "user@example.com", "Rahasia123", profile, status = 0)
        val login = submit("user@example.com", "Rahasia123")
        idleUntil { banner(login).visibility == View.VISIBLE }
        assertEquals("Kode Verifikasi Telah Terkirim, Silahkan Cek Notifikasi Pada Email Anda", banner(login).text)
        assertEquals(StubServer.state.tokens.keys.single(), Hawk.get<String>("token"))
        // userType is left unset, so the next LoginActivity would not forward straight to main.
        assertFalse(Hawk.contains("userType"))
        assertEquals("Verifikasi email", StubServer.state.outbox.single().subject)
    }

    /** Status 2 goes to the verification screen of its type; otherwise BI/BU are sent to the website, BK to MainActivity. */
    @Test
    fun routesByStatusAndUserType() {
        // A null target means no new screen: the login stays open and shows a greeting dialog
        // instead.
        val cases = listOf(
            Triple("BI", 2, BorrowerAkunActivity::class.java), Triple("BU", 2, BorrowerAkunActivity::class.java),
            Triple("LI", 2, VerifikasiLenderIndividuActivity::class.java), Triple("LU", 2, VerifikasiLenderCorporateActivity::class.java),
            Triple("BK", 1, MainActivity::class.java), Triple("BI", 1, null), Triple("BU", 1, null)
        )
        for ((type, status, target) in cases) {
            // Hawk is wiped each round, because a userType stored by an earlier case would make
            // the new LoginActivity forward straight to main, as
            // storedUserTypeForwardsStraightToMain shows.
            Hawk.deleteAll()
            // Type and status make each email unique, so each round adds a fresh account.
            val email = "${type.lowercase()}$status@example.com"
            StubServer.state.addAccount(type, email, "Rahasia123", profile, status)
            val login = submit(email, "Rahasia123")
            if (target != null) {
                idleUntil { login.isFinishing }
                val next = shadowOf(login).nextStartedActivity
                // The type is the assertion message, so a failure names the case.
                assertEquals(type, target.name, next.component!!.className)
                if (target == BorrowerAkunActivity::class.java) {
                    assertEquals("verification", next.getStringExtra("akun"))
                    assertEquals(type, next.getStringExtra("type"))
                }
                assertEquals(type, Hawk.get<String>("userType"))
            } else {
                // BI and BU with status 1 get the greeting dialog instead of a screen change.
                idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
                val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
                assertEquals("Halo, Budi Santoso", dialog.findViewById<TextView>(R.id.txt_dialog_username).text)
                assertFalse(login.isFinishing)
                assertFalse(Hawk.contains("userType"))
                // Dismissed so that the next case's latest dialog is its own.
                dialog.dismiss()
            }
        }
    }

    @Test
    fun storedUserTypeForwardsStraightToMain() {
        Hawk.put("userType", "LU")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The forward happens during setup, before any input is typed.
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    private fun forgetPassword(email: String): ForgetPasswordActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.txt_lupa_sandi).performClick()
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        field(forget, R.id.email_login_2).setText(email)
        forget.findViewById<View>(R.id.btn_forget).performClick()
        // Returns once the banner shows, whether the answer was a success or a refusal.
        idleUntil { banner(forget).visibility == View.VISIBLE }
        return forget
    }

    @Test
    fun forgotPasswordSendsTheLinkToAKnownEmail() {
        StubServer.state.addAccount("LI", "user@example.com", "Rahasia123", profile, status = 1)
        val forget = forgetPassword("user@example.com")
        assertEquals("Link reset kata sandi terkirim! Mohon cek inbox email Anda.", banner(forget).text)
        // On success the done layout replaces the send button.
        assertEquals(View.VISIBLE, forget.findViewById<View>(R.id.lay_done).visibility)
        assertEquals(View.GONE, forget.findViewById<View>(R.id.btn_forget).visibility)
        assertEquals("Reset kata sandi", StubServer.state.outbox.single().subject)
        forget.findViewById<View>(R.id.btn_back).performClick()
        // The back button starts LoginActivity instead of only finishing the screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(forget).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgotPasswordRefusesAnUnknownEmail() {
        val forget = forgetPassword("nobody@example.com")
        assertEquals("Email tidak tersedia atau belum terdaftar!", banner(forget).text)
        assertEquals(View.GONE, forget.findViewById<View>(R.id.lay_done).visibility)
        // An empty outbox shows no mail went out for the unknown address.
        assertTrue(StubServer.state.outbox.isEmpty())
        // A second try waits for its own answer: the refusal held from the first is not replayed.
        StubServer.state.addAccount("LI", "user@example.com", "Rahasia123", profile, status = 1)
        field(forget, R.id.email_login_2).setText("user@example.com")
        forget.findViewById<View>(R.id.btn_forget).performClick()
        // A dialog shows straight after the click, so the screen is waiting for the new answer
        // instead of replaying the held refusal.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The done layout appears only once the new, successful answer has arrived.
        idleUntil { forget.findViewById<View>(R.id.lay_done).visibility == View.VISIBLE }
    }
}
