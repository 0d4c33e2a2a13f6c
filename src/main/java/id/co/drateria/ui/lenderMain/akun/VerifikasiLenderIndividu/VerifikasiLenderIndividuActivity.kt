/*
 * Runs a navigation-graph flow for verifying an individual lender and keeps a resumable draft of
 * it. On creation it loads the landing TKB figure and the lender's data through two view models.
 * Once lender data arrives and VerificationSession holds a draft, a dialog that cannot be
 * cancelled offers to resume the draft or discard it and close. Fragments fill verifData and call
 * createSaveState, which stores it with the current destination id, so a destination change must
 * have happened before that call.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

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
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerificationSaveState
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import id.co.drateria.ui.login.viewmodel.LoginViewModel
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

@Suppress("DEPRECATION")
class VerifikasiLenderIndividuActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    lateinit var controller: NavController
    lateinit var currentDestination: NavDestination
    /**
     * Shifted by the destination listener, so it holds whichever destination was shown before the
     * current one.
     */
    var previousDestination: NavDestination? = null
    var userdata : ResponseDataLender? = null
    /**
     * Set when a draft is offered and cleared only by deleteSaveState; onBackPressed chooses its
     * behaviour from it.
     */
    var isOnSaveState = false
    enum class NavState { NEXT, BACK }
    var connectivity: android.net.ConnectivityManager? = null
    var info: android.net.NetworkInfo? = null
    private val session by lazy { VerificationSession(this) }
    /**
     * Lazy, so every later show reuses one dialog; resuming navigates to the saved page, while
     * cancelling clears the draft and closes the activity.
     */
    private val saveStateDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle("Proses Sebelumnya")
            .setMessage("Apakah anda melanjutkan proses sebelumnya ?")
            .setPositiveButton("Lanjut") { _, _ ->
                loadPreviousState()
            }
            .setNegativeButton("Batal") { d, _ ->
                deleteSaveState()

                d.dismiss()
                finish()
            }
            .setCancelable(false).create()
    }
    /**
     * BACK only while onBackPressed runs, then reset to NEXT, so code reached synchronously from a
     * back press sees BACK.
     */
    private var currentNavState: NavState = NavState.NEXT
    var verifData: VerificationLender = VerificationLender()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_lender)
        viewModel = ViewModelProvider(this,viewModelFactory).get(LenderViewModel::class.java)

        controller = findNavController(supportFragmentManager.findFragmentById(R.id.nav_host)!!.id)
        // On the first change currentDestination is still uninitialized, so previousDestination
        // stays null; createSaveState reads currentDestination and would throw before this
        // listener has run once.
        controller.addOnDestinationChangedListener { controller, _, _ ->
                previousDestination = if ( ::currentDestination.isInitialized  ) currentDestination else null
                currentDestination = controller.currentDestination!!
        }
        val loginViewModelFactory : LoginViewModelFactory by instance()
        val viewModelLogin  = ViewModelProvider(this,loginViewModelFactory).get(LoginViewModel::class.java)

        viewModelLogin.fetchLandingData()
        // A null value signals failure, and viewModelLogin.status picks the reaction: ERROR shows
        // the server message, UNAUTHORIZATION clears the stored login keys and restarts at login,
        // and anything else shows a generic error.
        viewModelLogin.tkbLiveData.observe(this, Observer {
            if (it != null) {
                if (it.status == "OK") {
                    findViewById<TextView>(R.id.text_tkb).text = "TKB: ${it.data.tkb.kolek} %"
                }
            } else {
                if (viewModelLogin.status == "ERROR") Toast.makeText(this,viewModelLogin.message, Toast.LENGTH_SHORT).show()
                else if (viewModelLogin.status == "UNAUTHORIZATION") {
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this,LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    // Finishes this activity and those below it in the same affinity, so back
                    // cannot return to this screen without a login.
                    ActivityCompat.finishAffinity(this)
                } else Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
            }
        })

        val lenderViewModelFactory :LenderViewModelFactory by instance()
        // With the same owner and class, ViewModelProvider returns the LenderViewModel already
        // stored for this activity, so this is the same object as viewModel.
        val lenderViewModel = ViewModelProvider(this, lenderViewModelFactory).get(
            LenderViewModel::class.java)
        lenderViewModel.fetchDataLender()
        lenderViewModel.getDataLender.observe(this, Observer {
            // userdata stays null until the first lender response arrives. A saved draft is offered
            // once it is there, since the saved page takes it as its argument.
            userdata = it
            if (it != null && session.isStateSaved() == true) {
                isOnSaveState = true
                saveStateDialog.show()
            }
        })
    }

    override fun onBackPressed() {
        currentNavState = NavState.BACK
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host)
        val currentFragment = navHost?.childFragmentManager?.primaryNavigationFragment
        // While a draft is restored, a VerificationSaveState fragment handles back itself and any
        // other fragment closes the activity; otherwise the normal back stack pops.
        if ( isOnSaveState && currentFragment is VerificationSaveState ) {
            currentFragment.onBackSaveState()
        } else if ( isOnSaveState && currentFragment !is VerificationSaveState) {
            finish()
        } else super.onBackPressed()
        currentNavState = NavState.NEXT
    }
    /**
     * Saves a snapshot of the filled data together with the page the user is on, so a later launch
     * can return to that page.
     */
    fun createSaveState() {
        val state = VerificationSession.VerificationState(
            verifData,
            currentDestination.id
        )
        session.createSession(state)
    }

    fun deleteSaveState() {
        session.deleteSaveState()
        isOnSaveState = false
    }

    /**
     * The dialog is shown only just after a non-null response has been stored in userdata, so the
     * restored page receives lender data under the "userData" key.
     */
    private fun loadPreviousState() {
        // This local name hides the session property for the rest of the method.
        val session = session.getState()
        verifData = session.data
        controller.navigate(session.lastPageid, Bundle().apply { putParcelable("userData", userdata) })
    }

    /**
     * Stores the manager and network info in the fields, then returns true only when an active
     * network exists and is CONNECTED; with no active network it returns false.
     */
    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        return (info != null && info!!.state == NetworkInfo.State.CONNECTED)
    }
}
