/*
 * Drives the individual and corporate lender verification forms from start to finish under
 * Robolectric, against the stub server that is started fresh for each test. start logs in, builds
 * the activity that the login launched and records its controller in opened, so that leave can
 * later finish and destroy that screen. The helpers text, box, spinner, pick and photo fill the
 * fields, wait for the server's lists and hand a tiny image back as the camera result.
 * individualFirstTwoSteps and corporateFirstTwoSteps bring each form to its third page. From there
 * a test either completes the form and checks the stub account's status, documents and profile, or
 * leaves and reopens the form to answer its draft dialog. Photos work only because setUp has
 * registered a camera activity and cleared FileProvider's cache first.
 */
package id.co.drateria.ui.lenderMain

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.VerificationSession
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.SuccessVerificationActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.VerifikasiLenderIndividuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Account
import stubs.StubServer
import java.io.File
import java.time.Duration

/** Lender verification (individual and corporate), reached from the login of a status-2 lender. */
@RunWith(RobolectricTestRunner::class)
class LenderVerificationTest {
    @Before
    fun setUp() {
        // Called first, because start later reads StubServer.state.accounts.single(), so the stub
        // state must hold only the account that this test logs in.
        startStub()
        // A camera app that answers ACTION_IMAGE_CAPTURE.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // photo expects each document button to start an activity for result. Registering an
        // activity whose filter matches ACTION_IMAGE_CAPTURE with the default category lets that
        // intent resolve. The component itself is never run: photo writes the file and answers the
        // request on its own.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // The permission is granted up front, so any camera permission check in the screens passes
        // without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // FileProvider keeps each authority's roots in a static map, but every test has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Logs in as a status-2 lender whose registration left these fields, and opens the screen the login starts. */
    private fun <T : AppCompatActivity> start(userType: String, profile: Map<String, String>): Pair<Account, T> {
        // Status 2 makes the login screen start the verification activity for that user type, as
        // routesByStatusAndUserType checks. That start is read back below as nextStartedActivity.
        logIn(userType, 2)
        // single() fails the test unless exactly one account exists, so start must be the first
        // login in a test.
        val account = StubServer.state.accounts.single()
        // The fields are added after the login but before the screen is built, so the screen's own
        // fetch already sees them. For example, tanggal_lahir 1990-01-31 is later shown as
        // 31/01/1990.
        account.profile += profile
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started intent is replayed into buildActivity so the screen receives the same
        // extras. The cast is unchecked because the class comes from a runtime name.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<T>, started).setup().also { opened[it.get()] = it }.get()
        return account to screen
    }

    /**
     * Only start and reopen fill this map. leave calls getValue, which throws for any activity
     * built elsewhere, such as the main screens in the other tests.
     */
    private val opened = mutableMapOf<Activity, ActivityController<*>>()

    /** Leaves a form as the system does after finish(): destroyed, so its observers no longer answer the next form's fetches. */
    private fun leave(screen: Activity) {
        screen.finish()
        // finish() runs first, so isFinishing is already true during the pause, stop and destroy
        // that the controller then drives in lifecycle order.
        opened.getValue(screen).pause().stop().destroy()
    }

    /**
     * Each helper takes the id of the outer field view. text looks inside it for input_text, box
     * takes the TextInputLayout's own EditText, and spinner finds the dropdown inside it.
     */
    private fun Activity.text(id: Int): EditText = findViewById<View>(id).findViewById(R.id.input_text)
    private fun Activity.box(id: Int): EditText = findViewById<TextInputLayout>(id).editText!!
    private fun Activity.spinner(id: Int): Spinner = findViewById<View>(id).findViewById(R.id.dropdown_value_vertical)

    /** Idles the main looper for a while (a screen may ask for the same list twice; the later answer resets the choice). */
    private fun settle() {
        // A fixed deadline is used instead of a condition, because a repeated answer for a list
        // leaves nothing to test for. idleUntil is handed a clock check, so it keeps idling for
        // 300 ms of wall time.
        val end = System.currentTimeMillis() + 300
        idleUntil { System.currentTimeMillis() > end }
    }

    /** Waits for the server's list, then picks its first entry. */
    private fun Activity.pick(id: Int) {
        // Entry 0 is already present before the server answers, so a count above one means the
        // list has arrived. Index 1 is then its first real entry.
        idleUntil { spinner(id).count > 1 }
        // Settling before the selection lets a second answer for the same list land first.
        // Settling after it lets the choice load its dependent list, for example province then
        // city, before the next pick.
        settle()
        spinner(id).setSelection(1)
        settle()
    }

    /** Clicks a document button and hands back a small image as the camera's result. */
    private fun Activity.photo(id: Int) {
        findViewById<View>(id).performClick()
        // The click must start an activity for result. The intent carries, in EXTRA_OUTPUT, the
        // Uri where the screen expects the camera to write the image.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        val uri = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The Uri's last segment is used as a file name directly under cacheDir, so the screen's
        // output file has to sit there. A 2x2 PNG is written to it.
        File(cacheDir, uri.lastPathSegment!!).outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // An empty result Intent is enough, because the image reaches the screen through the file
        // and not through the result data.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent())
    }

    private fun Activity.startsSuccess() {
        // nextStartedActivity consumes each start it returns, so every class name is collected
        // here. Other starts may come before the success screen, and this keeps them from being
        // lost.
        val started = mutableListOf<String?>()
        idleUntil {
            shadowOf(this).nextStartedActivity?.let { started += it.component?.className }
            SuccessVerificationActivity::class.java.name in started
        }
    }

    /** The dialog that [screen] shows (its context wraps that screen), not another screen's. */
    private fun dialogOf(screen: Activity) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === screen } }

    /** Opens the form again, as after leaving it, and answers the draft that this form offers with [button]. */
    private inline fun <reified T : AppCompatActivity> reopen(button: Int): T {
        // The form is built without the login's intent, as when the user opens it again. Its
        // controller goes into opened so that leave works on it too.
        val screen = Robolectric.buildActivity(T::class.java).setup().also { opened[it.get()] = it }.get()
        // dialogOf ignores dialogs from earlier screens, so this waits for the draft offer of the
        // new form only.
        idleUntil { dialogOf(screen) != null }
        // BUTTON_POSITIVE resumes the draft and BUTTON_NEGATIVE drops it. The tests below check
        // both outcomes.
        dialogOf(screen)!!.getButton(button).performClick()
        settle()
        return screen
    }

    /** Fills the individual form's first two steps (personal data, address) up to its third page, once both the screen's
     *  and its first page's lender answers are in, so that no draft dialog comes up on the form being filled. */
    private fun individualFirstTwoSteps() =
        start<VerifikasiLenderIndividuActivity>("LI", mapOf("tanggal_lahir" to "1990-01-31", "jenis_kelamin" to "1", "status_pernikahan" to "05")).also { (_, screen) ->
            screen.apply {
                // The name is prefilled from the logged-in profile, so seeing it proves the first
                // page's fetch has answered as well as the screen's.
                idleUntil { userdata != null && text(R.id.nama_lengkap).text.toString() == "Budi Santoso" }
                // The profile's 1990-01-31 is shown in day/month/year order as 31/01/1990.
                assertEquals("31/01/1990", findViewById<View>(R.id.tanggal_lahir).findViewById<EditText>(R.id.input_date).text.toString())
                box(R.id.textbox_pob).setText("Bandung")
                // These positions are set directly, without pick. Position 4 of agama and 5 of
                // pendidikan come back in the profile as "4" and "5".
                spinner(R.id.agama).setSelection(4)
                spinner(R.id.pendidikan).setSelection(5)
                text(R.id.nama_ibu).setText("Siti")
                text(R.id.nama_darurat).setText("Rina")
                text(R.id.nomor_darurat).setText("0811111111")
                text(R.id.hubungan).setText("Ibu")
                // Saving moves the navigation to the address page. The wait below holds until that
                // page's first field exists.
                findViewById<View>(R.id.btn_save).performClick()

                idleUntil { findViewById<View>(R.id.textbox_alamat) != null }
                box(R.id.textbox_alamat).setText("Jl. Merdeka 1")
                box(R.id.textbox_alamat_domisili).setText("Jl. Merdeka 1")
                box(R.id.textbox_rt).setText("001")
                box(R.id.textbox_rw).setText("002")
                box(R.id.textbox_kodepos).setText("12810")
                // Each pick waits for a list loaded by the choice before it: province, then city,
                // district and village. The village's first entry later shows as kelurahan
                // 317101001.
                pick(R.id.provinsi)
                pick(R.id.kota)
                pick(R.id.kecamatan)
                pick(R.id.kelurahan)
                findViewById<View>(R.id.btn_save).performClick()

                // cb_npwp exists only on the third page, so its presence marks the end of both
                // steps.
                idleUntil { findViewById<View>(R.id.cb_npwp) != null }
            }
        }

    /** Fills the corporate form's first two steps (company, shareholder) up to its third page, once both lender answers are in. */
    private fun corporateFirstTwoSteps() =
        start<VerifikasiLenderCorporateActivity>("LU", mapOf("nama" to "PT Maju Jaya", "no_akta" to "AKTA-12", "no_npwp" to "012345678123000",
            "tanggal_berdiri" to "2010-05-01", "tanggal_lahir" to "1980-02-03", "kontak_person" to "Budi", "jabatan_kontak_person" to "Direktur", "nomor_hp1" to "0812000000")).also { (_, screen) ->
            screen.apply {
                // The company name is prefilled from the profile's nama, so its text shows that
                // the page's fetch has answered.
                idleUntil { userdata != null && text(R.id.form_nama_perusahaan).text.toString() == "PT Maju Jaya" }
                // Position 1 of the legal form list is stored as badan_hukum "1", as the corporate
                // test checks.
                spinner(R.id.form_jenis_badan_hukum).setSelection(1)
                pick(R.id.form_jenis_usaha)
                text(R.id.form_tempat_berdiri).setText("Jakarta")
                text(R.id.form_alamat_perusahaan).setText("Jl. Sudirman 5")
                text(R.id.form_kode_pos).setText("10220")
                // The city list follows the province, and its first entry later shows as kota
                // 3171.
                pick(R.id.form_provinsi)
                pick(R.id.form_kota)
                findViewById<View>(R.id.btn_save).performClick()

                idleUntil { findViewById<View>(R.id.textbox_nama_mu) != null }
                box(R.id.textbox_nama_mu).setText("Budi Santoso")
                box(R.id.textbox_nama_sm).setText("Budi Santoso")
                // The value 60 reappears as persentase_saham, both in the final profile and in the
                // restored draft.
                box(R.id.textbox_persentase_saham).setText("60")
                box(R.id.textbox_pob).setText("Bandung")
                findViewById<RadioButton>(R.id.laki).performClick()
                findViewById<View>(R.id.btn_save).performClick()

                // textbox_hubungan belongs to the third page, where the emergency contact is
                // entered.
                idleUntil { findViewById<View>(R.id.textbox_hubungan) != null }
            }
        }

    @Test
    fun individualLenderCompletesTheFourSteps() {
        val (lender, screen) = individualFirstTwoSteps()
        screen.apply {
            // jenis_usaha comes from the server, so it goes through pick. Its entry later shows as
            // sektor_ekonomi "01".
            pick(R.id.jenis_usaha)
            // pekerjaan at position 4 is stored as "4", and sumber_dana at position 3 is stored as
            // SALARY, as the profile check below shows.
            spinner(R.id.pekerjaan).setSelection(4)
            spinner(R.id.sumber_dana).setSelection(3)
            spinner(R.id.penghasilan).setSelection(2)
            findViewById<CheckBox>(R.id.cb_npwp).isChecked = true
            findViewById<View>(R.id.btn_save).performClick()

            // btn_selfie_ktp marks the fourth page, where the document photos are taken.
            idleUntil { findViewById<View>(R.id.btn_selfie_ktp) != null }
            photo(R.id.btn_selfie)
            photo(R.id.btn_selfie_ktp)
            photo(R.id.btn_ktp)
            findViewById<View>(R.id.btn_save).performClick()
            startsSuccess()
        }
        // The status is read from the stub account object itself, which the submission moved to 5.
        assertEquals(5, lender.status)
        // Three photos give three document keys.
        assertEquals(setOf("01", "06", "14"), lender.docs.keys)
        // Traces the form into the stub profile: the date is unchanged, spinner positions become
        // strings, and the village comes from pick.
        assertEquals(listOf("1990-01-31", "1", "5", "Siti", "317101001", "4", "SALARY", "01"),
            listOf("tanggal_lahir", "agama", "pendidikan", "nama_ibu", "kelurahan", "pekerjaan", "sumber_dana", "sektor_ekonomi").map { lender.profile[it] })

        // the success screen hands on to the main screen; once its dashboard has answered, the account tab shows the new status
        val success = Robolectric.buildActivity(SuccessVerificationActivity::class.java).setup().get()
        // Idles 3 seconds of looper time, so that the success screen's start of the main screen
        // has happened before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(success).nextStartedActivity).setup().get()
        // The Hawk key hasrdl serves as the sign that the dashboard's answer has been handled.
        idleUntil { Hawk.contains("hasrdl") }
        // the dashboard opened from status 2 (orange banner); after the answer's 5 only the blue banner shows
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.verify_akun, R.id.verify).map { main.findViewById<View>(it).visibility })
        // Switching tabs loads the lender account page, and btn_logout shows that the page is up.
        main.findViewById<BottomNavigationView>(R.id.nav_view_lender).selectedItemId = R.id.navigation_akun_lender
        idleUntil { main.findViewById<View>(R.id.btn_logout) != null }
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_aktivasi).visibility)
        assertEquals("Sedang Ditinjau", main.findViewById<TextView>(R.id.status_akun).text)
    }

    @Test
    fun anEmptyRequiredFieldKeepsTheFirstStep() {
        // Only the date and gender are added to the profile, and only pob is typed in, so nama_ibu
        // is the first required field left empty.
        val (_, screen) = start<VerifikasiLenderIndividuActivity>("LI", mapOf("tanggal_lahir" to "1990-01-31", "jenis_kelamin" to "1"))
        screen.apply {
            idleUntil { userdata != null && text(R.id.nama_lengkap).text.isNotEmpty() }
            box(R.id.textbox_pob).setText("Bandung")
            findViewById<View>(R.id.btn_save).performClick()
            // Validation runs on the click without a server trip, so the error can be read at
            // once.
            assertEquals("Nama ibu harus diisi", text(R.id.nama_ibu).error.toString())
            // The navigation has not moved past the first page.
            assertEquals(R.id.formInformasiUmumFragment, controller.currentDestination!!.id)
        }
    }

    @Test
    fun corporateLenderCompletesTheFourSteps() {
        val (lender, screen) = corporateFirstTwoSteps()
        screen.apply {
            // hubungan "Istri" reappears later as emergency_contact_hubungan.
            box(R.id.textbox_nama).setText("Rina")
            box(R.id.textbox_phone).setText("0811111111")
            box(R.id.textbox_hubungan).setText("Istri")
            findViewById<View>(R.id.btn_save).performClick()

            // btn_akta exists only on the corporate form's fourth page.
            idleUntil { findViewById<View>(R.id.btn_akta) != null }
            photo(R.id.btn_selfie)
            photo(R.id.btn_ktp)
            photo(R.id.btn_akta)
            photo(R.id.btn_npwp)
            findViewById<View>(R.id.btn_save).performClick()
            startsSuccess()
        }
        assertEquals(5, lender.status)
        // Four photos give four document keys.
        assertEquals(setOf("01", "03", "04", "14"), lender.docs.keys)
        // Traces the choices made along the way: legal form position 1, the first city 3171, the
        // founding date as given, the 60 percent share and the relation.
        assertEquals(listOf("1", "3171", "2010-05-01", "60", "Istri"),
            listOf("badan_hukum", "kota", "tanggal_berdiri", "persentase_saham", "emergency_contact_hubungan").map { lender.profile[it] })
    }

    @Test
    fun leavingTheIndividualFormAfterTheSecondStepOffersItsDraft() {
        // The form is destroyed after two saved steps, so the only thing that can restore it is
        // the draft it kept.
        leave(individualFirstTwoSteps().second)
        reopen<VerifikasiLenderIndividuActivity>(DialogInterface.BUTTON_POSITIVE).apply {
            // Resuming lands on the address page with the typed postal code still in place.
            assertEquals(R.id.formTempatTinggalFragment, controller.currentDestination!!.id)
            assertEquals("12810", box(R.id.textbox_kodepos).text.toString())
            // The resumed page has no earlier page under it: back closes the form.
            onBackPressed()
            // onBackPressed finishes the form instead of stepping back to the first page.
            assertTrue(isFinishing)
        }
    }

    @Test
    fun leavingTheCorporateFormAfterTheSecondStepOffersItsDraftUntilItIsDropped() {
        // Leaves the corporate form after its two steps, so a draft is kept.
        leave(corporateFirstTwoSteps().second)
        reopen<VerifikasiLenderCorporateActivity>(DialogInterface.BUTTON_POSITIVE).apply {
            // The draft reopens on the shareholder page with the share value kept.
            assertEquals(R.id.formInformasiUmumSecondLu, controller.currentDestination!!.id)
            assertEquals("60", box(R.id.textbox_persentase_saham).text.toString())
            // The form is left again without saving further, so the draft must still be offered on
            // the next reopen.
            leave(this)
        }
        // This time the draft is refused, which closes the form.
        reopen<VerifikasiLenderCorporateActivity>(DialogInterface.BUTTON_NEGATIVE).apply {
            assertTrue(isFinishing)
            // isStateSaved returns a nullable Boolean. !! fails the test on null, and false shows
            // the draft is gone.
            assertFalse(VerificationSession(this).isStateSaved()!!)
            leave(this)
        }
    }

    @Test
    fun loggingOutDropsTheDraftSoTheNextLenderIsOfferedNone() {
        leave(corporateFirstTwoSteps().second)
        // Built directly and never recorded in opened, so leave is never called on it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view_lender).selectedItemId = R.id.navigation_akun_lender
        idleUntil { main.findViewById<View>(R.id.btn_logout) != null }
        main.findViewById<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second account with its own email. accounts.last() is this new lender.
        logIn("LI", 2, "ani@example.com")
        StubServer.state.accounts.last().profile += mapOf("tanggal_lahir" to "1990-01-31", "jenis_kelamin" to "1")
        val screen = Robolectric.buildActivity(VerifikasiLenderIndividuActivity::class.java).setup().get()
        // both the screen's and its first page's fetches have answered, so none lands in the next test
        idleUntil { screen.userdata != null && screen.text(R.id.nama_lengkap).text.isNotEmpty() }
        // A draft offer would be the latest dialog and still showing; no dialog, or a hidden one,
        // passes.
        assertFalse((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true)
    }
}
