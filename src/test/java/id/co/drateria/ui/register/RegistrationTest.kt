/*
 * Drives the sign-up screens through Robolectric. Each test builds SignUpActivity, clicks a
 * sign-up button and opens the form it started with next. It then fills the fields and the date
 * picker, submits, and waits with idleUntil until the form starts its next screen. Last, it checks
 * the account found in StubServer.state. Two tests assert an empty account list and a count of one
 * after adding one account, so each test relies on setUp leaving that state without accounts.
 */
package id.co.drateria.ui.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.startStub
import id.co.drateria.ui.SignUpActivity
import id.co.drateria.ui.SuccessActivity
import id.co.drateria.ui.WebViewActivity
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivityLink
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivityLink
import id.co.drateria.ui.companyProfile.TentangKamiActivity
import id.co.drateria.ui.login.LoginActivity
import id.co.drateria.ui.register.lenderindividu.ActivityLenderIndividu
import id.co.drateria.ui.register.lenderusaha.ActivityLenderUsaha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.util.Calendar

/** Registration from SignUpActivity: the four forms against the stand-in server, their refusals and the legal pages. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /**
     * Compared with assertEquals in both borrower tests, so it must match the app's verify_text
     * character for character, spelling included.
     */
    private val done = "Pendaftatan Berhasil, Silahkan Lakukan Verifikasi Email Anda"

    /**
     * Runs before every test; the assertions on StubServer.state.accounts depend on what it leaves
     * there.
     */
    @Before
    fun setUp() = startStub()

    /**
     * Many included widgets share the inner id input_text, so the outer include id is what picks
     * the field.
     */
    private fun Activity.input(include: Int) = findViewById<View>(include).findViewById<EditText>(R.id.input_text)
    /**
     * The !! makes a TextInputLayout without an edit text fail the test at once with a
     * NullPointerException.
     */
    private fun Activity.box(layout: Int) = findViewById<TextInputLayout>(layout).editText!!
    /**
     * Returns the alert text as a String; takenEmailIsRefusedByTheServer polls it until it is no
     * longer empty.
     */
    private fun Activity.alert(include: Int) = findViewById<View>(include).findViewById<TextView>(R.id.alert_text).text.toString()
    /**
     * performClick runs the click listener at once, but anything the listener queues on the main
     * looper still needs idle or idleUntil.
     */
    private fun Activity.click(include: Int) = findViewById<View>(include).findViewById<View>(R.id.button_com).performClick()
    /**
     * Runs all tasks queued on the main looper; without it, queued work such as the date picker's
     * result never reaches the form.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the screen that [from] started last, as the user meets it. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the shadow's queue, so each started screen
        // can be opened only once this way.
        val intent = shadowOf(from).nextStartedActivity
        // Fails the test if the form started an intent with no explicit component.
        assertEquals(type.name, intent.component!!.className)
        // Building the target from the same intent passes the form's extras to it; setup takes it
        // to resumed, and idle then runs what it queued.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /**
     * Returns the SignUpActivity itself, because next reads the started intent from that
     * activity's shadow.
     */
    private fun signUp(button: Int): Activity =
        Robolectric.buildActivity(SignUpActivity::class.java).setup().get().also { it.findViewById<View>(button).performClick() }

    /** Picks a birth date through the screen's own date picker. */
    private fun Activity.pickDate(include: Int, yearsAgo: Int, month: Int = 4, day: Int = 15) {
        // Clicking input_date must open a DatePickerDialog; the cast on the next line fails the
        // test if the latest dialog is of another type.
        findViewById<View>(include).findViewById<View>(R.id.input_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is 0-based as in Calendar, so the defaults month 4 and day 15 give 15 May;
        // with yearsAgo 30 the year is the current year minus 30.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, month, day)
        // The positive button delivers the date to the form's listener; idle runs whatever that
        // listener queued.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Fills every field of the individual borrower form and ticks the agreement box but does not
     * submit. Callers can therefore change one field before clicking lanjut_borrower.
     */
    private fun borrowerIndividu(email: String): FormBorrowerActivity {
        val form = next(signUp(R.id.btn_daftar_borrower), FormBorrowerActivity::class.java)
        form.input(R.id.ktp).setText("3171010505900002")
        form.input(R.id.npwp).setText("123456789012345")
        form.input(R.id.name).setText("Dewi Lestari")
        form.input(R.id.email_b).setText(email)
        form.input(R.id.password).setText("Rahasia123")
        form.input(R.id.nohp).setText("081298765432")
        form.pickDate(R.id.date, 30)
        // The borrower test expects spinner selection 2 to arrive as jenis_kelamin "2" and the
        // marital selection 2 as status_pernikahan "05".
        form.findViewById<View>(R.id.jeniskel).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(2)
        form.findViewById<View>(R.id.status_nikah).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(2)
        form.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        return form
    }

    /**
     * Submits only the first page. The second-step fields are then filled on the same activity, so
     * the returned form is also the one secondStep works on.
     */
    private fun lenderIndividuFirstStep(): ActivityLenderIndividu {
        val form = next(signUp(R.id.btn_daftar_lender_individu), ActivityLenderIndividu::class.java)
        form.box(R.id.textbox_ktp).setText("3171010505850003")
        form.box(R.id.textbox_nama).setText("Sari Wulandari")
        form.box(R.id.textbox_phone).setText("081311112222")
        form.pickDate(R.id.tgl_lahir, 35)
        // Arrives at the server as jenis_kelamin "2", and selection 1 on the next line as
        // status_pernikahan "00", per lenderIndividuRegistersInTwoSteps.
        form.findViewById<RadioButton>(R.id.radio_wanita).performClick()
        form.findViewById<View>(R.id.status_pernikahan).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(1)
        form.click(R.id.daftar)
        idle()
        return form
    }

    /**
     * Shared by both lender forms, whose second pages use the same ids. It does not idle, so
     * callers wait with idleUntil for the request to finish.
     */
    private fun Activity.secondStep(email: String) {
        input(R.id.email).setText(email)
        input(R.id.kata_sandi).setText("Rahasia123")
        input(R.id.konfirmasi_kata_sandi).setText("Rahasia123")
        findViewById<View>(R.id.form_cb).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        click(R.id.daftar_usaha)
    }

    @Test
    fun signUpLeadsToEachForm() {
        // One SignUpActivity is reused: each click's intent is consumed right after the click, so
        // the queue never holds more than one.
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val forms = listOf(
            R.id.btn_daftar_borrower to FormBorrowerActivity::class.java,
            R.id.btn_daftar_lender_individu to ActivityLenderIndividu::class.java,
            R.id.btn_daftar_lender_usaha to ActivityLenderUsaha::class.java
        )
        for ((button, type) in forms) {
            signUp.findViewById<View>(button).performClick()
            assertEquals(type.name, shadowOf(signUp).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun borrowerIndividuRegistersAndLogsInUnverified() {
        val form = borrowerIndividu("dewi@example.com")
        form.click(R.id.lanjut_borrower)
        // peekNextStartedActivity leaves the intent in the queue, so next can still consume it
        // below when opening LoginActivity.
        idleUntil { shadowOf(form).peekNextStartedActivity() != null }

        // The !! fails the test if the server stored no account for this e-mail.
        val account = StubServer.state.accountByEmail("dewi@example.com")!!
        assertEquals("BI", account.userType)
        assertEquals("3171010505900002", account.profile["no_ktp"])
        assertEquals("2", account.profile["jenis_kelamin"])
        assertEquals("05", account.profile["status_pernikahan"])
        val login = next(form, LoginActivity::class.java)
        assertEquals(done, login.findViewById<TextView>(R.id.verify_text).text.toString())

        login.findViewById<View>(R.id.email_login).findViewById<EditText>(R.id.textbox).setText("dewi@example.com")
        login.findViewById<View>(R.id.pass_login).findViewById<EditText>(R.id.textbox).setText("Rahasia123")
        login.findViewById<View>(R.id.btn_login).performClick()
        // The account has not verified its e-mail, so logging in must lead to the
        // verification-code message; this wait is the test's check of that.
        idleUntil { login.findViewById<TextView>(R.id.verify_text).text.startsWith("Kode Verifikasi Telah Terkirim") }
    }

    @Test
    fun borrowerCorporateRegisters() {
        val form = next(signUp(R.id.btn_daftar_borrower), FormBorrowerActivity::class.java)
        // radio_usaha switches the same borrower form to its corporate fields; idle runs any
        // queued work before they are filled.
        form.findViewById<View>(R.id.radio_usaha).performClick()
        idle()
        form.input(R.id.name_corporate).setText("PT Maju Jaya")
        form.input(R.id.akta).setText("12")
        form.input(R.id.npwp_c).setText("987654321098765")
        form.input(R.id.name_cp).setText("Agus Salim")
        form.input(R.id.jabatan).setText("Direktur")
        form.input(R.id.email_cp).setText("agus@majujaya.example")
        form.input(R.id.password_c).setText("Rahasia123")
        form.input(R.id.nohp_c).setText("0215550000")
        form.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        form.click(R.id.lanjut_borrower_c)
        idleUntil { shadowOf(form).peekNextStartedActivity() != null }

        val account = StubServer.state.accountByEmail("agus@majujaya.example")!!
        assertEquals("BU", account.userType)
        assertEquals("PT Maju Jaya", account.profile["nama"])
        assertEquals("Agus Salim", account.profile["kontak_person"])
        assertEquals(done, next(form, LoginActivity::class.java).findViewById<TextView>(R.id.verify_text).text.toString())
    }

    @Test
    fun lenderIndividuRegistersInTwoSteps() {
        val form = lenderIndividuFirstStep()
        form.secondStep("sari@example.com")
        // Peeks rather than consumes, so next can open SuccessActivity from the same intent.
        idleUntil { shadowOf(form).peekNextStartedActivity() != null }

        val account = StubServer.state.accountByEmail("sari@example.com")!!
        assertEquals("LI", account.userType)
        assertEquals("Sari Wulandari", account.profile["nama"])
        assertEquals("2", account.profile["jenis_kelamin"])
        assertEquals("00", account.profile["status_pernikahan"])
        // Only the month and day are fixed by pickDate's defaults (month 4 is May); the year
        // changes with the current date, so only "-05-15T" is checked.
        assertTrue(account.profile["tanggal_lahir"]!!.contains("-05-15T"))
        val success = next(form, SuccessActivity::class.java)
        assertTrue(success.findViewById<TextView>(R.id.txt_message).text.startsWith("Pendaftatan Berhasil"))
        success.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(success).nextStartedActivity.component!!.className)
    }

    @Test
    fun lenderUsahaRegistersInTwoSteps() {
        val form = next(signUp(R.id.btn_daftar_lender_usaha), ActivityLenderUsaha::class.java)
        form.box(R.id.textbox_corp_name).setText("PT Dana Sejahtera")
        form.box(R.id.textbox_akta).setText("34")
        form.box(R.id.textbox_npwp).setText("112233445566778")
        form.box(R.id.textbox_cp_name).setText("Rina Marlina")
        form.box(R.id.textbox_cp_jabatan).setText("Direktur")
        form.box(R.id.textbox_cp_phone).setText("081355556666")
        // The first page of the business lender form must be submitted and idled before secondStep
        // fills the second page of the same activity.
        form.click(R.id.daftar_usaha)
        idle()
        form.secondStep("rina@danasejahtera.example")
        idleUntil { shadowOf(form).peekNextStartedActivity() != null }

        val account = StubServer.state.accountByEmail("rina@danasejahtera.example")!!
        assertEquals("LU", account.userType)
        assertEquals("PT Dana Sejahtera", account.profile["nama"])
        assertEquals("112233445566778", account.profile["no_npwp"])
        assertEquals("081355556666", account.profile["nomor_hp1"])
        // Reads the started intent directly; the SuccessActivity screen itself is not opened here.
        assertEquals(SuccessActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }

    @Test
    fun formsRefuseAnEmptyFieldOrAnUnderageBorrower() {
        val individu = borrowerIndividu("dewi@example.com")
        // Errors are set synchronously inside the click, so no idle is needed before reading them.
        individu.input(R.id.ktp).setText("")
        individu.click(R.id.lanjut_borrower)
        assertEquals("Harap isi sesuai dengan nomor KTP anda", individu.input(R.id.ktp).error)
        // Tomorrow's month and day, 17 years back: the 17th birthday is one day away, so the
        // borrower is one day too young.
        val birthdayTomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        individu.pickDate(R.id.date, 17, birthdayTomorrow.get(Calendar.MONTH), birthdayTomorrow.get(Calendar.DAY_OF_MONTH))
        individu.click(R.id.lanjut_borrower)
        assertEquals("Anda harus perumur 17 tahun untuk daftar", individu.findViewById<View>(R.id.date).findViewById<TextView>(R.id.alert_calendar).text.toString())

        val corporate = next(signUp(R.id.btn_daftar_borrower), FormBorrowerActivity::class.java)
        corporate.findViewById<View>(R.id.radio_usaha).performClick()
        idle()
        corporate.click(R.id.lanjut_borrower_c)
        assertEquals("Harap isi sesuai dengan nama korporat anda", corporate.input(R.id.name_corporate).error)

        // Submitting an untouched first page must stop at the first empty field, the full name.
        val lender = next(signUp(R.id.btn_daftar_lender_individu), ActivityLenderIndividu::class.java)
        lender.click(R.id.daftar)
        assertEquals("Harap melengkapi Nama Lengkap", lender.box(R.id.textbox_nama).error)

        // Completes the first page but submits the second page empty, so the refusal must come
        // from the missing e-mail.
        val second = lenderIndividuFirstStep()
        second.click(R.id.daftar_usaha)
        assertEquals("Harap Melengkapi Email", second.input(R.id.email).error)

        val usaha = next(signUp(R.id.btn_daftar_lender_usaha), ActivityLenderUsaha::class.java)
        usaha.click(R.id.daftar_usaha)
        assertEquals("Harap melengkapi Nama Perusahaan", usaha.box(R.id.textbox_corp_name).error)

        // Runs any queued work so that a request sent by a refused form would reach the server
        // before the two checks below.
        idle()
        assertTrue(StubServer.state.accounts.isEmpty())
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun takenEmailIsRefusedByTheServer() {
        // Pre-registers the e-mail so both registrations below are refused by the server rather
        // than by the forms.
        StubServer.state.addAccount("BI", "taken@example.com", "Rahasia123")

        val borrower = borrowerIndividu("taken@example.com")
        borrower.click(R.id.lanjut_borrower)
        // The borrower form shows the server's refusal inline in alert_daftar_b, while the lender
        // form below shows it in an AlertDialog.
        idleUntil { borrower.alert(R.id.alert_daftar_b).isNotEmpty() }
        assertEquals("Email sudah terdaftar", borrower.alert(R.id.alert_daftar_b))

        val lender = lenderIndividuFirstStep()
        lender.secondStep("taken@example.com")
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Email sudah terdaftar"))
        // Only the pre-registered account exists, so neither refused registration stored anything.
        assertEquals(1, StubServer.state.accounts.size)
    }

    @Test
    fun legalPagesOpenFromTheFormLinks() {
        val form = next(signUp(R.id.btn_daftar_borrower), FormBorrowerActivity::class.java)
        // Each link click is followed by next, which consumes that click's intent before the next
        // link is clicked.
        form.findViewById<View>(R.id.text_syarat).performClick()
        val syarat = next(form, SyaratKetentuanActivityLink::class.java)
        assertEquals(syarat.getString(R.string.paragraf_syarat_ketentuan), syarat.findViewById<TextView>(R.id.paragraf).text.toString())
        form.findViewById<View>(R.id.text_kebijakan).performClick()
        val kebijakan = next(form, KebijakanPrivasiActivityLink::class.java)
        assertTrue(kebijakan.findViewById<View>(R.id.title_kebijakan).findViewById<TextView>(R.id.title).text.isNotEmpty())
        form.findViewById<View>(R.id.text_lanvira).performClick()
        val web = next(form, WebViewActivity::class.java)
        // lastLoadedUrl comes from Robolectric's ShadowWebView, so this checks the URL
        // WebViewActivity loaded, not any page content.
        assertEquals("https://lanvira.id/", shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // Built directly, not reached from the form, to check the second way WebViewActivity is
        // opened.
        val about = Robolectric.buildActivity(TentangKamiActivity::class.java).setup().get()
        about.findViewById<View>(R.id.img_browser).performClick()
        val site = next(about, WebViewActivity::class.java)
        assertEquals("https://examplefinance.example/", shadowOf(site.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
