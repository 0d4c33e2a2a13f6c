/*
 * Lets the user withdraw their e-wallet balance: the screen shows the balance stored in Hawk,
 * lists the main bank account and turns the typed amount into a net amount after a fee. onCreate
 * starts two ViewModel fetches, one for bank accounts and one for an RDL bank check, and attaches
 * a text watcher that reformats the amount field and recomputes jumlah as amount minus biaya. The
 * RDL result may raise biaya to 6500 and recompute jumlah. The button runs validator, which
 * enforces a 50000 minimum, checks connectivity and posts jumlah. A success opens
 * SuccessWithdrawalActivity, and an UNAUTHORIZATION status clears the Hawk session and restarts at
 * login.
 */
package id.co.drateria.ui.lenderMain.ewallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.formater.cleanString
import id.co.drateria.ui.formater.toRupiah
import id.co.drateria.ui.lenderMain.adapter.RecycleViewAkunBank
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_tarik_dana.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class TarikDanaActivity : AppCompatActivity(), KodeinAware {

    /**
     * Net amount sent with the withdrawal request, kept equal to the typed amount minus biaya by
     * the text watcher and by the RDL check observer.
     */
    var jumlah = 0
    /**
     * Fee subtracted from the typed amount; it stays 0 unless the RDL check returns false data,
     * which sets it to 6500.
     */
    var biaya = 0
    /**
     * Makes the withdrawal observer register only on the first valid tap; later taps only refetch,
     * and the existing observer receives the new value instead of several observers each reacting
     * to it.
     */
    private var withdrawalObserved = false
    private val dialog : LoadingDialog by lazy { LoadingDialog(this) }
    private lateinit var viewModel: LenderViewModel
    override val kodein by closestKodein()
    /**
     * Injected from the closest Kodein container and used in onCreate to build the ViewModel.
     */
    private val viewModelFactory: LenderViewModelFactory by instance()

    /**
     * Set each time isconnected runs, holding the last manager and network info it read.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tarik_dana)
        // Must be created before getAkunBank and checkBankAccountRdl, which both fetch and observe
        // through it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        val numericKeyboard = findViewById<Button>(R.id.btn_tarik)
        numericKeyboard.isClickable = true
        val balance = Hawk.get<Long>("ewallet")
        val reserveBalance = Hawk.get<Long>("reserve_balance")

        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener{
            finish()
        }
        // The RDL check can finish after the user has typed, so its observer recomputes the total
        // itself instead of relying on the watcher.
        getAkunBank()
        checkBankAccountRdl()

        txt_warning_dana.text = CurrencyUtil.toRupiah(balance)
        // Last formatted text written back into the field; comparing against it keeps the watcher
        // from handling its own setText.
        var current = ""

        nominal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                when {
                    // Reformatting only runs for new, non-empty text other than the bare "IDR"
                    // value, which is handled below.
                    str != current && str != "IDR" && str.isNotEmpty() -> {
                        // Detached while the field is rewritten so setText does not re-enter this
                        // method recursively.
                        nominal.removeTextChangedListener(this)

                        // toIntOrNull gives null for text that is not a number or exceeds Int
                        // range, for example above 2147483647; the field is then restored to the
                        // previous text.
                        val entered = cleanString(str).toIntOrNull()
                        if (entered == null) {
                            nominal.setText(current)
                            nominal.setSelection(current.length)
                            nominal.addTextChangedListener(this)
                            return
                        }

                        // Example: typed 100000 with biaya 6500 gives jumlah 93500; with biaya 0
                        // it stays 100000.
                        jumlah = entered - biaya

                        txt_nominal.text = CurrencyUtil.toRupiah(cleanString(str).toLong())
                        txt_total.text =CurrencyUtil.toRupiah(jumlah.toLong())

                        // Only a positive net amount updates the label; typing 5000 with a 6500
                        // fee gives -1500, so the label keeps its previous text.
                        if(jumlah > 0) btn_tarik.text = "Tarik ${CurrencyUtil.toRupiah(jumlah.toLong())}"

                        current = toRupiah(cleanString(str))
                        nominal.setText(current)

                        // Puts the cursor at the end of the reformatted text.
                        nominal.setSelection(current.length)
                        nominal.addTextChangedListener(this)
                    }
                }

                // A field holding just "IDR" resets the amounts; the setText("") call here
                // re-triggers the watcher with empty text, which fails isNotEmpty and changes
                // nothing else.
                if(str=="IDR"){
                    jumlah = 0
                    nominal.setText("")
                    txt_nominal.setText("0")
                    txt_total.setText("0")
                    btn_tarik.setText("Tarik")
                }
            }
        })

        btn_tarik.setOnClickListener{
            validator()
        }
    }

    /**
     * The 50000 minimum is checked against the typed amount, not jumlah, so with the 6500 fee a
     * typed 50000 passes and posts 43500.
     */
    fun validator(){
        if(nominal.text.isNullOrEmpty()){
            alert_text_nominal.setVisibility(View.VISIBLE)
            alert_text_nominal.text = "Minimal penarikan dana Rp 50.000"
        }else if (cleanString(nominal.text.toString()).toInt() < 50000){
            alert_text_nominal.setVisibility(View.VISIBLE)
            alert_text_nominal.text = "Minimal penarikan dana Rp 50.000"
        }else{
            // Disabled so repeated taps do not post again while the request runs; it is re-enabled
            // when the result is null or there is no network.
            btn_tarik.isClickable = false
            alert_text_nominal.setVisibility(View.GONE)
            alert_text_nominal.text = ""

            val custID = Hawk.get<String>("customer_id")

            if (isconnected()) {
                dialog.show(true)

                // The fetch result arrives through the LiveData observed below, not as a return
                // value.
                viewModel.fetchPostWithdrawal(custID, jumlah)
                if (!withdrawalObserved) {
                    withdrawalObserved = true
                viewModel.getWithdrawal().observe(this, Observer {

                    // A null result means the request failed, and the ViewModel status string
                    // chooses between the error banner, logout and a generic server error.
                    if(it == null){
                        btn_tarik.isClickable = true
                        if(viewModel.getStatus() == "ERROR"){
                            dialog.show(false)
                            verify.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify.findViewById<TextView>(R.id.subtitle_text).text = viewModel.getMessage()
                            verify.setVisibility(View.GONE)
                            mssg.setVisibility(View.VISIBLE)
                            mssg.text = viewModel.getMessage()
                        }else if(viewModel.getStatus() == "UNAUTHORIZATION") {
                            dialog.show(false)
                            // Clears the stored session before returning to login;
                            // FLAG_ACTIVITY_CLEAR_TASK drops every activity of the task, so login
                            // opens alone.
                            Hawk.delete("token")
                            Hawk.delete("userType")
                            Hawk.delete("status")
                            val intent = Intent(this, LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        }else{
                            dialog.show(false)
                            verify.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                            verify.setVisibility(View.VISIBLE)
                        }
                    }else {
                        // On "OK" the success screen opens and this activity finishes, so going
                        // back does not return to the form.
                        dialog.dismiss()
                        if (it.status == "OK") {
                            dialog.show(false)

                            startActivity(Intent(this, SuccessWithdrawalActivity::class.java))
                            finish()
                        }
                    }

                })
                }
            } else {
                btn_tarik.isClickable = true
            }
        }
    }

    /**
     * False data means the fee applies; true leaves biaya at 0. If an amount is already typed, the
     * total and button label are recomputed to include the new fee.
     */
    private fun checkBankAccountRdl(){
        viewModel.fetchCheckAccountBankRdl()
        viewModel.getCheckBankAccountRdl().observe(this, Observer {
            dialog.dismiss()

            if(it == null){
                handleResponseError()

            }else{
                if (!it.data) {
                    biaya = 6500
                    txt_biaya.text = "6500"
                    if (!nominal.text.isNullOrEmpty()) {
                        jumlah = cleanString(nominal.text.toString()).toInt() - biaya
                        txt_total.text = CurrencyUtil.toRupiah(jumlah.toLong())
                        if(jumlah > 0) btn_tarik.text = "Tarik ${CurrencyUtil.toRupiah(jumlah.toLong())}"
                    }
                }
            }
        })
    }

    /**
     * On an "OK" response the bank list goes to initializeAccountGet; a null response goes to
     * handleResponseError.
     */
    private fun getAkunBank(){
        viewModel.fetchGetAccountBank()
        viewModel.getGetAccountBank().observe(this, Observer {

            if(it == null){
                dialog.show(false)
                handleResponseError()

            }else{
                dialog.dismiss()
                if (it.status == "OK") {
                    val bankList = it.data.bank

                    initializeAccountGet(bankList)
                }
            }
        })
    }

    /**
     * Shared by the bank-account and RDL observers: ERROR shows the ViewModel message in the
     * banner, UNAUTHORIZATION logs out and any other status shows a generic server error.
     */
    private fun handleResponseError() {
        if(viewModel.getStatus() == "ERROR"){
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.findViewById<TextView>(R.id.subtitle_text).text = viewModel.getMessage()
            verify.setVisibility(View.VISIBLE)

        }else if(viewModel.getStatus() == "UNAUTHORIZATION") {
            showBackToLogin()
        }else{
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
            verify.setVisibility(View.VISIBLE)
        }
    }

    fun initializeAccountGet(bank: List<Bank>){

        // Only accounts with is_bank_utama equal to 1 are listed; if none match, the list is
        // empty.
        val accountBankFiltered = bank.filter { it.is_bank_utama == 1 }

        val accountBankAdapter = RecycleViewAkunBank(accountBankFiltered, true)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rv_akun_bank.layoutManager = linearLayoutManager
        rv_akun_bank.adapter = accountBankAdapter
        rv_akun_bank.setHasFixedSize(false)
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED; a null network
     * or any other state returns false.
     */
    fun isconnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity = connectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        info = activeNetwork
        if(activeNetwork != null) {

            if (activeNetwork.state === NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }

    /**
     * Deletes the stored token, user type and status, then opens login as a new task that clears
     * this one, so back cannot return here.
     */
    private fun showBackToLogin() {
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
