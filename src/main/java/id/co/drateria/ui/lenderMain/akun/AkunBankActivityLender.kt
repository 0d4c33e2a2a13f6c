/*
 * Shows a lender's bank accounts in a swipe-to-refresh list and lets the user add an account in a
 * popup, or mark an account for withdrawals or repayments or delete it after a confirmation
 * dialog. Every action goes through one LenderViewModel built from a Kodein-injected factory: the
 * activity calls a fetch method, then observes the matching LiveData. Each observer treats a null
 * value as failure and picks a message, or a return to login, from viewModel.status.
 * loadBankAccount runs on create and on refresh, loading the list and the bank options that
 * add_bank later reads from the two shared lists. A successful edit or delete hands off to
 * ProgressActivity and finishes this screen, while a successful add only reloads the list.
 */
package id.co.drateria.ui.lenderMain.akun

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.lenderMain.adapter.RecycleViewAkunBank
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import kotlinx.android.synthetic.main.activity_account_bank.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AkunBankActivityLender : AppCompatActivity(), KodeinAware {
    /**
     * The container comes from the nearest Kodein-aware context, and the `by instance()` factory
     * below is resolved from it on first access.
     */
    override val kodein by closestKodein()
    /**
     * Built on first use, one loading dialog is shared by every request; observers and onDestroy
     * dismiss it.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * connectivity and info are only written by isconnected and keep the values from its last
     * call.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    private lateinit var viewModel: LenderViewModel
    /**
     * Value of the bank chosen in the add popup's spinner; it stays "" until a selection fires,
     * and add_bank refuses to submit while it is empty.
     */
    var bankvalue: String=""
    /**
     * Parallel lists: index i here is the bank name the spinner shows, and index i of
     * mutableListValueBank is the value sent to the server, so a spinner position maps straight to
     * a value.
     */
    val mutableListBank: MutableList<String> = mutableListOf()
    val mutableListValueBank: MutableList<String> = mutableListOf()
    /**
     * Latest confirmation dialog and latest add popup; they are lateinit, so onDestroy checks
     * isInitialized before dismissing them.
     */
    private lateinit var  alertDialog : AlertDialog
    private lateinit var  popupShow : AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_bank)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener { finish() }
        tambah_akunbank.setOnClickListener(){
            add_bank()
        }
        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        itemsswipetorefresh.setColorSchemeColors(Color.WHITE)
        // Pulling down reruns the same load that onCreate performs.
        itemsswipetorefresh.setOnRefreshListener {
            loadBankAccount()
        }
        loadBankAccount()
    }
    /**
     * When online it starts both the account-list and dropdown requests and clears the refresh
     * spinner at once, without waiting for either response; when offline it only shows the yellow
     * banner.
     */
    private fun loadBankAccount(){
        if (isconnected()) {
            getAkunBank()
            dropdown_list()
            itemsswipetorefresh.isRefreshing = false
        } else {
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            verify.visibility = View.VISIBLE
            itemsswipetorefresh.isRefreshing = false
        }
    }
    private fun showLoading(){
        dialog.show(true)
    }
    private fun getAkunBank(){
        // ViewModelProvider hands back the same LenderViewModel for this activity on later calls,
        // so this assignment and the ones in the dialogs share one object and its LiveData.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        showLoading()
        viewModel.fetchGetAccountBank()
        // Old observers are removed first; without this, each refresh would add another observer
        // that rebuilds the list on every value.
        viewModel.getAccountBank.removeObservers(this@AkunBankActivityLender)
        viewModel.getAccountBank.observe(this@AkunBankActivityLender, Observer {
            // A null value means the request failed, and the branch is chosen from
            // viewModel.status: "ERROR" shows the ViewModel's message, "UNAUTHORIZATION" logs out,
            // and anything else shows a generic error.
            if(it ==null){
                if(viewModel.status=="ERROR" ){
                    dialog.dismiss()
                    verify.setBackgroundColor(Color.parseColor("#e6b414"))
                    verify.findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                    verify.setVisibility(View.VISIBLE)
                }  else if (viewModel.status =="UNAUTHORIZATION"){
                    dialog.dismiss()
                    showBackToLogin()
                } else {
                    dialog.dismiss()
                    verify.setBackgroundColor(Color.parseColor("#e6b414"))
                    verify.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                    verify.setVisibility(View.VISIBLE)
                }
            }else{
                // An "OK" response fills the list; any other status shows the error banner.
                dialog.dismiss()
                if(it.status == "OK"){
                    // The bank entries of the response replace the whole RecyclerView adapter.
                    initializeAccountGet(it.data.bank)
                } else {
                    verify.setBackgroundColor(Color.parseColor("#e6b414"))
                    verify.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                    verify.setVisibility(View.VISIBLE)
                }
            }
        })
    }
    /**
     * Asks for the options under the key "bank" and copies each name and value into the two
     * parallel lists; dropdown_list uses viewModel without assigning it, so getAkunBank has to run
     * first.
     */
    fun dropdown_list(){
        viewModel.fetchDropdownBank("bank")
        viewModel.getDropdownBank.observe(this@AkunBankActivityLender, Observer {
            // The lists are rebuilt on every response so refreshing does not duplicate entries
            mutableListBank.clear()
            mutableListValueBank.clear()
            // A null bank list leaves both lists empty after the clear, so the spinner has nothing
            // to select.
            it.data.bank?.forEach {
                mutableListBank.add(it.name)
                mutableListValueBank.add(it.value)
            }
        })
    }
     /**
      * keterangan chooses the action and the dialog text: "utama" and "repayment" both call
      * fetchEditAccountBank, with true and false as the last argument, and "hapus" calls
      * fetchDeleteAccountBank; any other key leaves the layout's default text and makes Ya do
      * nothing.
      */
     fun showCustomDialog(bank_id:String, keterangan: String, noRek:String){
         val dialogView = layoutInflater.inflate(R.layout.dialog_alert_custom_view, null)
        val yaButton = dialogView.findViewById<Button>(R.id.btn_ya)
        val tidakButton = dialogView.findViewById<Button>(R.id.btn_tidak)
        val txt_alert = dialogView.findViewById<TextView>(R.id.text_alert)
        val txt_subalert = dialogView.findViewById<TextView>(R.id.text_subalert)
        val mssg = dialogView.findViewById<TextView>(R.id.mssg)
        // Tidak only closes the dialog; nothing has been sent yet.
        tidakButton.setOnClickListener {
            alertDialog.dismiss()
        }
        yaButton.setOnClickListener {
            when(keterangan){
                "utama" ->{
                    // Only the "utama" branch shows the loading dialog before its request.
                    viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
                    showLoading()
                    viewModel.fetchEditAccountBank(bank_id,noRek,true)
                    viewModel.editAccountBank.observe(this@AkunBankActivityLender, Observer {
                        dialog.dismiss()
                        if(it==null){
                            if(viewModel.status=="ERROR" ){
                                dialog.dismiss()
                                mssg.visibility=View.VISIBLE
                                mssg.setText(viewModel.message)
                            }else if(viewModel.status=="UNAUTHORIZATION"){
                                showBackToLogin()
                            }else{
                                mssg.visibility=View.VISIBLE
                                mssg.setText("Internal Server Error")
                            }
                        }else{
                            // On "OK", ProgressActivity opens with direction "bank_account_lender"
                            // and this screen finishes; a non-OK status leaves the dialog open
                            // with no message.
                            if(it.status=="OK"){
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                // CLEAR_TOP pops any activities above an existing ProgressActivity
                                // instance instead of stacking another copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction","bank_account_lender")
                                startActivity(intent)
                                finish()
                            }
                        }

                    })
                }
                "hapus" ->{
                    viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
                    // Deleting shows no loading dialog, so this branch has nothing to dismiss.
                    viewModel.fetchDeleteAccountBank(bank_id,noRek)
                    viewModel.deleteAccountBank.observe(this@AkunBankActivityLender, Observer {
                        if(it==null){
                            if(viewModel.status=="ERROR" ){
                                mssg.visibility=View.VISIBLE
                                mssg.setText(viewModel.message)
                            }else if(viewModel.status=="UNAUTHORIZATION"){
                                showBackToLogin()
                            }else{
                                Toast.makeText(applicationContext,"Internal Server Error",Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            if(it.status=="OK"){
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction","bank_account_lender")
                                startActivity(intent)
                                finish()
                            }
                        }
                    })
                }
                "repayment" ->{
                    viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
                    // The false third argument is the only difference from the "utama" request.
                    viewModel.fetchEditAccountBank(bank_id,noRek,false)
                    viewModel.editAccountBank.observe(this@AkunBankActivityLender, Observer {
                        if(it==null){
                            // On "ERROR" the dialog turns into a message-only view: the title,
                            // subtitle and Ya button are hidden, and only Tidak remains to close
                            // it.
                            if(viewModel.status=="ERROR" ){
                                dialog.dismiss()
                                mssg.visibility=View.VISIBLE
                                mssg.setText(getString(R.string.message_dialog_repayment_error))
                                txt_alert.visibility=View.GONE
                                txt_subalert.visibility=View.GONE
                                yaButton.setVisibility(View.GONE)
                                tidakButton.setVisibility(View.VISIBLE)
                            }else if(viewModel.status=="UNAUTHORIZATION"){
                                showBackToLogin()
                            }else{
                                Toast.makeText(applicationContext,"Internal Server Error",Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            if(it.status=="OK"){
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction","bank_account_lender")
                                startActivity(intent)
                                finish()
                            }
                        }

                    })
                }
            }

        }
        // Titles are set after the click handler is attached; the handler only reads keterangan
        // when Ya is pressed, so the order does not matter.
        when(keterangan){
            "repayment" ->{
                txt_alert.setText("Ubah Akun Bank Penerima Dana Repayment")
                txt_subalert.setText("Apakah Anda yakin menjadikan akun bank ini sebagai akun bank penerima dana repayment Anda?")
            }
            "hapus" ->{
                txt_alert.setText("Hapus")
                txt_subalert.setText("Apakah Anda yakin akan menghapus data ini?")
            }
            "utama" ->{
                txt_alert.setText("Ubah Akun Bank Tarik Dana")
                txt_subalert.setText("Apakah Anda yakin menjadikan akun bank ini sebagai akun bank tarik dana Anda?")
            }
        }
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setOnDismissListener { }
        alertDialogBuilder.setView(dialogView)
        // Stored in the field so the Tidak handler and onDestroy can dismiss it; each call
        // replaces the previous reference.
        alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
    /**
     * Builds the add-account popup; its spinner shows whatever dropdown_list has loaded into
     * mutableListBank at the time the popup opens.
     */
    fun add_bank(){
        val dialogView = layoutInflater.inflate(R.layout.component_popup_tambah_akun, null)
        val mssg = dialogView.findViewById<TextView>(R.id.errormssg)
        val yaButton = dialogView.findViewById<Button>(R.id.btn_ya)
        val tidakButton = dialogView.findViewById<Button>(R.id.btn_tidak)
        val title_popup = dialogView.findViewById<TextView>(R.id.title_popup)
        // The popup reuses one included field layout, so each field is looked up inside its own
        // container (nama_pemilik, nomer_rekening, bank, atur_bank_utama) before the shared ids
        // text_title and input_text.
        dialogView.findViewById<View>(R.id.nama_pemilik).findViewById<TextView>(R.id.text_title).setText("Nama Pemilik Rekening")
        var etNamapemilik = dialogView.findViewById<View>(R.id.nama_pemilik).findViewById<TextInputEditText>(R.id.input_text)
        dialogView.findViewById<View>(R.id.nomer_rekening).findViewById<TextView>(R.id.text_title).setText("Nomor Rekening")
        var nomerRekening = dialogView.findViewById<View>(R.id.nomer_rekening).findViewById<TextInputEditText>(R.id.input_text)
        dialogView.findViewById<View>(R.id.bank).findViewById<TextView>(R.id.text_dropdown).setText("Bank")
        var checkBoxAdd = dialogView.findViewById<View>(R.id.atur_bank_utama).findViewById<CheckBox>(R.id.text_checkbox)
        var spinnerBank = dialogView.findViewById<View>(R.id.bank).findViewById<Spinner>(R.id.dropdown_value_vertical)
        title_popup.setText("Tambah Akun Bank")
        // The owner name is prefilled from the "customer_name" entry in Hawk storage.
        etNamapemilik.setText(Hawk.get<String>("customer_name"))
        // Only the input type changes, so the keyboard offers digits.
        nomerRekening.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // hasrdl may be null; the `!= true` checks below treat null the same as false.
        val hasrdl = Hawk.get<Boolean>("hasrdl")
        // valueFlag and valueFlag1 record whether the name and the account number are filled (1)
        // or not (0), and valueFlag2 mirrors the checkbox.
        var valueFlag =0
        var valueFlag1 = 0
        var valueFlag2 = 0
        var checkBox_isChecked = false
        // With RDL the checkbox marks the withdrawal account, otherwise the repayment account
        if (hasrdl != true) {
            checkBoxAdd.setText("Atur Sebagai Akun Repayment")
        } else {
            checkBoxAdd.setText("Atur Sebagai Akun Tarik Dana")
        }
        checkBoxAdd.setOnCheckedChangeListener { _, isChecked ->
            checkBox_isChecked = isChecked
        }
        spinnerBank.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            // The position indexes the value list; choosing the third entry, for example, sets
            // bankvalue to mutableListValueBank[2].
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, l: Long) {
                bankvalue = mutableListValueBank[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        tidakButton.setVisibility(View.VISIBLE)
        tidakButton.setOnClickListener {
            popupShow.dismiss()
        }
        // Both text fields are checked on every press, so both can show an error at once; if no
        // bank was selected, the press does nothing and shows no message.
        yaButton.setOnClickListener {
            if (etNamapemilik.text==null || etNamapemilik.text?.length==0){
                etNamapemilik.setError("Harap melengkapi Nama Pemilik Rekening")
                valueFlag = 0
            }else{
                valueFlag = 1
            }
            if (nomerRekening.text==null || nomerRekening.text?.length==0){
                nomerRekening.setError("Harap melengkapi Nomor Rekening")
                valueFlag1 = 0
            }else{
                valueFlag1= 1
            }
            if(checkBox_isChecked == true){
                valueFlag2 = 1
            }else{
                valueFlag2 = 0
            }
            if(valueFlag==1 && valueFlag1==1 && bankvalue!="" ){
                if (isconnected()){
                    viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
                    showLoading()
                    val previous = viewModel.addAccountBank.value
                    // The checkbox flag goes in a different slot depending on RDL: unchecked gives
                    // (bank, name, 0, number, 0) either way, while checked gives (…, 0, number, 1)
                    // without RDL and (…, 1, number, 0) with it.
                    if (hasrdl != true) {
                        viewModel.fetchAddAccountBank(bankvalue,etNamapemilik.text.toString(),0,nomerRekening.text.toString(),valueFlag2)
                    } else {
                        viewModel.fetchAddAccountBank(bankvalue,etNamapemilik.text.toString(),valueFlag2,nomerRekening.text.toString(),0)
                    }
                    // Observers from earlier presses, which still point at an old popup's views,
                    // are removed so only this press reacts.
                    viewModel.addAccountBank.removeObservers(this@AkunBankActivityLender)
                    viewModel.addAccountBank.observe(this@AkunBankActivityLender, Observer {
                        if (previous != null && it === previous) return@Observer
                        if(it==null){
                            if(viewModel.status=="ERROR" ){
                                dialog.dismiss()
                                mssg.visibility=View.VISIBLE
                                mssg.setText(viewModel.message)
                            }else if (viewModel.status =="UNAUTHORIZATION"){
                                dialog.dismiss()
                                showBackToLogin()
                            }else{
                                // Any other failure also shows the ViewModel's message, but in the
                                // amber colour instead of the layout's default.
                                dialog.dismiss()
                                mssg.visibility=View.VISIBLE
                                mssg.setText(viewModel.message)
                                mssg.setTextColor(Color.parseColor("#DAA713"))
                            }
                        }else{
                            // On success the popup closes and the list reloads in place, with no
                            // move to ProgressActivity as edits and deletes do.
                            if(it.status=="OK"){
                                dialog.dismiss()
                                Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                                mssg.visibility= View.GONE
                                popupShow.dismiss()
                                loadBankAccount()
                            }
                        }
                    })
                }else{
                    // Offline, nothing was sent; the error is shown inside the popup so the user
                    // can retry without re-entering data.
                    dialog.dismiss()
                    mssg.visibility=View.VISIBLE
                    mssg.setText("Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet")
                }
            }
        }
        // The adapter wraps mutableListBank itself, so the spinner positions match
        // mutableListValueBank one to one.
        val adapter = ArrayAdapter(
            applicationContext,
            android.R.layout.simple_spinner_item, mutableListBank)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerBank.setAdapter(adapter);
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setOnDismissListener { }
        alertDialogBuilder.setView(dialogView)
        popupShow = alertDialogBuilder.create()
        popupShow.show()
    }
    /**
     * Removes the stored token, userType and status before opening login, so the next screen
     * starts without a session.
     */
    private fun showBackToLogin() {
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK removes every activity of the task, so login opens alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
    /**
     * Every successful load builds a new adapter and layout manager rather than updating the old
     * ones.
     */
    private fun initializeAccountGet(bank: List<Bank>) {
        val akunBankAdapter = RecycleViewAkunBank(bank)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_akun_bank.layoutManager = mLayoutManager
        rv_akun_bank.adapter = akunBankAdapter
        // Each row button opens the same confirmation dialog with its own key, passing the row's
        // bank id and account number.
        akunBankAdapter.setOnItemClickListener(object : RecycleViewAkunBank.OnItemClickListener {
            override fun btnJadiUtama(position: Int,bankId:String,noRek:String) {
                showCustomDialog(bankId,"utama", noRek)
            }
            override fun btnHapus(position: Int,bankId:String,noRek:String) {
                showCustomDialog(bankId,"hapus", noRek)
            }
            override fun btnRepayment(position: Int,bankId:String,noRek:String) {
                showCustomDialog(bankId,"repayment", noRek)
            }
        })
        rv_akun_bank.setHasFixedSize(false)
    }
    /**
     * Only an active network whose state is CONNECTED counts; a null activeNetworkInfo, meaning no
     * active network, returns false.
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
     * Open dialogs are dismissed so none stays attached to a destroyed activity window; the
     * lateinit dialogs exist only if they were ever opened, hence the isInitialized checks.
     */
    override fun onDestroy() {
        dialog.dismiss()
        if (::alertDialog.isInitialized) {
            alertDialog.dismiss()
        }
        if (::popupShow.isInitialized) {
            popupShow.dismiss()
        }
        super.onDestroy()
    }

}
