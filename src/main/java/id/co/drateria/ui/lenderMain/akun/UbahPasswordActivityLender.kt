/*
 * Lets a lender change their password. Both onCreate and every pull-to-refresh first check
 * connectivity. When online, they label and mask the three password fields and wire the
 * forgot-password link and the save button. When offline, they show the connection message in the
 * verify_detail_ubahpassword banner, which also carries any incoming message and every server
 * error. Saving runs validator, which sends the request through LenderViewModel and observes
 * postChangePasswordliveData. An "OK" reply moves on to ProgressActivity and closes this screen.
 */
package id.co.drateria.ui.lenderMain.akun

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import id.co.drateria.R
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.formater.isValidPassword
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.ForgetPasswordActivity

import kotlinx.android.synthetic.main.activity_ubahpassword_borrower.*
import kotlinx.android.synthetic.main.activity_ubahpassword_borrower.view.*
import kotlinx.android.synthetic.main.component_banner.view.*
import kotlinx.android.synthetic.main.component_button.view.*
import kotlinx.android.synthetic.main.component_input_text.view.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class UbahPasswordActivityLender : AppCompatActivity(), KodeinAware {
    /**
     * Read once, on first access, from the "message2" extra. It is null when the intent has no
     * extras or lacks that key.
     */
    private val gettedIntent: String? by lazy { intent.extras?.getString("message2") }
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Assigned in onCreate before any listener is attached, so validator always finds it
     * initialised.
     */
    private lateinit var viewModel: LenderViewModel
    private val dialog by lazy { LoadingDialog(this) }

    /**
     * These two fields are overwritten on every isconnected call and only hold the result of the
     * latest check.
     */
    var connectivity:ConnectivityManager? = null
    var info:NetworkInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubahpassword_borrower)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))

        // The incoming message is shown before the connectivity check. If the device is offline,
        // the block at the end of onCreate replaces the banner text with the connection message.
        if (gettedIntent != null){
            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
            verify_detail_ubahpassword.visibility = View.VISIBLE
            verify_detail_ubahpassword.subtitle_text.text = gettedIntent
            System.out.println(gettedIntent)
        }


        itemsswipetorefresh.setColorSchemeColors(Color.WHITE)
        // A refresh repeats the initial setup and also hides the banner, sets hints, greys the
        // button and uses a longer button label. Every branch clears isRefreshing, so the spinner
        // always stops.
        itemsswipetorefresh.setOnRefreshListener {
            if(isconnected()){
                verify_detail_ubahpassword.visibility = View.GONE
                kata_sandi_lama.text_title.text = "Kata Sandi Lama"
                kata_sandi_lama.input_text.hint = "8-12 karakter"
                kata_sandi_baru.text_title.text = "Kata Sandi Baru"
                kata_sandi_baru.input_text.hint = "8-12 karakter baru"
                konfirmasi_kata_sandi.text_title.text = "Konfirmasi Kata Sandi Baru"
                konfirmasi_kata_sandi.input_text.hint = "Sama dengan kata sandi baru"
                button_simpan.button_com.text = "Simpan perubahan"
                button_simpan.button_com.setBackgroundResource(R.drawable.bg_grey)
                // The password variation masks typed characters.
                kata_sandi_lama.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                kata_sandi_baru.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                konfirmasi_kata_sandi.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Listeners are reassigned on each refresh, replacing the previous ones rather
                // than stacking them.
                lupa_kata_sandi.setOnClickListener {
                    val intent = Intent(this, ForgetPasswordActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
                button_simpan.button_com.setOnClickListener {
                    validator()
                }
                itemsswipetorefresh.isRefreshing = false
            }else{
                verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                verify_detail_ubahpassword.subtitle_text.text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                verify_detail_ubahpassword.visibility = View.VISIBLE
                itemsswipetorefresh.isRefreshing = false
            }
        }

        // This initial setup runs once per creation. Until the user refreshes while online, the
        // fields have no hints and the button keeps its layout background.
        if(isconnected()){
            kata_sandi_lama.text_title.text = "Kata Sandi Lama"
            kata_sandi_baru.text_title.text = "Kata Sandi Baru"
            konfirmasi_kata_sandi.text_title.text = "Konfirmasi Kata Sandi Baru"
            button_simpan.button_com.text = "Simpan"
            kata_sandi_lama.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            kata_sandi_baru.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            konfirmasi_kata_sandi.input_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            lupa_kata_sandi.setOnClickListener {
                val intent = Intent(this, ForgetPasswordActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            button_simpan.button_com.setOnClickListener {
                validator()
            }
            itemsswipetorefresh.isRefreshing = false
        }else{
            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
            verify_detail_ubahpassword.subtitle_text.text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            verify_detail_ubahpassword.visibility = View.VISIBLE
            itemsswipetorefresh.isRefreshing = false
        }
    }

    /**
     * Every check is evaluated separately instead of stopping at the first failure, so all faulty
     * fields get their messages at once. For example, with the old password empty, new "abc" and
     * confirmation "abd", validator1, validator10, validator11 and validator12 are false, so four
     * messages appear and nothing is sent.
     */
    private fun validator() {
        val validator1 = if (kata_sandi_lama.input_text.text.isNullOrEmpty()){
            kata_sandi_lama.input_text.error = "Kata sandi lama kosong"
            false
        }else{
            true
        }
        val validator2 = if (kata_sandi_baru.input_text.text.isNullOrEmpty()){
            kata_sandi_baru.input_text.error = "Kata sandi baru kosong"
            false
        }else{
            true
        }
        val validator3 = if (konfirmasi_kata_sandi.input_text.text.isNullOrEmpty()){
            konfirmasi_kata_sandi.input_text.error = "Konfirmasi sandi baru kosong"
            false
        }else{
            true
        }
        // This compares the plain strings, so two empty fields pass here; emptiness is caught by
        // validator2 and validator3 instead.
        val validator10 = if(konfirmasi_kata_sandi.input_text.text.toString() != kata_sandi_baru.input_text.text.toString()){
            konfirmasi_kata_sandi.input_text.error = "Kata sandi tidak sama"
            false
        }else{
            true
        }
        // Failures of isValidPassword are written to the alert_textbox under the field, not to the
        // EditText error. The same rule is checked again for the confirmation field.
        val validator11 = if (!kata_sandi_baru.input_text.text.toString().isValidPassword()) {
            kata_sandi_baru.alert_textbox.text = "Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
            false
        } else {
            true
        }
        val validator12 = if (!konfirmasi_kata_sandi.input_text.text.toString().isValidPassword()) {
            konfirmasi_kata_sandi.alert_textbox.text = "Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
            false
        } else {
            true
        }

        // The request is sent only when all six checks pass and the device is online at that
        // moment.
        if (validator1 && validator2 && validator3 && validator10 && validator11 && validator12){
            if(isconnected()){
                viewModel.fetchChangePassword(kata_sandi_lama.input_text.text.toString(), kata_sandi_baru.input_text.text.toString(), konfirmasi_kata_sandi.input_text.text.toString())
                // The hasObservers guard registers the observer on the first save only. Later
                // saves reuse it and just trigger a new fetch. The observer is bound to this
                // activity's lifecycle.
                if (!viewModel.postChangePasswordliveData.hasObservers()) viewModel.postChangePasswordliveData.observe(this, Observer{
                    // A null value is treated as a failed request. A viewModel.status of "ERROR"
                    // shows viewModel.message, and any other status shows a generic server-error
                    // text.
                    if(it == null){
                        if(viewModel.status == "ERROR"){
                            dialog.dismiss()
                            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify_detail_ubahpassword.visibility = View.VISIBLE
                            verify_detail_ubahpassword.subtitle_text.text = viewModel.message
                        }
                        else{
                            dialog.dismiss()
                            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify_detail_ubahpassword.subtitle_text.text = "Internal Server Error"
                            verify_detail_ubahpassword.visibility = View.VISIBLE
                        }

                    }else{
                        // Only an "OK" status acts. A non-null reply with any other status leaves
                        // the screen unchanged.
                        if (it.status == "OK"){
                            dialog.dismiss()
                            val intent = Intent(this, ProgressActivity::class.java)
                            // ProgressActivity receives the "ubahpassword" direction and the
                            // server's message as extras.
                            intent.putExtra("direction", "ubahpassword")
                            intent.putExtra("message", it.message)
                            // CLEAR_TOP together with finish keeps this screen out of the back
                            // stack after a successful change.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                            println(it.message)
                        }
                    }
                })
            }else{
                dialog.dismiss()
                verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                verify_detail_ubahpassword.subtitle_text.text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                verify_detail_ubahpassword.visibility = View.VISIBLE
                itemsswipetorefresh.isRefreshing = false
            }


        }
    }

    /**
     * The system service is queried on every call. The result is true only when an active network
     * exists and its state is CONNECTED; a missing service, no active network or any other state
     * gives false.
     */
    fun isconnected() : Boolean{
        connectivity = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(connectivity != null){
            info = connectivity!!.activeNetworkInfo
            if(info != null){
                if(info!!.getState() == NetworkInfo.State.CONNECTED){
                    return true
                }
            }
        }
        return false
    }

}
