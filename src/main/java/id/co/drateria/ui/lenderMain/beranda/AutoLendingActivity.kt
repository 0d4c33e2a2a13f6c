/*
 * Lets a lender set up, view, change or stop automatic lending rules. onCreate builds the form and
 * calls dropdown_list, which loads the tenor and rating spinners from LenderViewModel; the spinner
 * listeners store the chosen values in pinjaman, kredit and bunga. The "status" extra then picks
 * the mode. In active mode, intialiazeAutoLending shows the saved rules from the "data" JSON extra
 * as read-only fields. In setup mode, autoLending wires the submit button. Submitting and stopping
 * both go through viewModel.fetchAutoLending and react to postAutoLending, opening
 * ProgressActivity on "OK" or returning to login when the call is unauthorized.
 */
package id.co.drateria.ui.lenderMain.beranda

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.ApiService
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.formater.cleanString
import id.co.drateria.ui.formater.toRupiah
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Implements KodeinAware so that the `by instance()` delegate below can resolve the view model
 * factory from the closest Kodein container.
 */
class AutoLendingActivity : AppCompatActivity(), KodeinAware {

    private var alertDialog: AlertDialog? = null
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    lateinit var viewModel: LenderViewModel

    /**
     * Value of the "status" extra. "1" selects the active-rules view in onCreate; any other value,
     * or a missing extra, selects the setup form.
     */
    private val gettedIntent by lazy { intent.extras?.getString("status") }
    /**
     * Tenor value of the selected spinner item. It stays empty until a selection is made, so the
     * submit check fails because "" does not parse as an Int.
     */
    var pinjaman: String = ""
    /**
     * Name part of the selected rating entry, sent as-is in the request without any parse check.
     */
    var kredit: String = ""
    /**
     * Value part of the selected rating entry. Like pinjaman, it must parse as an Int before a
     * request is built.
     */
    var bunga: String = ""
    override val kodein by closestKodein()
    /**
     * Created on first use; every response branch below calls dismiss on it.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    val viewModelFactory: LenderViewModelFactory by instance()


    /**
     * Builds the shared form, loads the spinner data, then chooses the mode from the status extra.
     * dropdown_list runs before either mode so both spinners have their listeners in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_lending)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar back arrow only closes this screen.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }


        // viewModelFactory is resolved through Kodein on this first access. The view model is
        // scoped to this activity, so its LiveData outlives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)

        findViewById<View>(R.id.title_ketentuan).findViewById<TextView>(R.id.name_user).text =
            "Ketentuan Anda"

        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
            .findViewById<TextView>(R.id.text_title).text = "Nominal Maksimal Per Pinjaman"
        // Shows a numeric keyboard for the amount, while the watcher below still writes formatted
        // text into the field.
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
            .findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // The 16-character cap applies to the displayed text, so any characters that toRupiah adds
        // count against it too.
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(16)
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
            .findViewById<TextInputEditText>(R.id.input_text).filters = FilterArray
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor)
            .findViewById<TextView>(R.id.text_dropdown).text = "Maks. Tenor"

        // Reformats the typed amount as Rupiah while the user types
        var currentStr = ""
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
            .findViewById<TextInputEditText>(R.id.input_text)
            .addTextChangedListener(object : TextWatcher {
                // currentStr holds the last text this watcher wrote. The callback fired by its own
                // setText therefore sees equal text and does nothing, and only user edits get
                // reformatted.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val cleanStr = s.toString()
                    if (cleanStr != currentStr) {

                        // Detaches the watcher before setText so rewriting the field does not
                        // re-enter onTextChanged recursively. It is reattached at the end.
                        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                            .findViewById<TextInputEditText>(R.id.input_text)
                            .removeTextChangedListener(this)

                        val currencyString = cleanString(cleanStr).toRupiah()
                        currentStr = currencyString

                        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                            .findViewById<TextInputEditText>(R.id.input_text)
                            .setText(currencyString)

                        // Moves the cursor to the end of the reformatted text so typing continues
                        // after the last digit.
                        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                            .findViewById<TextInputEditText>(R.id.input_text)
                            .setSelection(currencyString.length)

                        findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                            .findViewById<TextInputEditText>(R.id.input_text)
                            .addTextChangedListener(this)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        dropdown_list()
        // Status "1" means rules already exist. The saved rules are shown read-only, the button is
        // labelled for changing them, and the toolbar badge turns green with ON. Otherwise the
        // setup submit is wired straight away.
        if (gettedIntent == "1") {
            intialiazeAutoLending(gettedIntent)
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                .findViewById<Button>(R.id.button_com).text = "UBAH KETENTUAN"
            findViewById<TextView>(R.id.status_toolbar).text = "ON"
            findViewById<TextView>(R.id.status_toolbar).setBackgroundResource(R.drawable.bg_btn_green)
        } else {

            autoLending()
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                .findViewById<Button>(R.id.button_com).text = "Aktifkan autolending"
        }
    }

    /**
     * Fetches tenor options ("jw_pinjaman") and rating options ("auto_lending") and fills the two
     * spinners when each LiveData emits. Each spinner has a display list plus parallel value lists
     * filled in the same order, so the selected position indexes straight into them. The listeners
     * copy those values into pinjaman, kredit and bunga for autoLending to send.
     */
    fun dropdown_list() {
        val mutableListKredit = mutableListOf<String>()
        val mutableListValueKredit = mutableListOf<String>()
        val mutableListValueBunga = mutableListOf<String>()

        val mutableListPinjaman = mutableListOf<String>()
        val mutableListValuePinjaman = mutableListOf<String>()

        viewModel.fetchDropdownPinjaman("jw_pinjaman")
        viewModel.getDropdownPinjaman.observe(this, Observer {
            // The "1 BULAN" entry is skipped in both lists at once, so the display list and the
            // value list keep matching positions.
            it.data.jw_pinjaman?.forEach { data ->
                if (data.name != "1 BULAN") {
                    mutableListPinjaman.add(data.name)
                    mutableListValuePinjaman.add(data.value)
                }
            }

            // The adapter wraps the same list the loop just filled, so spinner positions equal
            // list indices.
            val adapterPinjaman = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                mutableListPinjaman
            )
            adapterPinjaman.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapterPinjaman
        })

