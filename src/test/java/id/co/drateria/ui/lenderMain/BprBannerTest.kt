/*
 * Robolectric tests of the lender dashboard's BPR banner and of the announcement screen, run
 * against the in-process stub server. Before each test the stub starts and a lender logs in; that
 * stub account is flagged to show the deposit menu and given a profile id before any dashboard is
 * built. The tests tap views, then check either the screen or the stub server's recorded state,
 * such as registration, the closed flag and issued tokens.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Account
import stubs.StubServer

/** The BPR-deposit banner on the lender's dashboard, and the announcement screen. */
@RunWith(RobolectricTestRunner::class)
class BprBannerTest {
    /**
     * The single stub account that logIn creates; after taps, tests read its flags to see what the
     * app sent.
     */
    private lateinit var lender: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
        lender.showDepositoMenu = true
        lender.profile["lanvira_id"] = "LV-1001"
    }

    /**
     * Shows the banner only after the server answers, so waiting here means no test taps a banner
     * that is not yet on screen.
     */
    private fun dashboardWithBanner(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.findViewById<View>(R.id.bprbanner)?.visibility == View.VISIBLE }
        return main
    }

    @Test
    @Config(shadows = [NullTextToastShadow::class])
    fun consentRegistersAndOpensThePartnerSignIn() {
        val main = dashboardWithBanner()
        main.findViewById<View>(R.id.btn_infoselengkapnya_bprbanner).performClick()
        // The consent form opens in a popup window, reached through the application's shadow
        // rather than the activity's views.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.button_lanjutkan_consentbpr).performClick()
        val error = popup.findViewById<TextView>(R.id.error_checkbox_tv)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Harus Disetujui Terlebih Dahulu!", error.text.toString())

        popup.findViewById<CheckBox>(R.id.checkbox_consentbpr).isChecked = true
        popup.findViewById<View>(R.id.button_lanjutkan_consentbpr).performClick()
        // Waits for both results: the registration reaching the server and the sign-in link being
        // opened.
        idleUntil { lender.bprRegistered && shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val browser = shadowOf(main).nextStartedActivity
        val token = browser.data!!.getQueryParameter("token")!!
        assertTrue(browser.dataString!!.startsWith("https://partner-portal.example/signin?token="))
        // The token in the link must map to this lender in the stub's issued tokens.
        assertEquals(lender, StubServer.state.tokens[token])
        // Registered now: the refreshed dashboard's validations refuse, so the banner goes.
        idleUntil { main.findViewById<View>(R.id.bprbanner).visibility == View.GONE }
    }

    @Test
    fun closingHidesTheBannerForGood() {
        val main = dashboardWithBanner()
        main.findViewById<View>(R.id.close_btn).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.bprbanner).visibility)
        // The banner hides on the tap itself, but the closed flag reaches the server later, hence
        // the wait.
        idleUntil { lender.bannerClosed }

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A set pager adapter marks the second dashboard as loaded, so the hidden banner is
        // checked after the server answered and not before.
        idleUntil { again.findViewById<RecyclerView>(R.id.pager)?.adapter != null }
        assertEquals(View.GONE, again.findViewById<View>(R.id.bprbanner).visibility)
    }

    @Test
    fun announcementImageOpensTheLenderSite() {
        val screen = Robolectric.buildActivity(Announcement::class.java).setup().get()
        screen.findViewById<View>(R.id.img_announcement).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://lender.example", intent.dataString)
    }
}
