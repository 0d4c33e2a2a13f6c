/*
 * Shows the app's main screen, choosing a borrower or lender layout from the user type saved in
 * Hawk, or sending the user to LoginActivity when none is saved. Each branch wires a toolbar, a
 * bottom navigation bar bound to its own nav host, and a network-backed badge fed by a ViewModel's
 * LiveData; the lender branch also fetches landing data to show the TKB figure. The optional
 * "direction" extra picks which tab opens first. A locally stored cart counter is shown in a text
 * badge, refreshed on every resume and raised by updateCartItem. Any ViewModel that reports
 * UNAUTHORIZATION clears the saved session keys and restarts login.
 */
package id.co.drateria

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.aktivitas.AktivitasActivityBorrower
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.lenderMain.keranjang.ActivityKeranjangLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import id.co.drateria.ui.login.viewmodel.LoginViewModel
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory
import kotlinx.android.synthetic.main.activity_main_borrower.*
import kotlinx.android.synthetic.main.activity_main_lender.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MainActivity : AppCompatActivity(), KodeinAware {
    /**
     * Read lazily on first use and null when the intent has no extras; onCreate compares it
     * against "pembayaran", "pendanaanku", "beranda", "akun" and "keranjang_lender".
     */
    private val gettedIntent: String? by lazy { intent.extras?.getString("direction") }

    override val kodein: Kodein by closestKodein()
    private var viewModel: LoginViewModel? = null
    private val viewModelFactory: LoginViewModelFactory by instance()

    /**
     * Log tag used only by onRequestPermissionsResult.
     */
    private val TAG: String = "Permission"
    /**
     * Matched against requestCode in onRequestPermissionsResult; other request codes are ignored
     * there.
     */
    private val REQUEST_RECORD_CODE: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presence of "userType" is what counts as logged in here; the else branch below
        // handles the logged-out case.
        if(Hawk.contains("userType")) {
            val userType = Hawk.get<String>("userType")
            // Status values 2 and 5 turn off the borrower payment badge and the lender cart button
            // below.
            val userStatus = Hawk.get<Int>("status")
            when(userType){

                "BI", "BK", "BU" ->{
                    // The synthetic view references used below (toolbar_borrower, btn_aktivitas)
                    // resolve only after this layout is set.
                    setContentView(R.layout.activity_main_borrower)
                    setSupportActionBar(toolbar_borrower)
                    // CLEAR_TOP reuses an existing AktivitasActivityBorrower in the task instead
                    // of stacking another copy.
                    btn_aktivitas.setOnClickListener {
                        Intent(this, AktivitasActivityBorrower::class.java).also {
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(it)
                        }
                    }

                    supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)

                    val navView: BottomNavigationView = findViewById(R.id.nav_view_borrower)
                    val navController = findNavController(R.id.nav_host_borrower_fragment)
                    // Users with status 2 or 5 never trigger the payment-detail fetch, so their
                    // payment tab gets no badge.
                    if(userStatus != 2 && userStatus != 5) {
                        badgeBorrower(navView)
                    }
                    // Passing each menu ID as a set of Ids because each
                    // menu should be considered as top level destinations.
                    val appBarConfiguration = AppBarConfiguration(
                        setOf(
                            R.id.navigation_beranda_borrower, R.id.navigation_pinjaman_borrower, R.id.navigation_bayar_borrower, R.id.navigation_akun_borrower
                        )
                    )
                    setupActionBarWithNavController(navController, appBarConfiguration)
                    navView.setupWithNavController(navController)
                    // Opens on the payment tab when asked, and also marks that menu item checked
                    // so the bar matches the shown fragment.
                    if(gettedIntent == "pembayaran"){
                        navController.navigate(R.id.navigation_bayar_borrower)
                        navView.menu.findItem(R.id.navigation_bayar_borrower).isChecked = true
                    }
                }

                "LU", "LI" ->{
                    setContentView(R.layout.activity_main_lender)
                    setSupportActionBar(toolbar_lender)
                    supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)


                    // The factory is resolved from Kodein lazily through the delegated property,
                    // on first access in the next line.
                    val landingVMFactory: LoginViewModelFactory by instance()

                    // ViewModelProvider scopes the ViewModel to this activity, so the same
                    // instance is returned across configuration changes.
                    val landingVM: LoginViewModel = ViewModelProvider(this, landingVMFactory).get(LoginViewModel::class.java)

                    // The fetch is started before observing; its result arrives through
                    // tkbLiveData, and the observer also receives any value already posted.
                    landingVM!!.fetchLandingData()



                    // A null value means the request failed, and the ViewModel's status says how:
                    // ERROR shows its message, UNAUTHORIZATION logs out, and anything else shows a
                    // generic error.
                    landingVM.tkbLiveData.observe(this, Observer {data ->
                        if(data == null) {
                            if(landingVM!!.status == "ERROR"){
                                Toast.makeText(this, landingVM!!.message, Toast.LENGTH_SHORT).show()
                            } else if(landingVM!!.status == "UNAUTHORIZATION"){
                                // Deleting these three keys makes the next onCreate take the
                                // logged-out branch.
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                Intent(this, LoginActivity::class.java).also {
                                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(it)
                                }
                                // Finishes every activity in this task's affinity so Back cannot
                                // return to logged-in screens.
                                ActivityCompat.finishAffinity(this)
                            } else {
                                Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Only an "OK" response updates the label; for example, a kolek of 1.5
                            // shows "TKB: 1.5 %".
                            if(data.status == "OK"){
                                val landingLender = data.data
                                text_tkb.text = "TKB: ${landingLender.tkb.kolek} %"
                            }
                        }
                    })

                    // A disabled button does not dispatch clicks, so the listener set below never
                    // fires for these statuses.
                    if(userStatus == 5 || userStatus == 2){
                        findViewById<ImageButton>(R.id.btn_keranjang).isEnabled = false
                        findViewById<ImageButton>(R.id.btn_keranjang).isClickable = false
                    }

                    // The notification button is always hidden and disabled in the lender layout.
                    findViewById<ImageButton>(R.id.btn_notif).visibility = View.GONE
                    findViewById<ImageButton>(R.id.btn_notif).isEnabled = false
                    findViewById<ImageButton>(R.id.btn_notif).isClickable = false
                    btn_keranjang.setOnClickListener{
                        Intent(this, ActivityKeranjangLender::class.java).also{
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(it)
                        }
                    }


                    val navView: BottomNavigationView = findViewById(R.id.nav_view_lender)
                    val navController = findNavController(R.id.nav_host_lender_fragment)

                    // Passing each menu ID as a set of Ids because each
                    // menu should be considered as top level destinations.
                    val appBarConfiguration = AppBarConfiguration(
                        setOf(
                            R.id.navigation_beranda_lender, R.id.navigation_pinjaman_lender, R.id.navigation_keranjang_lender, R.id.navigation_akun_lender
                        )
                    )
                    setupActionBarWithNavController(navController, appBarConfiguration)
                    navView.setupWithNavController(navController)
                    // The deposit menu item is hidden unless the "show_deposito_menu" flag is
                    // stored as true.
                    navView.menu.findItem(R.id.navigation_verification_bpr).isVisible = Hawk.get("show_deposito_menu", false)
                    // Unlike the borrower branch, the lender cart badge is fetched whatever the
                    // user's status.
                    badge(navView)
                    // Each direction value navigates to its tab and syncs the bottom bar; no
                    // direction, or an unknown one, leaves the start destination.
                    if(gettedIntent == "pendanaanku"){
                        navController.navigate(R.id.navigation_pinjaman_lender)
                        navView.menu.findItem(R.id.navigation_pinjaman_lender).isChecked = true
                    }
                    if(gettedIntent == "beranda"){
                        navController.navigate(R.id.navigation_beranda_lender)
                        navView.selectedItemId = R.id.navigation_beranda_lender
                    }
                    if(gettedIntent == "akun"){
                        navController.navigate(R.id.navigation_akun_lender)
                        navView.menu.findItem(R.id.navigation_akun_lender).isChecked = true
                    }
                    if(gettedIntent == "keranjang_lender"){
                        navController.navigate(R.id.navigation_keranjang_lender)
                        navView.menu.findItem(R.id.navigation_keranjang_lender).isChecked = true
                    }
                }

            }
        } else {
            // With no saved user type the activity hands off to login and finishes, so Back does
            // not return to an empty screen.
            Intent(this, LoginActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(it)
            }
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes to the stored "cartItem" count made
        // elsewhere show up here.
        handleCartBadge()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity directly instead of going through default back handling, so
        // it does not step back through navigation destinations first.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked; an empty array, as when the request is cancelled,
            // is logged as denied.
            REQUEST_RECORD_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Permission has been granted by user")
            } else {
                Log.d(TAG, "Permission has been denied by user")
            }
        }
    }

    /**
     * Fetches payment details through LenderViewModel and, on an "OK" response with a non-empty
     * pembayaran list, shows the waitlist count as a badge on the cart tab.
     */
    fun badge(nav: BottomNavigationView) {
        val lenderVMFactory: LenderViewModelFactory by instance()
        // Error handling in the observer below is the same as for the landing data in onCreate,
        // including logout on UNAUTHORIZATION.
        val landingVM: LenderViewModel = ViewModelProvider(this, lenderVMFactory).get(LenderViewModel::class.java)
        landingVM!!.fetchDetailPembayaran()

        landingVM.getDetailPembayaran.observe(this, Observer { data ->
            if(data == null){
                if(landingVM!!.status == "ERROR"){
                    Toast.makeText(this, landingVM!!.message, Toast.LENGTH_SHORT).show()
                } else if(landingVM!!.status == "UNAUTHORIZATION"){
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    Intent(this, LoginActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(it)
                    }
                    ActivityCompat.finishAffinity(this)
                } else {
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            }else {
                if(data.status == "OK"){
                    // List equality compares contents, so any empty pembayaran list counts as
                    // equal here and no badge is shown.
                    if(data.data.pembayaran != emptyList<Any>() ){
                        // The waitlist value goes through toString and toInt; a waitlist of 3
                        // becomes "3" and then badge number 3.
                        val cartVal = data.data.waitlist.toString()
                        // getOrCreateBadge reuses the badge already on this menu item, so repeated
                        // emissions update one badge.
                        val badge = nav.getOrCreateBadge(R.id.navigation_keranjang_lender)
                        badge.isVisible = true
                        badge.number = cartVal.toInt()
                        badge.backgroundColor = ContextCompat.getColor(this, R.color.colorAccent)
                    }
                }
            }
        })
    }

    /**
     * Borrower counterpart of badge: same fetch, error handling and empty-list check, but the
     * waitlist count is put on the payment tab.
     */
    fun badgeBorrower(nav: BottomNavigationView) {
        val borrowerVMFactory: BorrowerViewModelFactory by instance()
        val landingVM: BorrowerViewModel = ViewModelProvider(this, borrowerVMFactory).get(BorrowerViewModel::class.java)
        landingVM!!.fetchDetailPembayaran()

        landingVM.getDetailPembayaran.observe(this, Observer { data ->
            if(data == null){
                if(landingVM!!.status == "ERROR"){
                    Toast.makeText(this, landingVM!!.message, Toast.LENGTH_SHORT).show()
                } else if(landingVM!!.status == "UNAUTHORIZATION"){
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    Intent(this, LoginActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(it)
                    }
                    ActivityCompat.finishAffinity(this)
                } else {
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            }else {
                if(data.status == "OK"){
                    if(data.data.pembayaran != emptyList<Any>() ){
                        val cartVal = data.data.waitlist.toString()
                        val badge = nav.getOrCreateBadge(R.id.navigation_bayar_borrower)
                        badge.isVisible = true
                        badge.number = cartVal.toInt()
                        badge.backgroundColor = ContextCompat.getColor(this, R.color.colorAccent)
                    }
                }
            }
        })
    }

    fun handleCartBadge(){
        // A missing key reads as null, so the counter is created as 0 and saved, giving
        // updateCartItem a stored value to add to.
        var cartItem: Int? = Hawk.get<Int>("cartItem")
        if (cartItem == null) {
            cartItem = 0
            Hawk.put("cartItem", cartItem)
        }
        println("CARTITEM= $cartItem")
        // A count of 0 hides the badge; any other count is shown as text, for example 4 shows "4".
        if (cartItem == 0) {
            // cart_badge is looked up each time, so this needs a layout that contains that view to
            // be set first.
            findViewById<TextView>(R.id.cart_badge).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.cart_badge).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.cart_badge).text = cartItem.toString()
        }
    }
    /**
     * Adds one to the stored counter and redraws the badge at once; it expects "cartItem" to be
     * stored already, as handleCartBadge ensures on each resume.
     */
    fun updateCartItem() {
        val cartItem = Hawk.get<Int>("cartItem")
        Hawk.put("cartItem", cartItem + 1)
        handleCartBadge()
    }
}
