/*
 * Checks the splash, the landing page's buttons and its update check, each on a freshly built
 * activity after `startStub`. Timers run only when the test advances the main looper, which is how
 * the splash's hand-off and the update callbacks are triggered.
 */
package id.co.drateria

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import id.co.drateria.ui.LandingPageActivity
import id.co.drateria.ui.Root
import id.co.drateria.ui.SignUpActivity
import id.co.drateria.ui.login.LoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Start-up: the launcher splash, the landing page and its in-app update check (Play Core, with no Play Store here). */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Before
    fun setUp() = startStub()

    @Test
    fun splashShowsVersionThenLandingPage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launch intent must point at Root, so this test starts exactly what the
        // launcher would.
        assertEquals(Root::class.java.name, launch.component!!.className)
        val root = Robolectric.buildActivity(Root::class.java, launch).setup().get()
        // The version text is read before the clock advances, while the splash is still showing.
        assertEquals("Versi 3.0.10", root.findViewById<TextView>(R.id.txt_version).text.toString())
        // Three seconds of looper time let the splash's delayed start of the landing page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(LandingPageActivity::class.java.name, shadowOf(root).nextStartedActivity.component!!.className)
        assertTrue(root.isFinishing)
    }

    /**
     * Returns the started activity's class name together with whether the landing page finished.
     * Both buttons are expected to close it.
     */
    private fun clickOnLanding(id: Int): Pair<String, Boolean> {
        val landing = Robolectric.buildActivity(LandingPageActivity::class.java).setup().get()
        landing.findViewById<TextView>(id).performClick()
        return shadowOf(landing).nextStartedActivity.component!!.className to landing.isFinishing
    }

    @Test
    fun loginButtonOpensLogin() {
        assertEquals(LoginActivity::class.java.name to true, clickOnLanding(R.id.btn_login))
    }

    @Test
    fun registerButtonOpensSignUp() {
        assertEquals(SignUpActivity::class.java.name to true, clickOnLanding(R.id.btn_register))
    }

    /** Play Core finds no Play Store here: no update flow starts, the page stays; a failed flow (code 321) shows the toast. */
    @Test
    fun updateCheckFindsNoneAndFailedUpdateShowsToast() {
        val landing = Robolectric.buildActivity(LandingPageActivity::class.java).setup().get()
        // Idling runs the update check's callbacks; with no Play Store, none of them starts a flow
        // or shows a toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(landing).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())
        assertFalse(landing.isFinishing)
        // A result of `RESULT_OK` for code 321 shows nothing; only `RESULT_CANCELED` below
        // produces the failure toast.
        shadowOf(landing).callOnActivityResult(321, Activity.RESULT_OK, null)
        assertNull(ShadowToast.getLatestToast())
        shadowOf(landing).callOnActivityResult(321, Activity.RESULT_CANCELED, null)
        assertEquals("App Update failed, please try again on the next app launch.", ShadowToast.getTextOfLatestToast())
    }
}
