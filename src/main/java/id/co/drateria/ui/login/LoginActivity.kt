/*
 * Signs a user in with email and password, then sends them on according to the account status and
 * user type that come back. onCreate first skips to the main screen if a user type is already
 * stored. It then sets up the form and the buttons, and adds one observer on the view model's
 * login result. The login button runs isconnected and then validator, which shows the loading
 * dialog and calls fetchLogin. Each login result closes that dialog and picks a branch, which
 * stores either a token alone or, through saveUserData, the full session in Hawk. Borrower
 * accounts in some states are sent to a web portal through a dialog that is built once, on first
 * use.
 */
package id.co.drateria.ui.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import com.orhanobut.hawk.Hawk

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.login.CustomerDetail
import id.co.drateria.data.response.login.ResponseLogin
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.SignUpActivity
import id.co.drateria.ui.borrowerMain.akun.BorrowerAkunActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.VerifikasiLenderIndividuActivity
import id.co.drateria.ui.login.viewmodel.LoginViewModel
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory

import kotlinx.android.synthetic.main.activity_login.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Needs a Kodein container reachable from this context, because the view model factory is injected
 * from it and used in onCreate.
 */
class LoginActivity : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    /**
     * Resolved lazily through Kodein and only read in onCreate, once the kodein property is
     * available.
     */
    private val viewModelFactory: LoginViewModelFactory by instance()
    private lateinit var viewModel: LoginViewModel

    /**
     * Built on first use by initDialog. showLoginViaWebDialog checks isInitialized, so the dialog
     * and its inflated view are created once and then reused.
     */
    private lateinit var loginViaWebDialog: AlertDialog
    private lateinit var loginViaWebDialogView: View

    /**
     * Both are overwritten on every isconnected call and hold only the last lookup. Nothing else
     * here reads them.
     */
    var connectivity : ConnectivityManager? = null
    var info : NetworkInfo? = null

    /**
     * Optional message passed by the launching screen under the "message" extra. It is read once
     * and is null when the extra is absent.
     */
    private val gettedIntent: String? by lazy {
        intent.extras?.getString("message")
    }

    /**
     * Created on the first show in validator. Every login result dismisses it, so both a failed
     * and a successful call end the spinner.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // userType is written only by saveUserData, so its presence means an earlier login reached
        // a full-save branch.
        if (Hawk.contains("userType")) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        setContentView(R.layout.activity_login)

        // A passed-in message appears in the banner before any login attempt. It stays until the
        // login button hides the banner.
        gettedIntent?.let{
            verify_text.text = it
            verify_text.visibility = View.VISIBLE
        }

        email_login.findViewById<TextInputEditText>(R.id.textbox).setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        email_login.findViewById<TextInputEditText>(R.id.textbox).hint = "Masukkan Alamat Email"
        email_login.findViewById<ImageView>(R.id.img_general).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mail))
        email_login.findViewById<TextInputEditText>(R.id.textbox).isFocusableInTouchMode = true

        pass_login.findViewById<TextInputEditText>(R.id.textbox).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        pass_login.findViewById<TextInputEditText>(R.id.textbox).hint = "Masukkan Kata Sandi"
        pass_login.findViewById<TextInputLayout>(R.id.textAlert).endIconMode = END_ICON_PASSWORD_TOGGLE
        pass_login.findViewById<ImageView>(R.id.img_general).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock))

        // ViewModelProvider keeps the same view model across configuration changes, so a login
        // result that was already fetched survives recreation of this screen.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)

        // The banner is hidden on each attempt so an earlier message does not linger. When
        // offline, the attempt never reaches validation.
        btn_login.setOnClickListener {
            if (isconnected()) {
                verify_text.visibility = View.GONE
                validator()
            } else {
                verify_text.text = "Gangguan Internet, Silahkan Lakukan Login Ulang"
                verify_text.background =
                    resources.getDrawable(R.drawable.bg_alert_blue)
                verify_text.setTextColor(Color.parseColor("#29d2e4"))
                verify_text.visibility = View.VISIBLE
            }
        }

        btn_register.setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            startActivity(intent)
            finish()
        }
        txt_lupa_sandi.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }
        // Captured before observing because LiveData replays its current value to a new observer.
        // Comparing against this reference below separates a result replayed after recreation from
        // a fresh one.
        val restoredLogin = viewModel.loginLiveData.value
        viewModel.loginLiveData.observe(this, { loginLiveData ->
            dialog.dismiss()
            // A null value stands for a failed call. The else branch then reads viewModel.status
            // to choose between wrong credentials and a server error, while a non-null result
            // whose status is not OK shows nothing.
            if (loginLiveData != null) {
                if(loginLiveData.status == "OK"){
                    // Status 0 stores only the token and not userType, so the next launch still
                    // opens this screen. For example, a fresh result with status 0 triggers resend
                    // once, but the same object replayed after a rotation skips it.
                    if(loginLiveData.data.customer_data.status == 0) {
                        Hawk.put("token", loginLiveData.data.token)
                        if (loginLiveData !== restoredLogin) viewModel.resend()
                        // Removing earlier observers first leaves a single resend observer even
                        // when several login results arrive, so each resend result updates the
                        // banner only once.
                        viewModel.resendLiveData.removeObservers(this)
                        viewModel.resendLiveData.observe(this, { resendData ->
                            if (resendData != null) {
                                if(resendData.status == "OK"){
                                    verify_text.text = "Kode Verifikasi Telah Terkirim, Silahkan Cek Notifikasi Pada Email Anda"
                                    verify_text.background = resources.getDrawable(R.drawable.bg_alert_blue)
                                    verify_text.setTextColor(Color.parseColor("#29d2e4"))
                                    verify_text.visibility = View.VISIBLE
                                }
                            } else {
                                // A null resend result reuses the view model's status field. ERROR
                                // means the send was refused, and any other value is shown as a
                                // server error.
                                if (viewModel.status == "ERROR") {
                                    verify_text.text = "Gagal Mengirim Kode Verifikasi, Silahkan Coba Lagi"
                                    verify_text.background = resources.getDrawable(R.drawable.bg_alert_red)
                                    verify_text.setTextColor(Color.parseColor("#D62721"))
                                    verify_text.visibility = View.VISIBLE
                                } else {
                                    verify_text.text= "Internal Server Error"
                                    verify_text.background = resources.getDrawable(R.drawable.bg_alert_orange)
                                    verify_text.setTextColor(Color.parseColor("#f7b32b"))
                                    verify_text.visibility = View.VISIBLE
                                }
                            }
                        })
                    }else if(loginLiveData.data.customer_data.status == 2){
                        saveUserData(loginLiveData)
                        // Both borrower types open the same account screen, with akun set to
                        // verification and the type passed along so that screen can tell them
                        // apart.
                        if(loginLiveData.data.customer_data.customer_detail.user_type == "BU") {
                           val intent = Intent(this, BorrowerAkunActivity::class.java)
                           intent.putExtra("akun", "verification")
                           intent.putExtra("type",loginLiveData.data.customer_data.customer_detail.user_type)
                           intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                           startActivity(intent)
                           finish()
                        } else if(loginLiveData.data.customer_data.customer_detail.user_type == "BI") {
                               val intent = Intent(this, BorrowerAkunActivity::class.java)
                               intent.putExtra("akun", "verification")
                               intent.putExtra("type",loginLiveData.data.customer_data.customer_detail.user_type)
                               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                               startActivity(intent)
                               finish()
                        } else if(loginLiveData.data.customer_data.customer_detail.user_type == "LI") {
                            val intent = Intent(
                                this,
                                VerifikasiLenderIndividuActivity::class.java
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        } else if(loginLiveData.data.customer_data.customer_detail.user_type == "LU") {
                            val intent = Intent(
                                this,
                                VerifikasiLenderCorporateActivity::class.java
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        }
                    }else{
                        if(loginLiveData.data.customer_data.customer_detail.user_type == "BU") {
                            showLoginViaWebDialog(loginLiveData.data.customer_data.customer_detail)
                        } else if(loginLiveData.data.customer_data.customer_detail.user_type == "BI") {
                            showLoginViaWebDialog(loginLiveData.data.customer_data.customer_detail)
                        } else {
                            saveUserData(loginLiveData)
                            val intent = Intent(this, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }

                }


            } else {
                // The banner colours follow one scheme throughout: red for rejected input or
                // requests, orange for server errors, and blue for connectivity and information.
                if (viewModel.status == "ERROR") {
                    verify_text.text = "Email atau password salah!"
                    verify_text.background =
                        resources.getDrawable(R.drawable.bg_alert_red)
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
    }

    /**
     * Checks both fields before any request. Both checks always run, so both field errors can show
     * at once. The email is trimmed for the pattern check and for the request, but the empty check
     * reads the raw text. As a result, an email of only spaces passes the empty check and then
     * fails the pattern. The password is sent exactly as typed.
     */
    private fun validator() {
        var okEmail = false
        var okPassword = false
        var email = email_login.findViewById<TextInputEditText>(R.id.textbox).editableText.toString()
        email = email.trim()

        if (email_login.findViewById<TextInputEditText>(R.id.textbox)?.text.isNullOrEmpty()) {
            email_login.findViewById<TextInputEditText>(R.id.textbox).error = "Email harus diisi"
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email_login.findViewById<TextInputEditText>(R.id.textbox).error = "Email harus merupakan alamat email yang valid"
        } else {
            okEmail = true
        }

        if (pass_login.findViewById<TextInputEditText>(R.id.textbox)?.text.isNullOrEmpty()) {
            pass_login.findViewById<TextInputEditText>(R.id.textbox).error = "Password harus diisi"
        } else {
            okPassword = true
        }

        if(okEmail && okPassword){
            // Connectivity is checked again here because this method makes the network call
            // itself.
            if (isconnected() == true) {
                // The loading dialog is shown before fetchLogin, and the dismiss in the login
                // observer is what closes it.
                dialog.show(true)
                viewModel.fetchLogin(
                        email,
                        pass_login.findViewById<TextInputEditText>(R.id.textbox).text.toString()
                )
            } else {
                verify_text.text = "Gangguan Internet, Silahkan Login Ulang"
                verify_text.background =resources.getDrawable(R.drawable.bg_alert_blue)
                verify_text.setTextColor(Color.parseColor("#29d2e4"))
                verify_text.visibility = View.VISIBLE

            }
    }}

    /**
     * Writes the full session to Hawk. userType in particular makes later launches skip this
     * screen in onCreate, and each value is copied from the response as it is.
     */
    private fun saveUserData(loginLiveData: ResponseLogin){
        Hawk.put("token", loginLiveData.data.token)
        Hawk.put("no_ktp", loginLiveData.data.customer_data.customer_detail.no_ktp)
        Hawk.put("status", loginLiveData.data.customer_data.status)
        Hawk.put("userType", loginLiveData.data.customer_data.customer_detail.user_type)
        Hawk.put("customer_name", loginLiveData.data.customer_data.customer_detail.nama)
        Hawk.put("show_deposito_menu", loginLiveData.data.customer_data.showDeposito)
        Hawk.put("reg_type", loginLiveData.data.customer_data.customer_detail.reg_type)
        Hawk.put("email", loginLiveData.data.customer_data.email)
        Hawk.put("hp", loginLiveData.data.customer_data.customer_detail.nomor_hp)
    }

    /**
     * Only the greeting text changes per call. The dialog and its button listeners are reused.
     */
    private fun showLoginViaWebDialog(user: CustomerDetail) {
        if(!::loginViaWebDialog.isInitialized)
            initDialog()

        loginViaWebDialogView.findViewById<TextView>(R.id.txt_dialog_username).text = "Halo, " + user.nama
        loginViaWebDialog.show()
    }

    private fun initDialog(){
        loginViaWebDialogView = LayoutInflater.from(this).inflate(R.layout.layout_login_web_dialog, null, false)
        // Cancel clears both fields, so the borrower has to re-enter credentials to try again.
        loginViaWebDialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            loginViaWebDialog.dismiss()
            email_login.findViewById<TextInputEditText>(R.id.textbox).setText("")
            pass_login.findViewById<TextInputEditText>(R.id.textbox).setText("")
        }
        // OK opens the portal in an external app through ACTION_VIEW and then closes the dialog.
        // The login form keeps its values.
        loginViaWebDialogView.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            openWeb()
            loginViaWebDialog.dismiss()
        }

        // The listeners above read loginViaWebDialog only when clicked, which is after this
        // assignment has run.
        loginViaWebDialog = AlertDialog.Builder(this)
            .setView(loginViaWebDialogView)
            .create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        loginViaWebDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun openWeb(){
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://lending-portal.example/"))
        startActivity(i)
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. No active
     * network, or any other state such as CONNECTING, gives false. It is called on each login tap
     * and again in validator before the request.
     */
    fun isconnected() : Boolean {
        connectivity = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.getActiveNetworkInfo()
            if (info != null) {
                if (info!!.getState() == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