        viewModel.fetchDropdown("auto_lending")
        viewModel.getDropdown.observe(this, Observer {
            // Each rating entry is shown as name and value joined by " | ", and the two parts are
            // also kept apart. For example, name X with value 12 displays "X | 12", and choosing
            // it sets kredit to "X" and bunga to "12".
            it.data.auto_lending?.forEach { data ->
                mutableListKredit.add(data.name + " | " + data.value)
                mutableListValueKredit.add(data.name)
                mutableListValueBunga.add(data.value)
            }
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
            .findViewById<TextView>(R.id.text_dropdown).text = "Min. Kredit Rating & Maks. Suku Bunga"

            val adapterKredit = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                mutableListKredit
            )
            adapterKredit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapterKredit
        })

        findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // position comes from the adapter built on mutableListKredit, which grows in
                    // step with these two lists, so the index fits both.
                    kredit = mutableListValueKredit[position]
                    bunga = mutableListValueBunga[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Stores the value of the chosen tenor, not its displayed name.
                    pinjaman = mutableListValuePinjaman[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }


    }


    /**
     * Asks for confirmation before stopping. Only the positive button sends the stop request; the
     * negative one just closes the dialog.
     */
    fun showCustomDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Kesempatan Anda untuk mendapatkan profit secara otomatis akan tertunda.")
        builder.setTitle("Yakin ingin menonaktifkan?")
        builder.setPositiveButton("Ya, nonaktifkan") { dialog, which ->
            berhenti_autolending()
        }
        builder.setNegativeButton("Tidak") { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Wires the submit button and the stop link for setup or edit mode. The date is captured once,
     * when this method runs rather than at click time, and is formatted as yyyy-MM-dd by the
     * Date.toString extension at the end of the class. Calling this again, as the edit button
     * does, replaces the button's click listener.
     */
    private fun autoLending() {
        var datas = 0
        val dateInString = CurrencyUtil.getCurrentDateTime().toString("yyyy-MM-dd")
        findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
            .findViewById<Button>(R.id.button_com).setOnClickListener {

                // Strips formatting from the displayed amount so it can be parsed as a number.
                val nominalPinjaman =
                    cleanString(findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString())
                // The checks run in order, and the first failure sets an error on the field and
                // datas to 0. Example: "250000" passes all three. "50000" fails the minimum.
                // "3000000000" parses as a Long above 100000 but not as an Int, so it gets the
                // maximum message.
                if (findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()
                ) {
                    datas = 0
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).error =
                        "Silahkan Inputkan Maksimal Pinjaman Terlebih Dahulu"
                } else if ((nominalPinjaman?.toLongOrNull() ?: 0) < 100000) {
                    datas = 0
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).error =
                        "Minimum nominal untuk Autolending adalah IDR 100.000"
                } else if (nominalPinjaman!!.toIntOrNull() == null) {
                    datas = 0
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).error =
                        "Maksimum nominal untuk Autolending adalah IDR 2.147.483.647"
                } else {
                    // Only this branch lets the request below go out.
                    datas = 1
                }


                // The request is built only after validation sets datas to 1 and both lists have
                // given a choice. kredit, bunga and pinjaman hold whatever the spinner listeners
                // last stored.
                if (datas == 1 && pinjaman.toIntOrNull() != null && bunga.toIntOrNull() != null) {
                    // Tenor, rate and amount are converted to Int here. The validation above and
                    // the condition on the if make these parses succeed.
                    viewModel.fetchAutoLending(
                        ApiService.AutoLending(
                            ApiService.Auto_land(
                                dateInString,
                                kredit,
                                pinjaman.toInt() ,
                                bunga!!.toInt(),
                                nominalPinjaman!!.toInt()
                            )
                        )
                    )

                    // Drops observers left from earlier taps before observing again, so each
                    // response is handled by a single observer.
                    viewModel.postAutoLending.removeObservers(this)
                    viewModel.postAutoLending.observe(this, Observer {
                        // A null result means the call failed, and viewModel.status tells which
                        // way. When unauthorized, the token, userType and status keys are deleted
                        // from Hawk and login opens with NEW_TASK and CLEAR_TASK, so the old back
                        // stack is gone.
                        if (it == null) {
                            if (viewModel.status == "ERROR") {
                                dialog.dismiss()
                            } else if (viewModel.status == "UNAUTHORIZATION") {
                                dialog.dismiss()
                                Hawk.delete("token")
                                Hawk.delete("userType")
                                Hawk.delete("status")

                                val intent = Intent(this, LoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                finish()
                            } else {
                                dialog.dismiss()
                            }
                        } else {
                            // On "OK", goes to ProgressActivity with direction "main" and closes
                            // this screen. Any other status leaves the form open.
                            if (it.status == "OK") {
                                dialog.dismiss()
                                val intent = Intent(this, ProgressActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.putExtra("direction", "main")
                                startActivity(intent)
                                finish()
                            }
                        }

                    })
                }
            }

        // The stop link opens the confirmation dialog rather than stopping directly.
        findViewById<View>(R.id.component_card).findViewById<TextView>(R.id.berhenti_ikuti)
            .setOnClickListener {
                showCustomDialog()

            }


    }

    /**
     * When status is "1", shows the saved rules from the "data" extra, which is a JSON string;
     * otherwise it hides the stop link. The tenure, credit_rate and bunga keys are read with
     * JSONObject.get, which throws when a key is missing. nominal_pinjaman is optional and falls
     * back to "0".
     */
    fun intialiazeAutoLending(status: String?) {

        if(status == "1"){
            findViewById<View>(R.id.component_card).findViewById<TextView>(R.id.berhenti_ikuti).visibility = View.VISIBLE
            // Lazily delegated local, read once when the JSONObject is built on the next line.
            val data : String? by lazy { intent.extras?.getString("data") }
            val json = JSONObject(data)
            if(json.has("nominal_pinjaman")){
                // The amount goes through toLong before formatting, so the stored value must be an
                // integer string.
                findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(CurrencyUtil.toRupiah(json.get("nominal_pinjaman").toString().toLong()))
                findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
            } else {
                findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                    .findViewById<TextInputEditText>(R.id.input_text).setText("0")
            }


            //tenor
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor).visibility = View.GONE
            //kredit_rating
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
                .visibility = View.GONE
            // The spinners are hidden, and read-only text fields showing the saved values take
            // their place.
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor_data).visibility = View.VISIBLE
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating_data)
                .visibility = View.VISIBLE

            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor_data)
                .findViewById<TextView>(R.id.text_title).text = "Maks. tenor"
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating_data)
                .findViewById<TextView>(R.id.text_title).text = "Min. rating dan maks. suku bunga"

            // For example, tenure 6 shows "6 Bulan", and credit_rate X with bunga 12 shows "X |
            // 12%".
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor_data)
                .findViewById<TextInputEditText>(R.id.input_text).setText((json.get("tenure").toString() + " Bulan"))
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating_data)
                .findViewById<TextInputEditText>(R.id.input_text).setText(json.get("credit_rate").toString() + " | " + json.get("bunga").toString() + "%")

            findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor_data)
                .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating_data)
                .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false

            //berhenti_ikuti
            findViewById<View>(R.id.component_card).findViewById<TextView>(R.id.berhenti_ikuti)
                .setOnClickListener {
                    showCustomDialog()

                }
            //btn_ubah_ketentuan
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                .findViewById<Button>(R.id.button_com).setBackgroundResource(R.drawable.bg_btn_red)

            // The edit button swaps back to the editable spinners and amount field and relabels
            // itself. It then calls autoLending, which replaces this click listener with the
            // submit handler, so the next tap saves the changes.
            findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                .findViewById<Button>(R.id.button_com).setOnClickListener {
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor).isEnabled =
                        true
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
                        .isEnabled =
                        true
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.nominal_maksimal)
                        .findViewById<TextInputEditText>(R.id.input_text).isEnabled = true

                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor).visibility = View.VISIBLE
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating)
                        .visibility = View.VISIBLE
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.tenor_data).visibility = View.GONE
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.kredit_rating_data)
                        .visibility = View.GONE
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                        .findViewById<Button>(R.id.button_com).text = "Simpan Perubahan"
                    findViewById<View>(R.id.component_card).findViewById<View>(R.id.btn_ubah_ketentuan)
                        .findViewById<Button>(R.id.button_com).setBackgroundResource(R.drawable.background_cardborrower)
                    findViewById<View>(R.id.component_card).findViewById<TextView>(R.id.berhenti_ikuti)
                        .setOnClickListener {
                            showCustomDialog()

                        }
                    autoLending()
                }
        } else {
            findViewById<View>(R.id.component_card).findViewById<TextView>(R.id.berhenti_ikuti).visibility = View.GONE
        }
    }

    /**
     * Stops auto lending by sending an AutoLending with a null payload through the same view model
     * call used for submitting. The response branches match those in autoLending.
     */
    fun berhenti_autolending(){
        viewModel.fetchAutoLending(
            ApiService.AutoLending(null))

        // "OK" opens ProgressActivity with direction "main". A null result with unauthorized
        // status clears the Hawk keys and returns to login.
        viewModel.postAutoLending.observe(this, Observer {
            if (it == null) {
                if (viewModel.status == "ERROR") {
                    dialog.dismiss()
                } else if (viewModel.status == "UNAUTHORIZATION") {
                    dialog.dismiss()
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")

                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    dialog.dismiss()
                }
            } else {
                if (it.status == "OK") {
                    dialog.dismiss()
                    val intent = Intent(this, ProgressActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("direction", "main")
                    startActivity(intent)
                    finish()
                }
            }

        })
    }
    /**
     * Member extension used by autoLending. It formats with SimpleDateFormat in the given locale,
     * which defaults to the device locale.
     */
    fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(this)
    }
}
