/*
 * Shows the checkout summary for the lender's selected cart items and submits their payment,
 * either from the stored balance (the hasrdl case) or through a chosen bank-transfer channel.
 * onCreate reads the items and their totals, principal and insurance amounts from the intent
 * extras, sums them into jumlah_total, and wires up the radio buttons, the promo-code entry and
 * the pay button. A promo check clears any earlier discount, recomputes the sum and asks
 * LenderViewModel to validate the code; the promo observer then subtracts the returned potongan
 * from jumlah_total and the labels. Paying sends jumlah_total through fetchPostPembayaran. The
 * payment observer then opens the home screen or the payment instructions, or returns to login on
 * an UNAUTHORIZATION status. updateWarning compares jumlah_total with the stored balance and locks
 * or unlocks the pay button.
 */
package id.co.drateria.ui.lenderMain.keranjang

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
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.ui.DetailCaraPembayaran
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil.Companion.toRupiah
import id.co.drateria.ui.lenderMain.adapter.RecycleviewDetailPembayaran
import id.co.drateria.ui.lenderMain.ewallet.EwalletActivity
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import kotlinx.android.synthetic.main.activity_keranjang_detail_pembayaran.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class KeranjangDetailPembayaranActivity : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    private lateinit var viewModel: LenderViewModel
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Built lazily on first use, after the activity exists to serve as its context.
     */
    private val dialog by lazy { LoadingDialog(this) }

    //CheckConnection
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    /**
     * Sum of the item totals, recomputed by each promo check; it is the base the discount is
     * subtracted from, and it stays 0 until checkpromo runs.
     */
    private var jumlah_data_price = 0
    /**
     * Amount actually sent for payment: first set by sum_data, then reset by checkpromo and the
     * promo observer to jumlah_data_price minus potongan_data. For example, items of 100000 and
     * 50000 with a 20000 discount give 130000.
     */
    var jumlah_total = 0
    /**
     * Read from Hawk; when true, payment is taken from the balance, and the bank radio buttons are
     * hidden in favour of the balance warning.
     */
    private var hasrdl: Boolean = false
    /**
     * Read from the Hawk key "ewallet" and compared with jumlah_total by updateWarning.
     */
    private var balance: Long = 0
    /**
     * Channel number set by the radio buttons (1, 3 or 0). It is sent with bank-transfer payments
     * and forwarded to DetailCaraPembayaran.
     */
    var data_channel: Int = 0
    /**
     * Text of the code sent in the last promo check; it is copied into promo_code only when the
     * server returns a promo_id.
     */
    private var data_code: String = ""
    /**
     * Stays 0 until any bank radio button is clicked, then becomes 1; the bank-transfer pay
     * handler requires 1.
     */
    var code_check: Int = 0

    /**
     * Cleared by checkpromo and filled in by the promo observer, then passed unchanged to
     * fetchPostPembayaran, so a null promo_id and a zero potongan_data mean no promo is applied.
     */
    var promo_id: String? = null
    var potongan_data: Int = 0
    var promo_desc: String = ""
    var promo_code: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keranjang_detail_pembayaran)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)

        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // The caller must pass arraydata, because array!! below requires it; the other lists may
        // be absent and are then treated as empty.
        val array = intent?.extras?.getParcelableArrayList<Pembayaran>("arraydata")
        val arrayTotal = intent?.extras?.getIntegerArrayList("arraytotal")
        val arrayCardID = intent?.extras?.getStringArrayList("arraycardID")
        val asuransi = intent?.extras?.getIntegerArrayList("asuransi")
        val arrayjumlah = intent?.extras?.getIntegerArrayList("arrayjumlah")

        val adapter = RecycleviewDetailPembayaran(array!!)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_detail_pembayaran.layoutManager = layoutManager
        rv_detail_pembayaran.adapter = adapter
        rv_detail_pembayaran.setHasFixedSize(false)

        //get hasrdl
        hasrdl = Hawk.get("hasrdl")

        // get balance from hawk
        balance = Hawk.get("ewallet")

        // Copies the nullable extras into non-null lists, so a missing extra becomes an empty list
        // for the emptyList comparisons used later.
        val total = arrayListOf<Int>()
        arrayTotal?.forEach {
            total.add(it)
        }

        val cardID = arrayListOf<String>()
        arrayCardID?.forEach {
            cardID.add(it)
        }
        val ansuransi = arrayListOf<Int>()
        asuransi?.forEach {
            ansuransi.add(it)
        }

        val jumlahdata = arrayListOf<Int>()
        arrayjumlah?.forEach {
            jumlahdata.add(it)
        }

        // Sum Total
        var ttl_jumlahData: Long = 0
        var asr_jmlh = 0
        // The comparison uses list equality, so it holds only when the list has elements.
        // Principal amounts are summed into a Long.
        if(jumlahdata != emptyList<Int>()){
            jumlahdata.forEach{
                ttl_jumlahData += it
            }
        }

        // Sets jumlah_total to the sum of the item totals before any promo; for example, totals
        // [100000, 50000] give 150000.
        sum_data(total)
        if(ansuransi!= emptyList<Int>()){
            ansuransi.forEach {
                asr_jmlh += it
            }
        }

        // Hitung Textview
        hitung.text = "Pokok ${toRupiah(ttl_jumlahData)}, " +
                "Asuransi ${toRupiah(asr_jmlh)}"

        // jumlah pendanaan
        jumlah_pendanaan.text = "${toRupiah(jumlah_total)}"
        total_bayar.text = "${toRupiah(jumlah_total)}"

        //Bank Transfer
        val radio_btn_cimb = radio_button.findViewById<RadioButton>(R.id.radio_cimb)
        // Each bank radio button marks a method as chosen and unchecks the other two by hand,
        // since each button is handled on its own.
        radio_btn_cimb.setOnClickListener {
            code_check = 1
            data_channel = 1
            radio_button.findViewById<RadioButton>(R.id.radio_bca).isChecked = false
            radio_button.findViewById<RadioButton>(R.id.radio_lain).isChecked = false
        }
        val radio_btn_bca = radio_button.findViewById<RadioButton>(R.id.radio_bca)
        radio_btn_bca.setOnClickListener {
            code_check = 1
            data_channel = 3
            radio_button.findViewById<RadioButton>(R.id.radio_cimb).isChecked = false
            radio_button.findViewById<RadioButton>(R.id.radio_lain).isChecked = false
        }
        val radio_btn_lain = radio_button.findViewById<RadioButton>(R.id.radio_lain)
        radio_btn_lain.setOnClickListener {
            code_check = 1
            data_channel = 0
            radio_button.findViewById<RadioButton>(R.id.radio_bca).isChecked = false
            radio_button.findViewById<RadioButton>(R.id.radio_cimb).isChecked = false
        }

        // Edittext Kode Promo Watch Change
        val kodeChangeWatcher = object : TextWatcher {

            // Hides the invalid-code message as soon as the user starts editing the code.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                info_kode_promo.visibility = View.GONE
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        }
        // Function Textwatcher
        kode_promo.addTextChangedListener(kodeChangeWatcher)

        //Check Promo Code after click button
        btn_apply.setOnClickListener{
            // Passes the card IDs and item totals captured when the screen was created.
            checkpromo(cardID, total)
        }

        //Information
        btn_cara.setOnClickListener {
            // The button is shown only by showInsufficientFunds, which lets the user reach the
            // top-up screen.
            startActivity(Intent(this, EwalletActivity::class.java))
        }

        // Pay from the RDL balance
        btn_bayar.setOnClickListener {
            // Disables the button before the request so a second tap can't submit twice. It is
            // re-enabled here when offline, or by the payment observer on failure. The RDL payment
            // uses channel 4 and the action "bayar-rdl".
            btn_bayar.isClickable = false
            btn_bayar.isEnabled = false
            if(total != emptyList<Int>() && cardID != emptyList<String>()){
                if(isconnected()){
                    dialog.show(true)
                    viewModel.fetchPostPembayaran(jumlah_total, 4, cardID, promo_id, promo_code, potongan_data,"bayar-rdl")

                }else{
                    Toast.makeText(this, "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
                    btn_bayar.isClickable = true
                    btn_bayar.isEnabled = true

                }
            }else if(total == emptyList<Int>()){
                Toast.makeText(this, "Silahkan Pilih Transaksi Terlebih Dahulu", Toast.LENGTH_SHORT).show()
            }
        }

        // A View keeps only one click listener, so in the else branch the listener set below
        // replaces the RDL one above; the RDL path therefore applies only when hasrdl is true.
        if (hasrdl) {

            layout_warning.visibility = View.VISIBLE
            radio_button.visibility = View.GONE
            // Sets the warning text and the pay button's enabled state from the balance against
            // the current total.
            updateWarning()

        } else {

            layout_warning.visibility = View.GONE
            radio_button.visibility = View.VISIBLE
            btn_bayar.isClickable = true
            btn_bayar.isEnabled = true


            btn_bayar.setOnClickListener {
                // Bank payment needs items, card IDs and a chosen channel. The failure messages
                // are checked in order: no items first, then no method chosen.
                if (total != emptyList<Int>() && cardID != emptyList<String>() && code_check == 1) {

                    if(isconnected()){
                        dialog.show(true)
                        btn_bayar.isClickable = false
                        btn_bayar.isEnabled = false
                        viewModel.fetchPostPembayaran(jumlah_total, data_channel, cardID, promo_id, promo_code, potongan_data, "pembayaran")
                    }else{
                        Toast.makeText(this, "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
                    }

                } else if(total == emptyList<Int>()){

                    Toast.makeText(this, "Silahkan Pilih Transaksi Terlebih Dahulu", Toast.LENGTH_SHORT).show()

                } else if (code_check == 0){
                    Toast.makeText(this, "Silahkan Pilih Salah Satu Methode Pembayaran", Toast.LENGTH_SHORT).show()
                }
            }

        }

        // A null promo means the request failed, and viewModel.status decides which message or
        // navigation follows.
        viewModel.postPromoCodeLender.observe(this, Observer { promo ->

            if(promo == null) {
                if(viewModel.status == "ERROR"){
                    println("STATUS ERROR")
                    showKodePromoError()
                }
                else if(viewModel.status == "UNAUTHORIZATION"){
                    showBackToLogin()
                }
                else{
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            }

            else{
                if(promo.status == "OK"){

                    // An OK response without a promo_id counts as an invalid code, so the discount
                    // is reset to zero and the totals return to the plain sum.
                    if(promo.data.promo_id.isNullOrEmpty()){
                        println("STATUS_OK_NULL")
                        showKodePromoError()
                        potongan_data = 0
                        potongan.text = toRupiah(potongan_data)
                        jumlah_total = (jumlah_data_price - potongan_data)
                        total_bayar.text = toRupiah(jumlah_data_price - potongan_data)
                        btn_bayar.text = "Bayar ${toRupiah(jumlah_data_price - potongan_data)}"

                    } else{

                        // For example, jumlah_data_price 150000 and potongan 20000 set
                        // jumlah_total and the pay label to 130000. In the RDL case the balance
                        // check then runs again against the discounted total.
                        promo_id = promo.data.promo_id.toString()
                        promo_code = data_code
                        potongan_data = promo.data.potongan
                        potongan.text = toRupiah(potongan_data)
                        jumlah_total = (jumlah_data_price - potongan_data)
                        total_bayar.text = toRupiah(jumlah_data_price - potongan_data)
                        btn_bayar.text = "Bayar ${toRupiah(jumlah_data_price - potongan_data)}"

                        if(hasrdl){
                            updateWarning()
                        }
                    }
                }
            }
        })


        // dialog.show(false) followed by dismiss on every branch closes the loading dialog
        // whatever the result.
        viewModel.postPembayaranLender.observe(this, Observer { pembayaran ->

            dialog.show(false)

            if(pembayaran == null){
                dialog.dismiss()
                btn_bayar.isClickable = true
                btn_bayar.isEnabled = true
                if(viewModel.status == "ERROR"){
                    dialog.dismiss()
                    Toast.makeText(this, viewModel.message, Toast.LENGTH_SHORT).show()
                }else if(viewModel.status == "UNAUTHORIZATION"){
                    dialog.dismiss()
                    showBackToLogin()
                }else{
                    dialog.dismiss()
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            }
            else{
                if(pembayaran.status == "OK"){
                    dialog.dismiss()
                    // Lowers the stored cart counter by the number of paid items, but only when
                    // the counter is at least that large, so it never goes below zero; a counter
                    // of 5 with 3 items paid leaves 2.
                    val size = array.size
                    val basket = Hawk.get<Int>("cartItem")
                    if(basket >= size){
                        Hawk.put("cartItem", basket - size)
                    }
                    // A balance payment goes straight to the home screen, while a bank transfer
                    // goes on to the payment instructions.
                    if(hasrdl){
                        showBeranda()
                    }else{
                        showCaraPembayaran(ttl_jumlahData, asr_jmlh, array)
                    }
                }else{
                    dialog.dismiss()
                    btn_bayar.isClickable = true
                    btn_bayar.isEnabled = true
                    Toast.makeText(this, "Internal Server Error", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    /**
     * Opens MainActivity with direction "beranda". CLEAR_TOP drops any activities above an
     * existing MainActivity, and this screen finishes.
     */
    private fun showBeranda(){
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("direction", "beranda")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Hands the principal, insurance, final total, channel, discount and item list to
     * DetailCaraPembayaran, which displays how to complete the transfer.
     */
    private fun showCaraPembayaran(total: Long, asuransi: Int, array: ArrayList<Pembayaran>) {

        val intent = Intent(this, DetailCaraPembayaran::class.java)
        intent.putExtra("pokok", total)
        intent.putExtra("asuransi", asuransi)
        intent.putExtra("total", jumlah_total)
        intent.putExtra("bank", data_channel)
        intent.putExtra("potongan", potongan_data)
        intent.putParcelableArrayListExtra("array", array)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()

    }

    /**
     * Only acts when paying from the balance. For example, a total of 130000 against a balance of
     * 100000 shows a shortfall of 30000 and disables paying, while an equal balance counts as
     * sufficient.
     */
    private fun updateWarning() {
        if (hasrdl) {
            val total = jumlah_total

            if (total > balance) {
                val sisa = total - balance
                showInsufficientFunds(sisa)
            } else {
                showSufficientFunds(balance)
            }
        }
    }

    /**
     * Enables the pay button and hides the top-up link.
     */
    private fun showSufficientFunds(balance: Long) {
        txt_warning.setTextColor(Color.parseColor("#3BC14A"))
        txt_warning_dana.setTextColor(Color.parseColor("#3BC14A"))
        layout_warning.setBackgroundResource(R.drawable.bg_alert_green)
        txt_warning.text = "Dana Drateria Anda mencukupi!"
        txt_warning_dana.text = "Dana Anda sejumlah ${toRupiah(balance)}"
        btn_bayar.isClickable = true
        btn_bayar.isEnabled = true
        btn_cara.visibility = View.GONE
    }

    /**
     * Disables the pay button and shows the link to the top-up screen.
     */
    private fun showInsufficientFunds(sisa: Long) {
        txt_warning.setTextColor(Color.parseColor("#D62721"))
        txt_warning_dana.setTextColor(Color.parseColor("#D62721"))
        layout_warning.setBackgroundResource(R.drawable.bg_alert_red)
        txt_warning.text = "Ups, dana Drateria Anda tidak cukup"
        txt_warning_dana.text = "kekurangan sejumlah ${toRupiah(sisa)}"
        btn_bayar.isEnabled = false
        btn_bayar.isClickable = false
        btn_cara.visibility = View.VISIBLE
    }

    private fun checkpromo(id: List<String> , jumlah_pendanaan: List<Int>){
        potongan_data = 0
        promo_desc = ""
        promo_id = null
        promo_code = ""
        jumlah_data_price = 0

        data_code = ""

        // Sums the given item totals; an empty list leaves the price at 0.
        if(jumlah_pendanaan.isEmpty()==false){

            jumlah_pendanaan.forEach {
                jumlah_data_price += it
            }
        }

        // The totals drop any earlier discount at once, so a code that is refused or not sent
        // leaves none behind.
        potongan.text = toRupiah(potongan_data)
        jumlah_total = jumlah_data_price - potongan_data
        total_bayar.text = toRupiah(jumlah_total)
        btn_bayar.text = "Bayar ${toRupiah(jumlah_total)}"
        updateWarning()

        // With an empty field, data_code stays empty, so the length check below sends no request
        // and the discount label shows a plain 0.
        if(kode_promo.text.isNullOrEmpty()){
            potongan.text = "0"
            jumlah_total = jumlah_data_price - 0
            total_bayar.text = toRupiah(jumlah_data_price - potongan_data)
            btn_bayar.text = "Bayar ${toRupiah(jumlah_data_price - potongan_data)}"
        }else{
            data_code = kode_promo.text.toString()
        }

        if(data_code.length > 0) {
            if(isconnected()){

                // The promo request needs at least one card ID; otherwise the inline message asks
                // the user to pick a transaction.
                if (id != emptyList<String>()) {

                    viewModel.fetchPromoCode(data_code, jumlah_data_price, id)

                } else {
                    println("DATAIDNULL")
                    info_kode_promo.visibility = View.VISIBLE
                    info_kode_promo.text = "Silahkan Pilih Transaksi Terlebih Dahulu"
                }
            }else{
                Toast.makeText(this, "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Removes the stored token, userType and status. It then starts LoginActivity in a fresh task,
     * so Back cannot return to this screen.
     */
    private fun showBackToLogin(){
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Resets jumlah_total and adds each entry, so an empty list gives 0.
     */
    fun sum_data (totalPembayaran: List<Int>) {
        jumlah_total = 0
        if(totalPembayaran != emptyList<Int>()) {
            totalPembayaran.forEach {
                jumlah_total += it
            }
        }
    }

    /**
     * Queries ConnectivityManager on every call and keeps the results in the fields. It returns
     * true only when an active network reports CONNECTED, and false when there is no active
     * network.
     */
    fun isconnected(): Boolean {
        connectivity = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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

    /**
     * Shows the invalid-code message inline; the text watcher hides it again on the next edit.
     */
    private fun showKodePromoError(){
        println("SHOWKODEPROMOERROR")
        info_kode_promo.visibility = View.VISIBLE
        info_kode_promo.text = "Kode Promo Tidak Valid"
    }

}
