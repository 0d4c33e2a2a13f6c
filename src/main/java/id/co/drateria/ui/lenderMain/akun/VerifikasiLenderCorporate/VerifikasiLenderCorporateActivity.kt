/*
 * Runs a corporate lender verification flow whose pages are fragments in a navigation host. It
 * shows the TKB value from the landing data and can resume a saved draft. onCreate sets up a
 * listener that keeps the current and previous destination, then requests the landing data and the
 * lender data. Once the lender data arrives and a session is saved, the user is asked whether to
 * resume. Fragments share verifData through this activity and call createSaveState or
 * deleteSaveState. Back presses go to the current page while a saved draft is active.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.VerificationLender
import id.co.drateria.data.VerificationSession
import id.co.drateria.data.response.ResponseLandingData
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import id.co.drateria.ui.login.viewmodel.LoginViewModel
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class VerifikasiLenderCorporateActivity : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()

    lateinit var viewModel: LenderViewModel
    var userdata: ResponseDataLender? = null
    var idprovinsi: MutableList<String> = mutableListOf()
    var idprovinsiValue = "-Pilih Salah Satu-"
    var mutableListCity: MutableList<String> = mutableListOf()
    var idCity: MutableList<String> = mutableListOf()
    var idCityValue = "-Pilih Salah Satu-"

    lateinit var controller: NavController
    lateinit var currentDestination: NavDestination
    var previousDestination: NavDestination? = null

    private val session by lazy { VerificationSession(this) }
    /**
     * The dialog cannot be cancelled, so the user must pick one. "Lanjut" restores the draft.
     * "Batal" removes the saved session and closes the activity.
     */
    private val saveStateDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle("Proses Sebelumnya")
            .setMessage("Apakah anda melanjutkan proses sebelumnya ?")
            .setPositiveButton("Lanjut") { _, _ ->
                loadPreviousState()
            }
            .setNegativeButton("Batal") { dialog, _ ->
                deleteSaveState()
                dialog.dismiss()
                finish()
            }
            .setCancelable(false)
            .create()
    }

    /**
     * This is BACK only while onBackPressed runs, so any code called inside that method sees BACK.
     */
    private var currentNavState = NavState.NEXT
    /**
     * Set when the resume dialog is shown and cleared by deleteSaveState.
     */
    var isOnSaveState = false

    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var verifData = VerificationLender()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_lender_corporate)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        controller = findNavController(supportFragmentManager.findFragmentById(R.id.nav_host)!!.id)

        // On the first destination, currentDestination is not yet initialized, so
        // previousDestination stays null. After that it holds the page that was left.
        controller.addOnDestinationChangedListener { controller, destination, arguments ->
            previousDestination = if (this::currentDestination.isInitialized) currentDestination
            else null
            currentDestination = controller.currentDestination!!
        }

        val factory: LoginViewModelFactory by instance()
        val loginViewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
        loginViewModel.fetchLandingData()
        loginViewModel.tkbLiveData.observe(this, Observer<ResponseLandingData?> {
            if (it == null) {
                // A null value is handled by reading the view model's status string. Any status
                // other than "ERROR" or "UNAUTHORIZATION" shows a generic server error.
                if (loginViewModel.status == "ERROR") {
                    Toast.makeText(this, loginViewModel.message, Toast.LENGTH_SHORT).show()
                } else if (loginViewModel.status == "UNAUTHORIZATION") {
                    // On an unauthorized response, the stored token, userType and status are
                    // cleared before returning to login. finishAffinity also closes the other
                    // activities below this one in the task.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    ActivityCompat.finishAffinity(this)
                } else {
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            } else {
                // The TKB label is only updated when the status is "OK". Otherwise it keeps
                // whatever text the layout gives it.
                if (it.status == "OK") {
                    val tkbText = "TKB: " + it.data.tkb.kolek + " %"
                    findViewById<TextView>(R.id.text_tkb).text = tkbText
                }
            }
        })

        val lenderViewModelFactory: LenderViewModelFactory by instance()
        // The same owner and the same class are used, so ViewModelProvider returns the instance
        // already stored for viewModel rather than creating a second one.
        val lenderViewModel = ViewModelProvider(this, lenderViewModelFactory).get(LenderViewModel::class.java)
        lenderViewModel.fetchDataLender()
        lenderViewModel.getDataLender.observe(this, Observer {
            userdata = it
            // A saved draft is offered once userdata is there, since the saved page takes it as
            // its argument.
            if (it != null && session.isStateSaved() == true) {
                isOnSaveState = true
                saveStateDialog.show()
            }
        })
    }

    override fun onBackPressed() {
        currentNavState = NavState.BACK
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.primaryNavigationFragment
        // While a save state is active, the current page decides how to go back
        if (isOnSaveState) {
            // While a draft is active, a page that does not implement VerificationSaveState closes
            // the whole activity instead of popping the back stack.
            if (currentFragment is VerificationSaveState) {
                (currentFragment as VerificationSaveState).onBackSaveState()
            } else finish()
        } else super.onBackPressed()
        currentNavState = NavState.NEXT
    }

    /**
     * This needs currentDestination to be set, so it works only after the navigation host has
     * reached its first destination. The current page id is saved with verifData so the user can
     * resume on that page.
     */
    fun createSaveState() {
        val state = VerificationSession.VerificationState(verifData, currentDestination.id)
        session.createSession(state)
    }

    /**
     * This clears the stored draft and the flag, so later back presses use the normal back stack
     * again.
     */
    fun deleteSaveState() {
        session.deleteSaveState()
        isOnSaveState = false
    }

    private fun loadPreviousState() {
        val state = session.getState()
        verifData = state.data
        // This replaces verifData with the saved data. It then jumps straight to the saved page
        // and passes userdata under the "userdata" key.
        controller.navigate(state.lastPageid, Bundle().apply { putParcelable("userdata", userdata) })
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. With no active
     * network it returns false.
     */
    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

    enum class NavState {
        NEXT, BACK
    }
}
