/*
 * Shows the lender's e-wallet balance and, from the bank accounts fetched through LenderViewModel,
 * fills two expandable cards (BNI and other banks) with the BNI RDL account number. onCreate reads
 * the stored balance and calls getAkunBank, which creates the view model and starts the fetch. It
 * then registers one observer on getAccountBank that handles failures, logout on unauthorization,
 * and success. Pressing the withdraw button sets isCheckBankUtama and fetches again. The next
 * successful result runs checkBankUtama, which opens TarikDanaActivity or the no-main-account
 * dialog. getAkunBank must run before the observer is registered because it initializes viewModel.
 */
package id.co.drateria.ui.lenderMain.ewallet

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class EwalletActivity : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()

    private val dialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Latest account list from a successful response; checkBankUtama reads it, so it must be
     * refilled before the check runs.
     */
    private val listBankAccount = arrayListOf<Bank>()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    // Set when the withdraw button triggers a reload, so the main account is checked afterwards
    private var isCheckBankUtama = false
    /**
     * Built once by initNoBankUtamaDialog in onCreate; showNoBankUtamaDialog would throw
     * UninitializedPropertyAccessException if it ran before that.
     */
    private lateinit var noTarikDanaDialog: AlertDialog

    /**
     * Assigned only in getAkunBank, so every read must come after the first getAkunBank call.
     */
    private lateinit var viewModel: LenderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ewallet)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }


        // Balance stored under the Hawk key "ewallet", shown formatted as Rupiah in the warning
        // text.
        val nominal: Long = Hawk.get("ewallet")


        findViewById<TextView>(R.id.txt_warning_dana).text = CurrencyUtil.toRupiah(nominal)


        // Initial fetch; it also initializes viewModel, which the observe call below needs.
        getAkunBank()

        findViewById<Button>(R.id.btn_tarik).setOnClickListener {
            isCheckBankUtama = true
            getAkunBank()
        }

        initNoBankUtamaDialog()

        // Registered once; later fetches from the button go through the same view model instance,
        // because ViewModelProvider returns the existing one for this activity, so this observer
        // receives their results too.
        viewModel.getAccountBank.observe(this, Observer { responseGetAccBank ->
            if (responseGetAccBank == null) {
                dialog.dismiss()
                // A null response means the request failed, and viewModel.status tells which
                // failure it was.
                if (viewModel.status == "ERROR") {
                    dialog.dismiss()
                    // ERROR shows the server's message in the yellow verify banner.
                    findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                    val descPessentString: TextView =
                        findViewById<View>(R.id.verify).findViewById(R.id.subtitle_text)
                    descPessentString.text = viewModel.message
                    findViewById<View>(R.id.verify).visibility = View.VISIBLE
                } else if (viewModel.status == "UNAUTHORIZATION") {
                    dialog.dismiss()
                    // The stored session keys are removed before LoginActivity starts; CLEAR_TASK
                    // drops every activity of the task.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val i = Intent(this, LoginActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(i)
                    finish()
                } else {
                    // Any other status falls back to a fixed Internal Server Error text in the
                    // same banner.
                    dialog.dismiss()
                    findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
                    val descPessentString: TextView =
                        findViewById<View>(R.id.verify).findViewById(R.id.subtitle_text)
                    descPessentString.text = "Internal Server Error"
                    findViewById<View>(R.id.verify).visibility = View.VISIBLE
                }
            } else {
                dialog.dismiss()
                if (responseGetAccBank.status == "OK") {
                    dialog.dismiss()
                    // Only a non-null bank list updates the screen; an OK response with a null
                    // list leaves the previous cards and a pending withdraw check untouched.
                    if(responseGetAccBank.data.bank != null){
                        listBankAccount.clear()
                        listBankAccount.addAll(responseGetAccBank.data.bank)
                        // Keeps accounts flagged is_rdl == 1, then those whose bank name is
                        // exactly Bank Negara Indonesia 1946; the first match supplies the account
                        // number for both texts.
                        val bankRdl: List<Bank> = responseGetAccBank.data.bank.filter { it.is_rdl == 1 }
                        val bankBNI: List<Bank> = bankRdl.filter { it.bank.bank_name == "Bank Negara Indonesia 1946" }

                        val bni: String = resources.getString(R.string.ewallet_bni)
                        val bniFinal: String = String.format(bni, bankBNI[0].nomor_rekening)

                        val other: String = resources.getString(R.string.ewallet_banklain)
                        // The other-bank text is also formatted with the BNI RDL account number,
                        // not with another bank's number.
                        val otherFinal: String = String.format(other, bankBNI[0].nomor_rekening)

                        // Each formatted string resource is parsed as HTML so its markup renders
                        // in the TextView.
                        val bniResult: Spanned = Html.fromHtml(bniFinal, Html.FROM_HTML_MODE_LEGACY)
                        val bankLainResult: Spanned = Html.fromHtml(otherFinal, Html.FROM_HTML_MODE_LEGACY)
                        findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description_title).text =
                            "BNI"
                        findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).text =
                            bniResult
                        findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description_title).text =
                            "Bank lain"
                        findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).text =
                            bankLainResult

                        // Tapping a card toggles its description between GONE and VISIBLE; the
                        // listener is set again on each successful load, replacing the previous
                        // one.
                        findViewById<View>(R.id.bni).setOnClickListener {
                            if (findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).visibility == View.GONE) {
                                findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).visibility =
                                    View.GONE
                            }

                            val animation: ObjectAnimator = ObjectAnimator.ofInt(
                                findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description),
                                "maxLines",
                                findViewById<View>(R.id.bni).findViewById<TextView>(R.id.item_description).maxLines
                            )
                            animation.duration = 200
                            animation.start()
                        }

                        findViewById<View>(R.id.bank_lain).setOnClickListener {
                            if (findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).visibility == View.GONE) {
                                findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).visibility =
                                    View.GONE
                            }

                            val animation: ObjectAnimator = ObjectAnimator.ofInt(
                                findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description),
                                "maxLines",
                                findViewById<View>(R.id.bank_lain).findViewById<TextView>(R.id.item_description).maxLines
                            )
                            animation.duration = 200
                            animation.start()
                        }

                        // Only loads started by the withdraw button run the check; the flag is
                        // cleared here, so after a failed load it stays set until the next
                        // successful one.
                        if (isCheckBankUtama) {
                            checkBankUtama()
                            isCheckBankUtama = false
                        }
                    }
                }
            }
        })
    }

    private fun showTarikDana() {
        val i = Intent(this, TarikDanaActivity::class.java)
        startActivity(i)
    }

    private fun initNoBankUtamaDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_no_tarik_dana_dialog, null, false)

        // One dialog instance is reused for every failed check instead of being rebuilt each time.
        noTarikDanaDialog = AlertDialog.Builder(this).setView(view).create()

        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            noTarikDanaDialog.dismiss()
        }

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // OK opens the bank account page and then closes the dialog; Cancel only closes it.
            openBankAccountPage()
            noTarikDanaDialog.dismiss()
        }

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        noTarikDanaDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun showNoBankUtamaDialog() {
        noTarikDanaDialog.show()
    }

    private fun openBankAccountPage() {
        val i = Intent(this, AkunBankActivityLender::class.java)
        // With CLEAR_TOP, if AkunBankActivityLender is already in the task, the activities above
        // it are finished rather than a new copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
    }

    private fun checkBankUtama() {
        // Example: accounts with is_bank_utama 0 and 1 give one match, so the withdrawal screen
        // opens; all 0 or an empty list shows the dialog.
        val bankUtama: List<Bank> = listBankAccount.filter { it.is_bank_utama == 1 }
        if (bankUtama.isNotEmpty()) {
            showTarikDana()
        } else {
            showNoBankUtamaDialog()
        }
    }

    private fun getAkunBank(){
        // Creates or reuses the activity's view model, shows the loading dialog and starts the
        // fetch; the result arrives through the getAccountBank observer.
        viewModel = ViewModelProvider(this,viewModelFactory).get(LenderViewModel::class.java)
        dialog.show(true)
        viewModel.fetchGetAccountBank()
    }
}
