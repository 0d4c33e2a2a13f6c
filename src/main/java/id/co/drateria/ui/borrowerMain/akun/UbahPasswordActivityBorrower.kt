/*
 * Runs the borrower's change-password screen: it checks connectivity, sets up the three password
 * fields and the save button, checks the input locally and then asks the view model to change the
 * password. The result comes back through postChangePasswordliveData, and an OK status opens
 * ProgressActivity and closes this screen. The field titles and the save listener are set only
 * while the device is connected, in onCreate or on a later pull-to-refresh. Every notice is shown
 * in the shared verify_detail_ubahpassword banner. isconnected overwrites the connectivity and
 * info fields on each call.
 */
package id.co.drateria.ui.borrowerMain.akun

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.formater.isValidPassword
import kotlinx.android.synthetic.main.activity_ubahpassword_borrower.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * KodeinAware with closestKodein lets the instance() delegate below find the
 * BorrowerViewModelFactory, so that the view model can be built in onCreate.
 */
class UbahPasswordActivityBorrower: AppCompatActivity(), KodeinAware {

    /**
     * Holds the values from the latest isconnected call; each call replaces them, so they mean
     * nothing between calls.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    override val kodein by closestKodein()
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    private lateinit var viewModel: BorrowerViewModel
    /**
     * Reads the "message2" extra once, on first use. It is null when the intent has no extras or
     * no such key, and then no banner is shown at start.
     */
    private val gettedIntent by lazy {
        intent.extras?.getString("message2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubahpassword_borrower)

        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // The view model must exist before validator can run; the save listener is attached only
        // after this line, so that order holds.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BorrowerViewModel::class.java)

        itemsswipetorefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))

        // The incoming message stays in the banner even when the connected branch below runs,
        // because only a connected pull-to-refresh hides it.
        if (gettedIntent != null) {
            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
            verify_detail_ubahpassword.visibility = View.VISIBLE
            verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text = gettedIntent
            println("sss")
            println(gettedIntent)
        }

        itemsswipetorefresh.setColorSchemeColors(Color.WHITE)
        // A pull-to-refresh repeats the setup from onCreate. setOnClickListener replaces the
        // earlier listener, so pulling several times never makes one tap submit twice. Both
        // branches stop the spinner so the refresh never stays stuck.
        itemsswipetorefresh.setOnRefreshListener {
            if (isconnected()) {
                kata_sandi_lama.findViewById<TextView>(R.id.text_title).text = "Kata Sandi Lama"
                kata_sandi_baru.findViewById<TextView>(R.id.text_title).text = "Kata Sandi Baru"
                konfirmasi_kata_sandi.findViewById<TextView>(R.id.text_title).text =
                    "Konfirmasi Kata Sandi Baru"
                button_simpan.findViewById<Button>(R.id.button_com).text = "Simpan"

                kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                button_simpan.findViewById<Button>(R.id.button_com).setOnClickListener {
                    validator()
                }

                // A connected refresh hides the banner, and with it any "message2" text or
                // connection error shown before.
                verify_detail_ubahpassword.visibility = View.GONE
                itemsswipetorefresh.isRefreshing = false
            } else {
                verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text =
                    "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                verify_detail_ubahpassword.visibility = View.VISIBLE
                itemsswipetorefresh.isRefreshing = false
            }
        }

