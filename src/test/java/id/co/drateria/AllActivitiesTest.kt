package id.co.drateria

import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The whole app class set loads: every activity of the manifest can be created, as a logged-in user would open it. */
@RunWith(RobolectricTestRunner::class)
class AllActivitiesTest {
    @Before
    fun setUp() = startStub()

    /** The lender dashboard leaves the balances and has_rdl in Hawk; the screens leading to each activity hand on its extras. */
    private fun createEach(): List<String> {
        Hawk.put("ewallet", 0L)
        Hawk.put("reserve_balance", 0L)
        Hawk.put("hasrdl", false)
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        return activities.map { it.name }.filter { it.startsWith("id.co.drateria") }.mapNotNull { name ->
            try {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<AppCompatActivity>
                val intent = Intent(app, type).putExtra("loan_id", "1").putExtra("id", "1")
                    .putParcelableArrayListExtra("array", arrayListOf()).putParcelableArrayListExtra("arraydata", arrayListOf())
                Robolectric.buildActivity(type, intent).create()
                null
            } catch (e: Throwable) {
                "$name: $e at ${e.stackTrace.firstOrNull { it.className.startsWith("id.co") }}"
            }
        }
    }

    @Test
    fun lenderOpensEveryActivity() {
        logIn("LI")
        assertEquals(emptyList<String>(), createEach())
    }

    @Test
    fun borrowerOpensEveryActivity() {
        logIn("BK")
        assertEquals(emptyList<String>(), createEach())
    }
}
