package id.co.drateria

import android.os.Looper
import android.view.View
import android.widget.EditText
import id.co.drateria.ui.login.LoginActivity
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Starts the stand-in server with empty state, as a fresh process of the app would meet it. */
fun startStub() {
    // Android attaches manifest providers at process start; ChuckInterceptor needs its provider.
    Robolectric.setupContentProvider(ChuckContentProvider::class.java, "id.co.drateria.chuck.provider")
    StubServer.start()
    StubServer.reset()
}

/** What the app's own Kodein graph (DrateriaApplication) binds. */
inline fun <reified T : Any> bound(): T =
    (RuntimeEnvironment.getApplication() as DrateriaApplication).kodein.direct.instance()

/** Runs the main looper until [done] holds (the server answers on other threads), for at most 20 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    check(done()) { "timed out" }
}

/** Logs in through the app's own LoginActivity as a new account of the given type and status (offered BPR deposits or not), leaving its Hawk keys. */
fun logIn(userType: String, status: Int = 1, email: String = "user@example.com", password: String = "Rahasia123", showDepositoMenu: Boolean = false) {
    StubServer.state.addAccount(userType, email, password, mapOf("nama" to "Budi Santoso", "no_ktp" to "3171010101900001", "nomor_hp" to "081234567890"), status).showDepositoMenu = showDepositoMenu
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<View>(R.id.email_login).findViewById<EditText>(R.id.textbox).setText(email)
    login.findViewById<View>(R.id.pass_login).findViewById<EditText>(R.id.textbox).setText(password)
    login.findViewById<View>(R.id.btn_login).performClick()
    idleUntil { login.isFinishing }
}