        // When the device is offline at start, the fields keep their layout defaults and the save
        // button gets no listener, so nothing can be sent until a refresh succeeds while
        // connected.
        if (isconnected()) {
            kata_sandi_lama.findViewById<TextView>(R.id.text_title).text = "Kata Sandi Lama"
            kata_sandi_baru.findViewById<TextView>(R.id.text_title).text = "Kata Sandi Baru"
            konfirmasi_kata_sandi.findViewById<TextView>(R.id.text_title).text =
                "Konfirmasi Kata Sandi Baru"
            button_simpan.findViewById<Button>(R.id.button_com).text = "Simpan"

            // The password variation masks what is typed in each of the three fields.
            kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            button_simpan.findViewById<Button>(R.id.button_com).setOnClickListener {
                this.validator()
            }

            itemsswipetorefresh.isRefreshing = false
        } else {
            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
            verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            verify_detail_ubahpassword.visibility = View.VISIBLE
            itemsswipetorefresh.isRefreshing = false
        }
    }

    /**
     * Runs all five checks independently, so every field with a problem shows its error at once;
     * the request is sent only when all five flags stay true.
     */
    private fun validator() {

        var checklama = true
        var checkbaru = true
        var checksandi = true
        var checksandivalidation = true
        var checksandisame = true

        // The text?.isNotEmpty() != true test already covers a null text, so an empty or missing
        // value sets the flag false.
        if (kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).text == null || kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).text?.isNotEmpty() != true) {
            kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).error = "Kata sandi lama kosong"
            checklama = false
        }

        if (kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).text == null || kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).text?.isNotEmpty() != true) {
            kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).error = "Kata sandi baru kosong"
            checkbaru = false
        }

        if (konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).text == null || konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).text?.isNotEmpty() != true) {
            konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).error = "Konfirmasi sandi baru kosong"
            checksandi = false
        }

        // This check runs after the empty check, so when both fail, this message replaces the
        // "kosong" one; a field's error holds one message.
        if (!isValidPassword(kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).text.toString())) {
            kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).error = "Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
            checksandivalidation = false
        }

        // The two values are compared as strings. An empty confirmation against a non-empty new
        // password counts as a mismatch, so the confirmation field shows this message rather than
        // its "kosong" one. For example, "Abcdefg1" against "Abcdefg2" flags only the confirmation
        // field.
        if (kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).text.toString() != konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).text.toString()) {
            konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).error = "Kata Sandi Baru dan Konfirmasi Kata Sandi Baru tidak sama"
            checksandisame = false
        }

        if (checklama && checkbaru && checksandi && checksandivalidation && checksandisame) {
            // Connectivity is checked again just before sending, since the network may have
            // dropped after onCreate or the last refresh.
            if(isconnected()){
                viewModel.fetchChangePassword(kata_sandi_lama.findViewById<TextInputEditText>(R.id.input_text).text.toString(),kata_sandi_baru.findViewById<TextInputEditText>(R.id.input_text).text.toString(),konfirmasi_kata_sandi.findViewById<TextInputEditText>(R.id.input_text).text.toString())
                // The observer is added only on the first submission. Later taps reuse it, so one
                // result never triggers several observers. It is bound to this activity's
                // lifecycle.
                if (!viewModel.postChangePasswordliveData.hasObservers()) viewModel.postChangePasswordliveData.observe(this, { lender ->
                    if (lender != null) {
                        // Only the "OK" status acts; any other non-null result leaves the screen
                        // unchanged.
                        if (lender.status == "OK") {
                            val intents = Intent(this, ProgressActivity::class.java)
                            intents.putExtra("direction", "ubahpassword")
                            intents.putExtra("message", lender.message)
                            // CLEAR_TOP together with finish() below keeps this screen from
                            // staying in the back stack after a successful change.
                            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intents)
                            finish()
                        }
                    } else {
                        // A null value is read through the view model's status: "ERROR" shows the
                        // view model's own message; any other status falls back to the generic
                        // server-error text.
                        if (viewModel.status == "ERROR") {
                            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify_detail_ubahpassword.visibility = View.VISIBLE
                            verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text =viewModel.message
                            println(viewModel.message)
                        } else {
                            verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                            verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text ="Internal Server Error"
                            verify_detail_ubahpassword.visibility = View.VISIBLE
                        }
                    }
                })
            }else{
                verify_detail_ubahpassword.setBackgroundColor(Color.parseColor("#e6b414"))
                verify_detail_ubahpassword.findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
                verify_detail_ubahpassword.visibility = View.VISIBLE
                itemsswipetorefresh.isRefreshing = false
            }

        }
    }

    /**
     * Fetches the ConnectivityManager on each call and returns true only when there is an active
     * network whose state is CONNECTED. A missing active network (null info) or any other state
     * gives false.
     */
    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (null != connectivity) {
            this.info = connectivity!!.activeNetworkInfo
            if (null != info) {
                if (this.info!!.state === NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

}
