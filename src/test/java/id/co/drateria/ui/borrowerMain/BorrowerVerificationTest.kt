/*
 * Drives the verification form of BorrowerAkunActivity under Robolectric against the stub server,
 * once for an individual (BI) and once for a corporate (BU) borrower. Each test logs in with
 * status 2, seeds the stub account's profile and opens the activity. It then waits for the
 * screen's fetches to fill fields and spinners, fills inputs, picks spinner entries, fakes camera
 * photos through FileProvider and taps save. A save that goes through is checked by the thank-you
 * toast, the hand-off to MainActivity and what the stub stored, including status moving from 2 to
 * 5; a refused one is checked by on-screen errors and an unchanged status. All helpers read the
 * `screen` field, so `open` must run before any of them.
 */
package id.co.drateria.ui.borrowerMain

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.RefData
import stubs.StubServer
import java.io.File
import java.time.Duration

/** A borrower who must verify (status 2) fills the verification form of BorrowerAkunActivity ("akun" = "verification"). */
@RunWith(RobolectricTestRunner::class)
class BorrowerVerificationTest {
    /**
     * Set only by open; any helper called before it throws because the property is still
     * uninitialised.
     */
    private lateinit var screen: BorrowerAkunActivity

    @Before
    fun setUp() {
        startStub()
        // FileProvider keeps each authority's roots in a static map, but every test has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Logs in as a new borrower of [userType] whose registration gave gender, marital status and birth date, and opens the form as the account tab does. */
    private fun open(userType: String) {
        // Status 2 is the state that asks for verification; the refused test expects it unchanged
        // and a successful save expects 5.
        logIn(userType, status = 2)
        // single() also asserts that logIn left exactly one account; these profile values come
        // back read-only on the form, where "1" shows as "Laki-Laki" and "05" as "Menikah".
        StubServer.state.accounts.single().profile.putAll(mapOf("jenis_kelamin" to "1", "status_pernikahan" to "05", "tanggal_lahir" to "1/1/1990"))
        // The type extra decides which half of the form is used: BI fills provinsi and kota, while
        // BU fills provinsi_cor and kota_cor.
        val intent = Intent(RuntimeEnvironment.getApplication(), BorrowerAkunActivity::class.java).putExtra("akun", "verification").putExtra("type", userType)
        // setup() takes the activity through create, start and resume, so its fetches have started
        // but not answered; every test therefore waits with idleUntil before reading fields.
        screen = Robolectric.buildActivity(BorrowerAkunActivity::class.java, intent).setup().get()
    }

    /**
     * Each include reuses the same inner ids such as input_text, so every lookup first narrows to
     * the include's row.
     */
    private fun row(include: Int) = screen.findViewById<View>(include)
    private fun spinner(include: Int) = row(include).findViewById<Spinner>(R.id.dropdown_value_vertical)
    private fun input(include: Int) = row(include).findViewById<EditText>(R.id.input_text)
    /**
     * The save button is itself an include, and the clickable view inside it is button_com.
     */
    private fun submit() = row(R.id.btn_simpan).findViewById<Button>(R.id.button_com).performClick()

    private fun pick(include: Int, label: String) {
        val s = spinner(include)
        // first() throws NoSuchElementException if the label is not in the list yet, so callers
        // wait for the list before picking.
        s.setSelection((0 until s.count).first { s.getItemAtPosition(it) == label })
        // The spinner reports a selection through a posted message; idling 100 ms lets that
        // listener run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun pickProvinceAndCity(provinsi: Int, kota: Int) {
        // The city answer for the province first shown lands before the pick, so it cannot replace the picked one's.
        idleUntil { spinner(kota).count > 0 }
        pick(provinsi, "Jawa Barat")
        // A count above 1 means the placeholder plus at least one city; for Jawa Barat the
        // corporate test expects RefData's cities of "32" plus one.
        idleUntil { spinner(kota).count > 1 }
        // The province spinner may report its pick twice; a later city answer would replace the list again.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        pick(kota, "Kota Bandung")
    }

    /** Takes a photo: the camera writes a small JPEG to the FileProvider address it was given and returns RESULT_OK. */
    private fun photo(upload: Int, jpeg: ByteArray = byteArrayOf(-1, -40, -1, -39)) {
        row(upload).findViewById<Button>(R.id.openfile).performClick()
        // Reading nextStartedActivityForResult also removes it, so each photo call sees only its
        // own camera request.
        val camera = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The !! fails the test outright if the camera intent carries no output URI.
        val uri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("id.co.drateria.provider", uri.authority)
        // Writes the bytes where the provider maps the URI's last segment inside externalCacheDir;
        // this works only because setUp cleared the provider's cached roots.
        File(screen.externalCacheDir, uri.lastPathSegment!!).writeBytes(jpeg)
        // The result carries an empty Intent because the picture is already at the URI the camera
        // was given.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent())
        // "Ready" appears even for a zero-byte photo, since the first test's empty KTP photo
        // passes this check and is refused only by the server.
        assertEquals("Ready", row(upload).findViewById<TextView>(R.id.image_name).text.toString())
    }

    private fun assertSubmitted(): stubs.Account {
        idleUntil { ShadowToast.getTextOfLatestToast() == "Terimakasih telah melakukan verifikasi" }
        // nextStartedActivity consumes the entry; the first test clears earlier hand-offs so this
        // sees the one from the accepted save.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val borrower = StubServer.state.accounts.single()
        // "3273" is what the stub stores for the "Kota Bandung" pick made in both forms.
        assertEquals("3273", borrower.profile["kota"])
        return borrower
    }

    @Test
    fun individualVerificationIsPrefilledStoredAndPutsTheAccountInReview() {
        open("BI")
        // Email, name and province list all arrive asynchronously, so editing before they land
        // could be overwritten.
        idleUntil { input(R.id.email).text.isNotEmpty() && input(R.id.nama_lengkap).text.isNotEmpty() && spinner(R.id.provinsi).count > 1 }
        assertEquals("user@example.com", input(R.id.email).text.toString())
        assertEquals("Laki-Laki", input(R.id.jenis_kelamin2).text.toString())
        assertEquals("Menikah", input(R.id.status_nikah2).text.toString())

        input(R.id.tempat_lahir).setText("Bandung")
        input(R.id.alamat_ktp).setText("Jl. Merdeka 1")
        row(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked = true
        for ((id, text) in listOf(R.id.kode_pos to "40111", R.id.no_telp_rumah to "0221234567", R.id.nokk to "3273010101900001",
                R.id.nama_perusahaan to "CV Maju", R.id.nama_dagang to "Maju", R.id.alamat_usaha to "Jl. Asia Afrika 2", R.id.jumlah_karyawan to "5",
                R.id.nama_ayah to "Ahmad", R.id.nama_ibu to "Aminah", R.id.jumlah_saudara to "2", R.id.nama_darurat to "Siti",
                R.id.nomor_darurat to "081200000000", R.id.hubungan to "Kakak")) input(id).setText(text)
        pick(R.id.agama, "Islam")
        pick(R.id.pendidikan, "Sarjana")
        pick(R.id.status_kepemilikan_rumah, "Milik Pribadi")
        pick(R.id.pekerjaan, "SWASTA")
        pick(R.id.jenis_usaha, "Perikanan")
        pickProvinceAndCity(R.id.provinsi, R.id.kota)
        screen.findViewById<RadioButton>(R.id.radio_usaha).performClick()
        row(R.id.tanggal_menempati_rumah).findViewById<EditText>(R.id.input_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so (2015, 0, 5) is 5 January and is stored
            // as "5/1/2015".
            updateDate(2015, 0, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The dialog hands its button's click on through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // A photo the camera left empty is refused by the server; the retaken one goes through.
        photo(R.id.upload_ktp, ByteArray(0))
        for (upload in listOf(R.id.upload_selfie, R.id.upload_selfie_ktp, R.id.upload_kk)) photo(upload)
        submit()
        val alert = row(R.id.alert_daftar_simpan_individu).findViewById<TextView>(R.id.alert_text)
        idleUntil { alert.text.isNotEmpty() }
        // The refusal comes from the server's answer and names the field key rather than a label.
        assertEquals("upload_ktp harus diisi", alert.text.toString())
        photo(R.id.upload_ktp)
        // The toast count before the second save lets the later check demand exactly one new
        // toast.
        val toasts = ShadowToast.shownToastCount()
        // Dropping earlier started activities makes the later null check catch any second
        // hand-off.
        shadowOf(screen).clearNextStartedActivities()
        submit()

        val borrower = assertSubmitted()
        // Each tap sends once (the app's own HTTP log, Chuck, records each request) and the answer is
        // handled once (one toast, one hand-off); the picks stay.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // Chuck's provider logs every HTTP call; two POSTs to the settings path are the refused
        // save and the accepted one.
        val posts = screen.contentResolver.query(ChuckContentProvider.TRANSACTION_URI, null, "method = 'POST' AND path LIKE '/api/borrower/setting%'", null, null)!!
        assertEquals(2, posts.count)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("Jawa Barat", spinner(R.id.provinsi).selectedItem)
        assertEquals("Kota Bandung", spinner(R.id.kota).selectedItem)
        // The KTP address typed into alamat_ktp is stored under alamat_sekarang.
        assertEquals("Jl. Merdeka 1", borrower.profile["alamat_sekarang"])
        assertEquals("5/1/2015", borrower.profile["tanggal_menempati_rumah"])
        // "4 bytes" matches the default JPEG that photo writes.
        assertEquals("4 bytes", borrower.profile["upload_kk"])
        assertEquals(5, borrower.status)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ?. chain gives "null" as text while the card is missing, so the wait keeps polling
        // instead of failing.
        idleUntil { main.findViewById<View>(R.id.verify)?.findViewById<TextView>(R.id.subtitle_text)?.text.toString().startsWith("Terimakasih telah melengkapi data Anda") }
    }

    @Test
    fun corporateVerificationIsStored() {
        open("BU")
        // The BU form has no prefilled inputs to wait for, only the corporate province list.
        idleUntil { spinner(R.id.provinsi_cor).count > 1 }
        for ((id, text) in listOf(R.id.nama_perusahaan to "PT Maju Jaya", R.id.no_akta to "AKTA-12", R.id.no_npwp to "012345678901000",
                R.id.alamat_perusahaan to "Jl. Asia Afrika 2", R.id.kontak_person to "Budi Santoso", R.id.jabatan_kontak_person to "Direktur")) input(id).setText(text)
        pickProvinceAndCity(R.id.provinsi_cor, R.id.kota_cor)
        assertEquals(RefData.cities.getValue("32").size + 1, spinner(R.id.kota_cor).count)
        photo(R.id.upload_akta)
        photo(R.id.upload_npwp)
        submit()
        // The missing organisation chart photo is refused on screen, before any request is made.
        assertEquals("Mohon unggah foto Struktur Organisasi", row(R.id.upload_struktur).findViewById<TextView>(R.id.alert_upload_component).text.toString())
        photo(R.id.upload_struktur)
        submit()

        val borrower = assertSubmitted()
        assertEquals("AKTA-12", borrower.profile["no_akta"])
        for (document in listOf("upload_akta", "upload_npwp", "upload_struktur")) assertEquals("4 bytes", borrower.profile[document])
        assertEquals("PT Maju Jaya", borrower.profile["nama_perusahaan"])
        assertEquals(5, borrower.status)
    }

    @Test
    fun individualFormWithEmptyFieldsIsRefusedOnScreen() {
        open("BI")
        // Waiting for kota to have entries ensures its alert is about an empty pick and not a list
        // that has not loaded.
        idleUntil { input(R.id.email).text.isNotEmpty() && input(R.id.nama_lengkap).text.isNotEmpty() && spinner(R.id.provinsi).count > 1 && spinner(R.id.kota).count > 0 }
        submit()
        assertEquals("Tempat Lahir harus diisi", input(R.id.tempat_lahir).error.toString())
        assertEquals("Mohon unggah foto KTP anda", row(R.id.upload_ktp).findViewById<TextView>(R.id.alert_upload_component).text.toString())
        assertEquals("Kota harus diisi", row(R.id.kota).findViewById<TextView>(R.id.alert_dropdown).text.toString())
        // Status still 2 shows that the refused form changed nothing on the server.
        assertEquals(2, StubServer.state.accounts.single().status)
    }
}
