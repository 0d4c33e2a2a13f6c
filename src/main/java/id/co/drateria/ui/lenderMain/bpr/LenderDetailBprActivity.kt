/*
 * Shows the detail of one deposit product from the id in the launching intent, lets the lender
 * enter an amount and tick two agreements, and sends the deposit request. onCreate checks the
 * network and, when online, builds the view model and calls getDetail, which fetches the detail
 * and observes it. When the detail arrives, getDetail fills the screen and wires the checkboxes,
 * the amount watcher and the next button. The button reads the shared value field and the two
 * ticks, then calls validator, which posts the request and routes its answer to onValidatorResult.
 * When that answer is OK, its URL is opened with an ACTION_VIEW intent.
 */
package id.co.drateria.ui.lenderMain.bpr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.ajukanDeposito.ResponseAjukanDeposito
import id.co.drateria.data.response.detailBpr.Deposito
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.formater.cleanString
import id.co.drateria.ui.formater.toRupiah
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class LenderDetailBprActivity : AppCompatActivity(), KodeinAware {
    /**
     * Read once, on first use, from the string extra "id"; it is null when the extra is missing,
     * and getDetail then fails on its non-null assertion.
     */
    private val gettedIntentID by lazy { intent.extras?.getString("id") }

    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    /**
     * A single observer instance is kept so that repeated valid clicks pass the same observer to
     * LiveData with the same owner, which LiveData does not register twice.
     */
    private val ajukanObserver = Observer<ResponseAjukanDeposito?> { onValidatorResult(it) }
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Holds the amount as a digit-only string, "0" by default; the amount watcher writes it and
     * the next button reads it, so it always reflects the last edit.
     */
    var value:String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_deposito_bpr)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // viewModel is assigned only on this branch; validator and onValidatorResult are reached
        // only through listeners that getDetail sets up, so they run only after it was assigned.
        if (isconnected()) {
            viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
            getDetail(gettedIntentID)
        }else{
            findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
            findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).setText("Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet")
            findViewById<View>(R.id.verify_detail).visibility=View.VISIBLE
        }
    }

    private fun getDetail(id: String?) {
        // The fetch is started before observing, and the observer reacts to every later emission
        // of getDetailBPR for as long as this activity is alive.
        viewModel.fetchDetailBPR(id!!)
        viewModel.getDetailBPR.observe(this) {
            // A null detail means the request failed: status "ERROR" shows the view model's
            // message, the message "Please authenticate!" clears the stored token, userType and
            // status and restarts at login, and any other case shows a generic error banner.
            if (it == null) {
                if (viewModel.status.equals("ERROR")){
                    findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
                    findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).setText(viewModel.message)
                    findViewById<View>(R.id.verify_detail).visibility=View.VISIBLE
                }else{
                    if (viewModel.message == "Please authenticate!" ){
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        val i = Intent(this, LoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK drops the current back stack, so the
                        // user cannot return here from the login screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(i)
                    }else{
                        findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
                        findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).setText("Internal Server Error")
                        findViewById<View>(R.id.verify_detail).visibility=View.VISIBLE
                    }

                }

            } else {
                if (it.status == "OK") {
                    // An OK status with no data leaves the screen unfilled and wires no listeners.
                    val data = it.data ?: return@observe
                    val deposito = data.deposito

                    findViewById<TextView>(R.id.txt_bpr_id).text = deposito.deposito_uid
                    findViewById<TextView>(R.id.txt_name_bpr).text = deposito.nama
                    findViewById<TextView>(R.id.txt_min).text = "IDR 8.000.000"
                    findViewById<TextView>(R.id.txt_tenor).text =
                        "${deposito.tenor} Bulan | ${deposito.suku_bunga}% p.a"
                    findViewById<TextView>(R.id.txt_pengembalian_dana).text =
                        "Bullet"
                    findViewById<TextView>(R.id.txt_lokasi).text = "${deposito.kota} ${deposito.provinsi}"
                    findViewById<TextView>(R.id.txt_operasi).text = deposito.tanggal_berdiri
                    findViewById<TextView>(R.id.txt_admin).text = "Gratis"
                    findViewById<TextView>(R.id.txt_ojk).text = "Ya" // Terdaftar didalam OJK (yes)
                    findViewById<TextView>(R.id.txt_lps).text =
                        "Ya, Sampai dengan 2M*\n*per atas nama account" // Terdaftar LPS
                    findViewById<TextView>(R.id.txt_pajak).text = "20%"
                    findViewById<TextView>(R.id.txt_keterangan).text = "Neraca Keuangan Periode ${deposito.periode_laporan}"
                    // When asset is null the let yields null, so the TextView shows no text; the
                    // same holds for kewajiban and ekuitas below.
                    findViewById<TextView>(R.id.txt_aset).text = deposito.asset?.let { CurrencyUtil.toRupiah(it) }
                    findViewById<TextView>(R.id.txt_kewajiban).text = deposito.kewajiban?.let { CurrencyUtil.toRupiah(it) }
                    findViewById<TextView>(R.id.txt_ekuitas).text = deposito.ekuitas?.let { CurrencyUtil.toRupiah(it) }
                    findViewById<TextView>(R.id.txt_ratio).text = "${deposito.l2ratio}%"

                    // The two tick flags are locals captured by the checkbox listeners and the
                    // button listener, so the button always reads the latest checkbox state.
                    var tick_syarat = false
                    this.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).setOnCheckedChangeListener { _ , isChecked ->
                        tick_syarat = isChecked
                    }
                    var tick_setuju = false
                    this.findViewById<CheckBox>(R.id.cb_persetujuan2).setOnCheckedChangeListener { _ , isChecked ->
                        tick_setuju=isChecked
                    }

                    // Remembers the last formatted text so that onTextChanged skips its own
                    // rewrite instead of reformatting it again.
                    var currentStr = ""
                    this.findViewById<TextInputEditText>(R.id.textboxDanain).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(p0: Editable?) {
                            // Text of two characters or fewer counts as 0; longer text is stripped
                            // by cleanString into the digit string used for every figure below.
                            if(p0!!.length > 2){
                                value = cleanString(p0.toString())
                            }else{
                                value= "0"
                            }
                            findViewById<TextView>(R.id.txt_jml_pendanaan).text =
                                CurrencyUtil.toRupiah(value.toLong())
                            // The interest is the amount times suku_bunga over 100; with an amount
                            // of 10,000,000 and suku_bunga 6 it is 600,000. suku_bunga must be
                            // non-null once the user types.
                            val jml_bunga = value.toDouble() * (deposito.suku_bunga!!) / 100
                            findViewById<TextView>(R.id.txt_jml_bunga).text =
                                CurrencyUtil.toRupiah(jml_bunga.toLong())
                            // The tax is 20 percent of the interest, matching the "20%" shown
                            // above; for an interest of 600,000 it is 120,000.
                            val jml_pajak = 20 * jml_bunga / 100
                            findViewById<TextView>(R.id.txt_jml_pajak).text =
                                "- ${CurrencyUtil.toRupiah(jml_pajak.toLong())}"
                            findViewById<TextView>(R.id.txt_total_bayar).text =
                                CurrencyUtil.toRupiah(value.toLong())
                            // The payout is amount plus interest minus tax, each truncated to Long
                            // first; the example above gives 10,000,000 + 600,000 − 120,000 =
                            // 10,480,000.
                            findViewById<TextView>(R.id.txt_total_dapat).text =
                                CurrencyUtil.toRupiah(value.toLong() + jml_bunga.toLong() - jml_pajak.toLong())
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ){
                        }
                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // The watcher removes itself before setText and adds itself back
                            // afterwards, so replacing the text with its formatted form does not
                            // call this watcher again; the cursor is moved to the end of the new
                            // text.
                            if (s.toString() != currentStr){
                                findViewById<TextInputEditText>(R.id.textboxDanain).removeTextChangedListener(this)
                                val cleanString: String = cleanString(s.toString())
                                val formatted: String = toRupiah(cleanString)
                                currentStr = formatted
                                this@LenderDetailBprActivity.findViewById<TextInputEditText>(R.id.textboxDanain).setText(formatted)
                                this@LenderDetailBprActivity.findViewById<TextInputEditText>(R.id.textboxDanain).setSelection(formatted.length)
                                this@LenderDetailBprActivity.findViewById<TextInputEditText>(R.id.textboxDanain).addTextChangedListener(this)
                                // Text that does not parse as a number counts as 0, so the minimum
                                // warning shows for empty input as well as for amounts under
                                // 8,000,000.
                                if ((cleanString.toLongOrNull() ?: 0L) < 8000000){
                                    this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).text = "Jumlah Pendanaan Minimal 8.000.000"
                                    this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).visibility=View.VISIBLE
                                }else{
                                    this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).visibility=View.GONE
                                }
                            }
                        }
                    })
                    findViewById<Button>(R.id.btn_next).setOnClickListener{
                        // Nothing happens on click when deposito_bpr_id is null. An amount
                        // above Int's range is refused on screen.
                        if (value.toIntOrNull() == null) {
                            findViewById<TextView>(R.id.alert_text_nominal).text = "Jumlah Pendanaan Maksimal 2.147.483.647"
                            findViewById<TextView>(R.id.alert_text_nominal).visibility = View.VISIBLE
                            return@setOnClickListener
                        }
                        // The note text from textboxcatatan is read at click time and passed on as
                        // is, even when empty.
                        deposito.deposito_bpr_id?.let { it1 ->
                            this.validator(
                                value.toInt(),
                                tick_syarat,
                                tick_setuju,
                                this.findViewById<TextInputEditText>(R.id.textboxcatatan).text.toString(),
                                it1
                            )
                        }
                    }



                }
            }

        }
    }

    /**
     * Updates the alert texts for the amount and both checkboxes, then, when all three pass, sends
     * the deposit request, whose answer goes to onValidatorResult; when offline it does nothing.
     */
    private fun validator(
        nominal: Int,
        tick_syarat: Boolean,
        tick_setuju: Boolean,
        catatan: String,
        depositoBprId: String,
    ) {
        // Each alert is set or cleared on every call, so a later valid click removes warnings left
        // by an earlier one.
        if (isconnected()) {
            if (nominal < 8000000 ){
                this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).text = "Jumlah Pendanaan Minimal 8.000.000"
                this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).visibility=View.VISIBLE
            }else{
                this@LenderDetailBprActivity.findViewById<TextView>(R.id.alert_text_nominal).visibility=View.GONE
            }
            if(tick_syarat != true){
                this.findViewById<View>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text = "Harus Disetujui Terlebih Dahulu!"
            }else{
                this.findViewById<View>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text = ""
            }
            if(tick_setuju != true){
                this.findViewById<TextView>(R.id.alert_checkbox1).text = "Harus Disetujui Terlebih Dahulu!"
            }else{
                this.findViewById<TextView>(R.id.alert_checkbox1).text = ""
            }
            // The request is sent only when all three checks hold, the same conditions that clear
            // all three alerts above.
            if (nominal >= 8000000 && tick_syarat && tick_setuju) {
                viewModel.fetchAjukanDeposit(depositoBprId, nominal, tick_syarat, tick_setuju, catatan)
                viewModel.postAjukanDeposito.observe(this, ajukanObserver)
            }
        }
    }

    private fun onValidatorResult(deposito: ResponseAjukanDeposito?){
        // A null answer with status "ERROR" shows the view model's message in the submission
        // alert; with any other status a generic error text is shown.
        if (deposito == null){
            if (viewModel.status != "ERROR"){
                findViewById<View>(R.id.alert_pengajuan).findViewById<TextView>(R.id.alert_text).text = "Ïnternal Server Error"
            }else{
                findViewById<View>(R.id.alert_pengajuan).findViewById<TextView>(R.id.alert_text).text = viewModel.message
            }
        }else{
            // Only an OK answer acts: its data.url is opened with ACTION_VIEW, and a non-null
            // answer with any other status changes nothing on screen.
            if (deposito.status == "OK"){
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(deposito.data.url)
                startActivity(browserIntent)
            }
        }
    }

    /**
     * Returns true only when there is an active network whose state is CONNECTED; as a side effect
     * it stores the manager and network info in the connectivity and info fields.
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

}
