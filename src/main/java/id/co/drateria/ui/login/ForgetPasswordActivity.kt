/*
 * Lets a user ask for a password-reset link by email. onCreate sets up the email field and two
 * buttons. A tap on the send button first checks the network with isconnected. validator then
 * checks the trimmed address, calls fetchForgetPassword on the LoginViewModel and observes
 * forgetPasswordLiveData, whose value either switches the screen to its done state or shows an
 * alert. All feedback goes through the one verify_text view, restyled for each outcome with a
 * background drawable and a text color.
 */
package id.co.drateria.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText

import id.co.drateria.R
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.login.viewmodel.LoginViewModel
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory

import kotlinx.android.synthetic.main.activity_forget_password.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class ForgetPasswordActivity : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val viewModelFactory: LoginViewModelFactory by instance()
    private lateinit var viewModel: LoginViewModel
    /**
     * Lazy, so the dialog is built on its first show, after the activity exists to serve as its
     * context.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Both are overwritten on every isconnected call and hold only the last lookup.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        // Scoped to this activity, so the same LoginViewModel and its LiveData outlive
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        // Sets the email variation as the raw input type, which leaves the field's transformation
        // method unchanged.
        email_login_2.findViewById<TextInputEditText>(R.id.textbox).setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        email_login_2.findViewById<TextInputEditText>(R.id.textbox).hint = "Masukkan Alamat Email"
        email_login_2.findViewById<ImageView>(R.id.img_general).setImageDrawable(
            ContextCompat.getDrawable(
            this,
            R.drawable.ic_mail
        ))
        btn_sudah_ingat.setOnClickListener {
            var intent = Intent(this, LoginActivity::class.java)
            // If LoginActivity is already in the back stack, the activities above it, this one
            // included, are finished and it comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        btn_forget.setOnClickListener {
            // Without a network, only the blue alert is shown and the email is never validated.
            if (isconnected()) {
                verify_text.visibility = View.GONE
                validator()
            } else {
                verify_text.text = "Gangguan Internet, Silahkan Lakukan Login Ulang"
                verify_text.background = resources.getDrawable(R.drawable.bg_alert_blue)
                verify_text.setTextColor(Color.parseColor("#29d2e4"))
                verify_text.visibility = View.VISIBLE
            }
        }
    }
    private fun validator() {
        var email: String = email_login_2.findViewById<TextInputEditText>(R.id.textbox).editableText.toString()
        var email_trim: String = email.trim()
        var isValid = false
        if (email_login_2.findViewById<TextInputEditText>(R.id.textbox).text.isNullOrEmpty()) {
            email_login_2.findViewById<TextInputEditText>(R.id.textbox).error = "Email harus diisi"
            isValid = false
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(email_trim).matches()) {
                isValid = true
            } else {
                email_login_2.findViewById<TextInputEditText>(R.id.textbox).error = "Email harus merupakan alamat email yang valid"
                isValid = false
            }
        }
        if (isValid) {
            // The network is checked again here, since it can drop between the button check and
            // this call.
            if (isconnected()) {
                dialog.show()
                viewModel.fetchForgetPassword(email_trim)
                // The observer is added on the first valid submit only, so a later submit waits
                // for its own answer instead of getting the value already held.
                if (!viewModel.forgetPasswordLiveData.hasObservers()) viewModel.forgetPasswordLiveData.observe(this, Observer { forgetPassword ->
                    if (forgetPassword != null && forgetPassword.status == "OK") {
                        // Closes the dialog that was shown before fetchForgetPassword.
                        dialog.dismiss()
                        // A response whose status isn't "OK" is handled by the error branch below.
                        if (forgetPassword.status == "OK") {
                            dialog.dismiss()
                            verify_text.text =
                                "Link reset kata sandi terkirim! Mohon cek inbox email Anda."
                            verify_text.background =
                                resources.getDrawable(R.drawable.bg_alert_green)
                            verify_text.setTextColor(Color.parseColor("#3BC14A"))
                            verify_text.visibility = View.VISIBLE
                            // On success the form and its buttons are hidden and lay_done takes
                            // their place.
                            email_login_2.visibility = View.GONE
                            btn_forget.visibility = View.GONE
                            btn_sudah_ingat.visibility = View.GONE
                            lay_done.visibility = View.VISIBLE
                            // The back button's listener is attached only once a reset link has
                            // been sent.
                            btn_back.setOnClickListener {
                                var intent = Intent(this, LoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            }
                        }
                    } else {
                        dialog.dismiss()
                        // A null value, or a status other than "OK", lands here. The view model's
                        // status then chooses the alert: "ERROR" shows the unregistered-email
                        // message, and anything else shows the server-error one.
                        if (viewModel.status == "ERROR") {
                            verify_text.text = "Email tidak tersedia atau belum terdaftar!"
                            verify_text.background = resources.getDrawable(R.drawable.bg_alert_red)
                            verify_text.setTextColor(Color.parseColor("#D62721"))
                            verify_text.visibility = View.VISIBLE
                        } else {
                            verify_text.text = "Internal Server Error"
                            verify_text.background =
                                resources.getDrawable(R.drawable.bg_alert_orange)
                            verify_text.setTextColor(Color.parseColor("#f7b32b"))
                            verify_text.visibility = View.VISIBLE
                        }
                    }
                })
            } else {
                dialog.dismiss()
                verify_text.text = "Gangguan Internet, Silahkan Login Ulang"
                verify_text.background = resources.getDrawable(R.drawable.bg_alert_blue)
                verify_text.setTextColor(Color.parseColor("#29d2e4"))
                verify_text.visibility = View.VISIBLE
            }

        }

    }

    /**
     * Returns true only if a ConnectivityManager is available, it reports an active network, and
     * that network's state is CONNECTED. Any other case returns false.
     */
    fun isconnected(): Boolean {
        connectivity =
            this!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null && info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }
}
