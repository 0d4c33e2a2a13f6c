/*
 * Covers auto-lending for an LI lender, from the dashboard menu through the AutoLendingActivity
 * form. fromDashboard builds MainActivity, taps the menu's auto-lending button and returns the
 * menu's status text with the intent that was started; open builds the form from that intent and
 * waits for both lists. The submit extension fills the amount, tenor and rating, presses the
 * button, and expects the screen to finish and hand off to ProgressActivity with direction "main".
 * Saved terms are read as JSON from the stub Account's autoLending, where null means off, and the
 * dashboard's status is expected to show "On" or "Off" to match.
 */
package id.co.drateria.ui.lenderMain

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.lenderMain.beranda.AutoLendingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Account
import stubs.StubServer
import java.time.Duration

/** Auto-lending, opened from the dashboard's menu. */
@RunWith(RobolectricTestRunner::class)
class AutoLendingTest {
    /**
     * The single stub account; tests both read its autoLending and seed it directly.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
    }

    /** The dashboard once loaded, and the intent its auto-lending button starts. */
    private fun fromDashboard(): Pair<String, Intent> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pager's adapter shows the dashboard's data has loaded, so the menu status text is
        // current.
        idleUntil { main.findViewById<RecyclerView>(R.id.pager)?.adapter != null }
        val menu = main.findViewById<View>(R.id.menu)
        menu.findViewById<View>(R.id.btn_autolending).performClick()
        // The status text is read after the click, but the click only starts an activity and
        // leaves this screen's text unchanged.
        return menu.findViewById<TextView>(R.id.status).text.toString() to shadowOf(main).nextStartedActivity
    }

    private fun open(intent: Intent): AutoLendingActivity {
        val screen = Robolectric.buildActivity(AutoLendingActivity::class.java, intent).setup().get()
        // The tenor and rating lists come from two fetches; a list that comes later would reset its choice.
        idleUntil { screen.card(R.id.tenor).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter != null &&
            screen.card(R.id.kredit_rating).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter?.count == 4 }
        return screen
    }

    /**
     * The form's fields sit inside component_card, and each card reuses inner ids such as
     * input_text.
     */
    private fun AutoLendingActivity.card(id: Int) = findViewById<View>(R.id.component_card).findViewById<View>(id)
    private fun AutoLendingActivity.button() = card(R.id.btn_ubah_ketentuan).findViewById<Button>(R.id.button_com)
    private fun AutoLendingActivity.nominal() = card(R.id.nominal_maksimal).findViewById<EditText>(R.id.input_text)

    /** Types the amount, picks the tenor and rating rows and presses the button; the hand-off screen follows. */
    private fun AutoLendingActivity.submit(amount: String, tenor: Int, rating: Int) {
        nominal().setText(amount)
        // Passing false selects the row without animation; the listener still fires once the
        // looper idles.
        card(R.id.tenor).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(tenor, false)
        card(R.id.kredit_rating).findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(rating, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        button().performClick()
        // The form finishes itself after a successful save; waiting for that keeps the
        // started-activity check from running too early.
        idleUntil { isFinishing }
        val next = shadowOf(this).nextStartedActivity
        assertEquals(ProgressActivity::class.java.name, next.component!!.className)
        assertEquals("main", next.getStringExtra("direction"))
    }

    @Test
    fun activatingShowsOnOnTheDashboard() {
        val (before, intent) = fromDashboard()
        assertEquals("Off", before)
        val screen = open(intent)
        assertEquals("Aktifkan autolending", screen.button().text)
        // Tenor row 0 and rating row 1 are saved as tenure 3, credit_rate "B" and bunga 15 in the
        // stub's lists.
        screen.submit("500000", 0, 1)
        val terms = JSONObject(lender.autoLending!!)
        assertEquals(500000, terms.getInt("nominal_pinjaman"))
        assertEquals(3, terms.getInt("tenure"))
        assertEquals("B", terms.getString("credit_rate"))
        assertEquals(15, terms.getInt("bunga"))

        val (after, again) = fromDashboard()
        assertEquals("On", after)
        // Once terms exist, the dashboard passes status "1" to the form.
        assertEquals("1", again.getStringExtra("status"))
    }

    @Test
    fun amountBelowMinimumIsRefused() {
        val screen = open(fromDashboard().second)
        // 90,000 is below the 100,000 minimum, so the button only sets an error on the amount
        // field.
        screen.nominal().setText("90000")
        screen.button().performClick()
        assertEquals("Minimum nominal untuk Autolending adalah IDR 100.000", screen.nominal().error)
        assertFalse(screen.isFinishing)
        // Still null means nothing was saved.
        assertNull(lender.autoLending)
    }

    @Test
    fun changingAndStoppingFromTheSavedTerms() {
        // Seeded terms make the form open in read-only view, showing them as "3 Bulan" and "B |
        // 15%".
        lender.autoLending = """{"nominal_pinjaman":500000,"tenure":3,"credit_rate":"B","bunga":15}"""
        val screen = open(fromDashboard().second)
        assertEquals("3 Bulan", screen.card(R.id.tenor_data).findViewById<EditText>(R.id.input_text).text.toString())
        assertEquals("B | 15%", screen.card(R.id.kredit_rating_data).findViewById<EditText>(R.id.input_text).text.toString())
        assertEquals("UBAH KETENTUAN", screen.button().text)
        // The first press only switches to edit mode; the save happens in submit.
        screen.button().performClick()
        assertEquals("Simpan Perubahan", screen.button().text)
        // Only the new amount is checked; the tenor and rating rows simply change the picks.
        screen.submit("750000", 2, 0)
        assertEquals(750000, JSONObject(lender.autoLending!!).getInt("nominal_pinjaman"))

        val stop = open(fromDashboard().second)
        stop.card(R.id.berhenti_ikuti).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { stop.isFinishing }
        assertNull(lender.autoLending)
    }
}
