/*
 * Reads the "params" extra and asks LenderViewModel for the status of the document it identifies,
 * then reacts to what documentStatus delivers. An unfinished document is opened at its URL by
 * whatever app handles ACTION_VIEW. A completed one closes this screen. An error shows a toast. An
 * unauthorized result clears stored session keys and goes to login. Nothing is requested without a
 * connected network.
 */
package id.co.drateria.ui.lenderMain.keranjang

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.docstatus.ResponseDocumentStatus
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class ActivityLanvira : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private lateinit var viewModel: LenderViewModel
    /**
     * Resolved by Kodein from the closest container and read only when getURL builds the view
     * model.
     */
    private val viewModelFactory: LenderViewModelFactory by instance()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lanvira)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        val data = intent.getStringExtra("params")
        val token = Hawk.get<String>("lanvira")

        if (data != null){
            getURL(data)
        }


    }

    fun getURL(data: String){
        if (isconnected()){
            // viewModel is lateinit and assigned only here, so it stays uninitialized when the
            // extra is missing or the device is offline.
            viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
            viewModel.fetchDocumentStatus(data)

            // The observer follows this activity's lifecycle; a null value carries no data, so the
            // outcome is read from viewModel.status and viewModel.message instead.
            viewModel.documentStatus.observe(this, Observer<ResponseDocumentStatus> { status ->

                if (status == null) {
                    // A null value with any other status string shows nothing.
                    when (viewModel.status){
                        "ERROR" -> {
                            Toast.makeText(this@ActivityLanvira, viewModel.message, Toast.LENGTH_SHORT).show()
                        }
                        "UNAUTHORIZATION" -> {
                            Hawk.delete("token")
                            Hawk.delete("userType")
                            Hawk.delete("status")

                            val intent = Intent(this@ActivityLanvira, LoginActivity::class.java)
                            // Every activity of the task is closed, so login opens alone.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                    }
                }else{
                    // Only "OK" is handled; any other status leaves the screen open with no
                    // feedback.
                    when(status.status){
                        "OK" -> {
                            val status1 = status.data.data.documentStatus
                            val url = status.data.data.urlDocument

                            // The comparison is exact and case-sensitive, so any other document
                            // status opens the URL.
                            if (status1 == "Completed"){
                                finish()
                            }else{
                                initializewebview(url)
                            }
                        }
                    }
                }
            })

        }
    }

    /**
     * The URL opens outside this app, and this activity stays in the back stack behind the viewer.
     */
    fun initializewebview(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity?.activeNetworkInfo

        // activeNetworkInfo is null when there is no default network, and a network still
        // connecting counts as offline, so getURL does nothing in both cases.
        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }
}
