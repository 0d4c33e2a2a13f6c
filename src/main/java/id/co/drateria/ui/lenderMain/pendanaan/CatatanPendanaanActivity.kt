/*
 * Shows the notes for one loan, whose id comes from the launching intent's "loan_id" extra. On
 * create, the activity sets up the toolbar's up button and checks for a connected network. Only
 * when connected does it build LenderViewModel through the Kodein-injected factory, start the
 * fetch and observe the result. A null result is routed by the view model's status string: an
 * error banner, a return to login after stored credentials are cleared, or a generic server-error
 * banner. A response with status "OK" fills the RecyclerView and shows an empty-list banner when
 * there are no items.
 */
package id.co.drateria.ui.lenderMain.pendanaan

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.adapter.RecycleViewPopUpPendanaanku
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class CatatanPendanaanActivity : AppCompatActivity(), KodeinAware {

    /**
     * Kodein container taken from the nearest enclosing context, which lets viewModelFactory below
     * be injected by type.
     */
    override val kodein: Kodein by closestKodein()
    /**
     * Assigned only in onCreate when connected, so getCatatanPenagihan must not run before that
     * assignment.
     */
    private lateinit var viewModel: LenderViewModel
    private val viewModelFactory: LenderViewModelFactory by instance()

    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Resolved on first access and null when the extra is absent.
     */
    private val gettedIntentLoanID: String? by lazy { intent.extras?.getString("loan_id") }

    /**
     * Created on first use; every branch of the result observer dismisses it.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home, so it is handled like back and the
        // event is consumed.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catatan_pendanaan)

        val toolbar = findViewById<Toolbar>(R.id.toolbar1)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When offline, no view model is created and nothing is fetched, so the screen stays as
        // inflated.
        if(isconnected()){
            viewModel = ViewModelProvider(this,viewModelFactory)
                .get(LenderViewModel::class.java)
            getCatatanPenagihan(gettedIntentLoanID)
        }

    }

    /**
     * Starts the fetch and then observes the view model's LiveData with this activity as lifecycle
     * owner, so updates stop when the activity is destroyed.
     */
    fun getCatatanPenagihan(gettedIntentLoanID: String?) {
        viewModel.fetchCatatanPendanaanku(gettedIntentLoanID!!)
        viewModel.getCatatanPendanaankuu.observe(this,{
            if(it == null){
                // Data is null, so the view model's status decides the branch; for ERROR its
                // message becomes the banner text.
                if(viewModel.status == "ERROR") {
                    dialog.dismiss()
                    findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                    val verifyview = findViewById<View>(R.id.verify_p)
                    val msg = verifyview.findViewById<TextView>(R.id.subtitle_text)
                    msg.text = viewModel.message
                    findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                }else if(viewModel.status == "UNAUTHORIZATION") {
                    dialog.dismiss()
                    // Removing these stored keys signs the user out. The flags then open login in
                    // a fresh task with this one cleared, so back cannot return here.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }else {
                    dialog.dismiss()
                    findViewById<View>(R.id.verify_p).setBackgroundColor(Color.parseColor("#e6b414"))
                    val verifyview = findViewById<View>(R.id.verify_p)
                    val msg = verifyview.findViewById<TextView>(R.id.subtitle_text)
                    msg.text = "Internal Server Error"
                    findViewById<View>(R.id.verify_p).visibility = View.VISIBLE
                }
            }else{
                dialog.dismiss()
                // Only "OK" is handled. Any other status just dismisses the dialog and leaves the
                // views unchanged.
                when(it.status){
                    "OK"->{
                        dialog.dismiss()
                        // A null data list skips all list and banner updates.
                        it.data?.let { it1 ->
                            if(it1.isEmpty()){
                                val verifyview = findViewById<View>(R.id.verify_catatan_pendanaan)
                                val msg = verifyview.findViewById<TextView>(R.id.subtitle_text)
                                msg.text = "Tidak Ada Catatan Penagihan"
                                findViewById<View>(R.id.verify_catatan_pendanaan).visibility = View.VISIBLE
                                findViewById<View>(R.id.verify_catatan_pendanaan).setBackgroundColor(Color.parseColor("#e6b414"))
                            }else{
                                findViewById<View>(R.id.verify_catatan_pendanaan).visibility = View.GONE
                            }
                            // A new adapter is attached even for an empty list, so any earlier
                            // rows are replaced.
                            val adapter = RecycleViewPopUpPendanaanku(it1)
                            val layoutmanager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
                            findViewById<RecyclerView>(R.id.rv_catatan_pendanaan).layoutManager = layoutmanager
                            findViewById<RecyclerView>(R.id.rv_catatan_pendanaan).adapter = adapter
                            // Not fixed size, so the RecyclerView re-measures itself when its
                            // content changes.
                            findViewById<RecyclerView>(R.id.rv_catatan_pendanaan).setHasFixedSize(false)
                            if(it1.isEmpty()){
                                val verifyview = findViewById<View>(R.id.verify_catatan_pendanaan)
                                val msg = verifyview.findViewById<TextView>(R.id.subtitle_text)
                                msg.text = "Tidak Ada Catatan Penagihan"
                                findViewById<View>(R.id.verify_catatan_pendanaan).visibility = View.VISIBLE
                                findViewById<View>(R.id.verify_catatan_pendanaan).setBackgroundColor(Color.parseColor("#e6b414"))
                            }
                        }
                    }
                }
            }
        })
    }


    fun isconnected(): Boolean {
        // Caches the manager and active network into the fields. It returns true only when the
        // active network's state is CONNECTED; no active network, or any other state such as
        // CONNECTING, gives false.
        connectivity = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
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
}
