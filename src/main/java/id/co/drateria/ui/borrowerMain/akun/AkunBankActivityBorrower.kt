/*
 * Shows a borrower's bank accounts in a list and lets the user add one, delete one, or make one
 * the main account. On create, and on each swipe refresh, it checks connectivity, then loads the
 * accounts through the shared view model and fills the bank dropdown lists; with no network it
 * shows the verify banner instead. Row buttons open a confirm dialog that sends an edit or delete
 * request, and the add button opens a form dialog that sends an add request. Each request treats a
 * null result by reading the view model's status: an unauthorized status clears stored session
 * keys and restarts at login, while success hands off to ProgressActivity and finishes this
 * screen.
 */
package id.co.drateria.ui.borrowerMain.akun

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewAkunBank
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.login.LoginActivity

import kotlinx.android.synthetic.main.activity_account_bank.*
import kotlinx.android.synthetic.main.component_popup_tambah_akun.view.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AkunBankActivityBorrower : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    /**
     * Holds the add-account form dialog so the add observer can dismiss it on success; it is
     * lateinit and only assigned inside add_bank.
     */
    private lateinit var popupShow: AlertDialog
    private lateinit var viewModel: BorrowerViewModel
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Holds the latest confirm dialog from showCustomDialog; it stays unset until a row button is
     * pressed, which is why onDestroy checks isInitialized before dismissing it.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Value code of the bank picked in the add form; it starts empty, and the add button will not
     * submit while it is still empty.
     */
    var bankvalue : String = ""
    /**
     * Display names and value codes for the bank dropdown, filled in step by dropdown_list so the
     * same index pairs a name with its code; the add form's spinner shows the names and maps the
     * chosen position into the codes.
     */
    val mutableListBank = mutableListOf<String>()
    val mutableListValueBank = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_bank)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        tambah_akunbank.setOnClickListener(View.OnClickListener {
            add_bank()

        })

        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        itemsswipetorefresh.setColorSchemeColors(Color.WHITE)
        // Repeats the startup load on pull; the refreshing flag is cleared straight away rather
        // than when data arrives, so the spinner hides before the request completes.
        itemsswipetorefresh.setOnRefreshListener {
            if(isconnected()){
                getAkunBank()
                dropdown_list()
                itemsswipetorefresh.isRefreshing = false
            }else{
                verify.setBackgroundColor(Color.parseColor("#e6b414"))
                verify.findViewById<TextView>(R.id.subtitle_text).setText("Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet")
                verify.visibility = View.VISIBLE
                itemsswipetorefresh.isRefreshing = false
            }
        }

        // Initial load. getAkunBank must run before dropdown_list, because it is what first
        // assigns the lateinit viewModel that dropdown_list reads.
        if(isconnected()){
            getAkunBank()
            dropdown_list()
            itemsswipetorefresh.isRefreshing = false
        }else{
            verify.setBackgroundColor(Color.parseColor("#e6b414"))
            verify.findViewById<TextView>(R.id.subtitle_text).setText("Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet")
            verify.visibility = View.VISIBLE
            itemsswipetorefresh.isRefreshing = false
        }
    }

    private fun getAkunBank() {
        // A ViewModelProvider scoped to this activity hands back the same BorrowerViewModel on
        // every call, so this and the later reassignments all reuse one instance and its LiveData.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(BorrowerViewModel::class.java)
        viewModel.fetchGetAccountBank()
        // Dropping earlier observers first keeps each refresh from stacking another observer on
        // the same LiveData, which would run this handler several times per result.
        viewModel.getAccountBank.removeObservers(this)
        viewModel.getAccountBank.observe(this){it->
            if(it == null){
                if(viewModel.status == "ERROR"){
                    verify.setBackgroundColor(Color.parseColor("#e6b414"))
                    verify.findViewById<TextView>(R.id.subtitle_text).setText(viewModel.message)
                    verify.visibility = View.VISIBLE
                }else if(viewModel.status == "UNAUTHORIZATION"){
                    // Deletes the stored session keys, then opens login with NEW_TASK and
                    // CLEAR_TASK so the back stack is emptied and the back button cannot return
                    // here.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }else{
                    verify.setBackgroundColor(Color.parseColor("#e6b414"))
                    verify.findViewById<TextView>(R.id.subtitle_text).setText("Internal Server Error")
                    verify.visibility = View.VISIBLE
                }
            }else{
                // A non-null result whose status is not "OK" is ignored, and the list keeps its
                // current contents.
                if(it.status == "OK"){
                    initializeAccountGet(it.data.bank)
                }
            }
        }
    }

    /**
     * Builds a confirm dialog for a row action; keterangan selects the action, "utama" to make the
     * account main or "hapus" to delete it, and both send bank_id and noRek. Any other value
     * leaves the layout's own texts and gives the OK button no effect.
     */
    fun showCustomDialog(bank_id : String,keterangan : String,noRek : String){
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.dialog_alert_custom_view, null)
        val btn_ok = alertLayout.findViewById<Button>(R.id.btn_ya)
        val text_dialog = alertLayout.findViewById<TextView>(R.id.text_alert)
        val text_title = alertLayout.findViewById<TextView>(R.id.title_popup)
        val banner_app = alertLayout.findViewById<ConstraintLayout>(R.id.title_show)
        banner_app.visibility = View.VISIBLE

        // The request goes out only when OK is pressed, not when the dialog opens.
        btn_ok.setOnClickListener{
            when (keterangan){
                "utama" -> {
                    viewModel = ViewModelProvider(this, viewModelFactory)
                        .get(BorrowerViewModel::class.java)
                    viewModel.fetchEditAccountBank(bank_id,noRek)
                    viewModel.editAccountBank.observe(this){it->
                        if(it == null){
                            if(viewModel.status == "ERROR"){
                                Toast.makeText(applicationContext, viewModel.message, Toast.LENGTH_SHORT).show()
                            }else if(viewModel.status == "UNAUTHORIZATION"){
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                finish()
                            }else{
                                Toast.makeText(applicationContext, "Internal Server Error", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            if(it.status == "OK"){
                                // On success the screen hands over to ProgressActivity with
                                // direction "bank_account_borrower" and finishes rather than
                                // reloading the list here; CLEAR_TOP removes activities above an
                                // existing ProgressActivity in the task.
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction", "bank_account_borrower")
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                "hapus" -> {
                    viewModel = ViewModelProvider(this, viewModelFactory)
                        .get(BorrowerViewModel::class.java)
                    viewModel.fetchDeleteAccountBank(bank_id,noRek)
                    viewModel.deleteAccountBank.observe(this){it->
                        if(it == null){
                            if(viewModel.status == "ERROR"){
                                Toast.makeText(applicationContext, viewModel.message, Toast.LENGTH_SHORT).show()
                            }else if(viewModel.status == "UNAUTHORIZATION"){
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                finish()
                            }else{
                                Toast.makeText(applicationContext, "Internal Server Error", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            if(it.status == "OK"){
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction", "bank_account_borrower")
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
            }
        }
        // Title and message depend only on keterangan, matching the same two keys the OK handler
        // accepts.
        when(keterangan){
            "utama" -> {
                text_title.setText("Ubah Akun Bank Utama")
                text_dialog.setText("Apakah Anda yakin menjadikan akun bank ini sebagai akun bank utama Anda?")
            }
            "hapus" -> {
                text_title.setText("Hapus")
                text_dialog.setText("Apakah Anda yakin akan menghapus data ini?")
            }
        }


        val alert = AlertDialog.Builder(this)
        alert.setOnDismissListener(object: DialogInterface.OnDismissListener {
            override fun onDismiss(arg0: DialogInterface) {

            }
        })

        alert.setView(alertLayout)
        val dialog = alert.create()
        // Kept in a field so onDestroy can dismiss it before the window goes away; a later call
        // overwrites the reference to the earlier dialog.
        alertDialog = dialog
        alertDialog.show()
    }

    /**
     * Opens the add-account form with the owner name prefilled from the Hawk key "customer_name";
     * when that key holds nothing the field starts blank and must be typed.
     */
    fun add_bank(){
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.component_popup_tambah_akun, null)
        val btn_ok = alertLayout.findViewById<Button>(R.id.btn_ya)
        val text_title = alertLayout.findViewById<TextView>(R.id.title_popup)
        val text_1 = alertLayout.nama_pemilik.findViewById<TextView>(R.id.text_title)
        val input_1 = alertLayout.nama_pemilik.findViewById<TextInputEditText>(R.id.input_text)
        val text_2 = alertLayout.nomer_rekening.findViewById<TextView>(R.id.text_title)
        val input_2 = alertLayout.nomer_rekening.findViewById<TextInputEditText>(R.id.input_text)
        val text_3 = alertLayout.bank.findViewById<TextView>(R.id.text_dropdown)
        val dropdown = alertLayout.bank.findViewById<Spinner>(R.id.dropdown_value_vertical)
        val text_checkbox = alertLayout.atur_bank_utama.findViewById<CheckBox>(R.id.text_checkbox)
        val name_get : String? = Hawk.get("customer_name")
        // sat and sat2 become 1 when the owner name and account number are non-empty on the latest
        // OK press; value_main follows the checkbox, 1 when checked and 0 otherwise, and is sent
        // as the main-account flag.
        var sat : Int = 0
        var sat2 : Int = 0
        var value_main : Int = 0
        text_checkbox.setOnCheckedChangeListener{_,isChecked ->
            value_main = if(isChecked){
                1
            } else{
                0
            }
        }
        text_1.setText("Nama Pemilik Rekening")
        input_1.setText(name_get)
        text_title.setText("Tambah Akun Bank")
        text_2.setText("Nomor Rekening")
        text_3.setText("Bank")
        // setRawInputType asks for a numeric keyboard without installing a digits-only key
        // listener, so it does not by itself filter what is entered.
        input_2.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        text_checkbox.setText("Atur Sebagai Akun Bank Utama")

        // Each selection copies the code at the same index, for example position 2 stores
        // mutableListValueBank[2]. Because bankvalue is a field, a choice from an earlier dialog
        // stays until another selection is made.
        dropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, l: Long) {
                bankvalue = mutableListValueBank[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        btn_ok.setOnClickListener{
            // Both fields are checked on every press so both can show their errors at once; an
            // empty bankvalue blocks submission without any message.
            if(input_1.text.isNullOrEmpty()){
                input_1.setError("Harap melengkapi Nama Pemilik Rekening")
                sat = 0
            }else{
                sat = 1
            }

            if(input_2.text.isNullOrEmpty()){
                input_2.setError("Harap melengkapi Nomor Rekening")
                sat2 = 0
            }else{
                sat2 = 1
            }
            if(sat == 1 && sat2 == 1 && bankvalue != ""){
                if(isconnected()){
                    viewModel = ViewModelProvider(this, viewModelFactory)
                        .get(BorrowerViewModel::class.java)
                    // Arguments go as bank code, owner name, main flag, a literal 0, then account
                    // number.
                    viewModel.fetchAddAccountBank(bankvalue,input_1.text.toString(),value_main,0,input_2.text.toString())
                    viewModel.addAccountBank.observe(this){it->
                        if(it == null){
                            if(viewModel.status == "ERROR"){
                                Toast.makeText(applicationContext, viewModel.message, Toast.LENGTH_SHORT).show()
                            }else if(viewModel.status == "UNAUTHORIZATION"){
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                finish()
                            }else{
                                Toast.makeText(applicationContext, "Internal Server Error", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            if(it.status == "OK"){
                                val intent = Intent(applicationContext, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction", "bank_account_borrower")
                                // Closes the form before leaving so the dialog is not left
                                // attached to the finishing activity.
                                popupShow.dismiss()
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }else{
                    // When offline only a toast is shown; the form stays open with its input so
                    // the user can retry.
                    Toast.makeText(applicationContext, "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The adapter wraps mutableListBank as loaded so far by dropdown_list; if that list is
        // still empty when the dialog opens, the spinner has no items and bankvalue cannot be set.
        val dataAdapter = ArrayAdapter(applicationContext, android.R.layout.simple_spinner_item, mutableListBank)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dropdown.adapter = dataAdapter

        val alert = AlertDialog.Builder(this)
        alert.setOnDismissListener(object: DialogInterface.OnDismissListener {
            override fun onDismiss(arg0: DialogInterface) {

            }
        })

        alert.setView(alertLayout)
        val dialog = alert.create()
        popupShow = dialog
        popupShow.show()
    }

    /**
     * Builds a new adapter and layout manager from the given accounts on each successful load,
     * replacing the old ones, and routes the two row buttons to showCustomDialog with the matching
     * action key.
     */
    private fun initializeAccountGet(listAccount : List<Bank>) {

        val viewAdapter = RecycleViewAkunBank(listAccount)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        with(rv_akun_bank){
            this.layoutManager = layoutManager
            adapter = viewAdapter
        }

        viewAdapter.setOnItemClickListener(object: RecycleViewAkunBank.OnItemClickListener{
            override fun btnJadiUtama(position: Int,bankId:String,noRek:String) {
                showCustomDialog(bankId,"utama",noRek)
            }

            override fun btnHapus(position: Int,bankId:String,noRek:String) {
                showCustomDialog(bankId,"hapus",noRek)
            }
        })

        rv_akun_bank.setHasFixedSize(false)
    }

    /**
     * Requests the "bank" options and rebuilds both lists on each emission; clearing first keeps
     * names and codes aligned by index and stops a refresh from adding duplicates. Needs viewModel
     * to be assigned already.
     */
    fun dropdown_list(){
        viewModel.fetchDropdownBank("bank")
        viewModel.getDropdownBank.observe(this){it->
            mutableListBank.clear()
            mutableListValueBank.clear()
            // A null bank list leaves both lists empty, so the add form will show no banks.
            it.data.bank?.forEach{ data ->
                mutableListBank.add(data.name)
                mutableListValueBank.add(data.value)
            }
        }
    }

    /**
     * Returns true only when there is an active network whose state is CONNECTED; the manager and
     * network info are also stored in the public fields on each call.
     */
    fun isconnected() : Boolean{
        connectivity = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity?.activeNetworkInfo
        if (info != null){
            if(info!!.state == NetworkInfo.State.CONNECTED){
                return true
            }
        }
        return false
    }

    /**
     * Dismisses a still-open confirm dialog before the activity goes away; the add form in
     * popupShow is not handled here.
     */
    override fun onDestroy() {
        if (::alertDialog.isInitialized) {
            alertDialog.dismiss()
        }
        super.onDestroy()
    }
}
