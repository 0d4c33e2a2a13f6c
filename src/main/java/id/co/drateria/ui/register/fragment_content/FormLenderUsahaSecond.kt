/*
 * Second step of the business-lender registration: it fills in the shared field layouts for email,
 * password, password confirmation and referral code, then validates them when the register button
 * is pressed. Control runs from the button's click listener through a connectivity check into
 * validator(). validator() sets a 0/1 flag for each of six checks and only sends the request when
 * all six are 1. The request merges this screen's fields with the company data held in the hosting
 * ActivityLenderUsaha's req object, and the result comes back through the ViewModel's
 * checkFormLender LiveData. A result either opens SuccessActivity, writes an alert line on the
 * form, or opens a dialog that offers WhatsApp contact.
 */
package id.co.drateria.ui.register.fragment_content

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import id.co.drateria.R
import id.co.drateria.ui.FormViewModel
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.SuccessActivity
import id.co.drateria.ui.WebViewActivity
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivityLink
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivityLink
import id.co.drateria.ui.formater.isValidPassword
import id.co.drateria.ui.register.lenderusaha.ActivityLenderUsaha

import java.net.URLEncoder

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormLenderUsahaSecond : Fragment(), KodeinAware {
    /**
     * The nearest Kodein container is found through the fragment's context; the factory below is
     * pulled from it when first read.
     */
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: FormViewModelFactory by instance()
    /**
     * Lazy so that requireContext() only runs once the fragment is attached; the one instance is
     * shown before the request and dismissed in the observer.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    private lateinit var viewModel: FormViewModel

    /**
     * Set in onViewCreated; the cast throws ClassCastException if the fragment is hosted by any
     * other activity.
     */
    private lateinit var act:ActivityLenderUsaha

    /**
     * Both are overwritten on every isconnected() call and hold no state between calls.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModelProvider owner is this fragment, so the ViewModel lives in the fragment's
        // own store and not the activity's; the run receiver itself is unused.
        viewModel = activity.run {
            ViewModelProvider(
                this@FormLenderUsahaSecond,
                viewModelFactory
            ).get(FormViewModel::class.java)
        }


        return inflater.inflate(R.layout.form_lender_usaha_second, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        act = activity as ActivityLenderUsaha

        // FLAG_ACTIVITY_CLEAR_TOP makes an instance of the target already in the task come forward
        // and closes the activities above it.
        requireView().findViewById<TextView>(R.id.text_syarat).setOnClickListener {
            val intent = Intent(requireContext(), SyaratKetentuanActivityLink::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.text_kebijakan).setOnClickListener {
            val intent = Intent(requireContext(), KebijakanPrivasiActivityLink::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.text_lanvira).setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            // The URL reaches WebViewActivity under the extra key "text".
            intent.putExtra("text","https://lanvira.id/")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // The included layouts reuse the same child ids (text_title, input_text, textbox,
        // alert_textbox, button_com), so each lookup starts from the include's root to reach the
        // right copy.
        requireView().findViewById<View>(R.id.daftar_usaha).findViewById<Button>(
            R.id.button_com).setText("Daftarkan Kami")

        requireView().findViewById<View>(R.id.email).findViewById<TextView>(
            R.id.text_title
        ).setText("Email Contact Person ")
        // setRawInputType changes the keyboard offered without adding a transformation to the text
        // shown.
        requireView().findViewById<View>(R.id.email).findViewById<TextView>(
            R.id.input_text
        ).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(
            R.id.input_text
        ).setHint("Exp : nama@mail.example ")

        requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(
            R.id.text_title
        ).setText("Kata Sandi ")
        requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputLayout>(
            R.id.textbox)
            .setPasswordVisibilityToggleEnabled(true)
        // The password variation masks the text; the toggle enabled just above lets the user
        // reveal it.
        requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(
            R.id.input_text
        ).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD  )


        requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(
            R.id.text_title
        ).setText("Konfirmasi Kata Sandi ")
        requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputLayout>(
            R.id.textbox)
            .setPasswordVisibilityToggleEnabled(true)
        requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(
            R.id.input_text
        ).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD  )


        requireView().findViewById<View>(R.id.kode_referal).findViewById<TextView>(
            R.id.text_title
        ).setText("Kode Referal ")
        requireView().findViewById<View>(R.id.kode_referal).findViewById<TextInputEditText>(
            R.id.input_text
        ).setHint("Exp : 239712409 ")

        // The checkbox state is kept as the string "true" or "false" and read by the click
        // listener below; it starts as "false", so an untouched box fails validation.
        var box = "false"
        requireView().findViewById<View>(R.id.form_cb).findViewById<CheckBox>(
            R.id.text_checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                box = isChecked.toString()
            }

        requireView().findViewById<View>(R.id.daftar_usaha).findViewById<Button>(
            R.id.button_com)
            .setOnClickListener {
                // An offline device gets only the internet alert, and no field messages are
                // written.
                if (!isconnected()){
                    requireView().findViewById<View>(R.id.alert_daftar_usaha)
                        .findViewById<TextView>(R.id.alert_text).setText("Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang")
                }else{
                    validator(box)
                }

            }

    }

    /**
     * Every check runs even after an earlier one fails, so all field messages are refreshed in one
     * press; each check sets a flag to 1 (pass) or 0 (fail).
     */
    fun validator(box:String){

        var pasmail = 0
        // Surrounding spaces are trimmed for the pattern check below and for the address sent.
        var pastEmail = "${requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).getText()}".trim()

        // The raw text is tested here, so an entry of only spaces passes this check; trimmed to
        // "", it then fails the pattern and gets "Format Email tidak valid".
        if(requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).getText().isNullOrEmpty()){
            requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(
                R.id.input_text
            ).setError("Harap Melengkapi Email")
            pasmail = 0
        }else{
            if (!Patterns.EMAIL_ADDRESS.matcher(pastEmail).matches()) {
                requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(
                    R.id.input_text
                ).setError("Format Email tidak valid")
                pasmail = 0
            } else {
                pasmail = 1
                requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(
                    R.id.input_text
                ).setError("")

            }
        }

        var passDaftar = 0



        // The format check further down writes this same alert view afterwards, so its text is the
        // one left showing; this branch still decides passDaftar.
        if (requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText().isNullOrEmpty()){
            requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(
                R.id.alert_textbox
            ).setText("Harap melengkapi Kata Sandi")
            passDaftar = 0


        }else{
            requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(
                R.id.alert_textbox
            ).setText("")
            passDaftar = 1


        }

        // The comparison is exact and untrimmed, so "Abcdefg1 " and "Abcdefg1" do not match; two
        // empty fields do match, leaving the other checks to reject them.
        var passKonfirm = requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText()!!.toString()
        var passKonfirm2 = "${requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText()}"
        var pascom = if (passKonfirm == passKonfirm2 ){
            requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(
                R.id.alert_textbox
            ).setText("")
            1
        }else{
            requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(
                R.id.alert_textbox
            ).setText("Konfirmasi Kata Sandi dengan Kata Sandi berbeda")
            0
        }

        // This is the only place the checkbox state is used; the request sends a fixed "true"
        // instead.
        var passcon = if ( box == "false") {
            requireView().findViewById<ConstraintLayout>(R.id.form_check_box)
                .findViewById<TextView>(R.id.alert_checkbox)
                .setText("Silahkan Check Jika Menyetujui Ketentuan Tersebut")
            0
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.form_check_box)
                .findViewById<TextView>(R.id.alert_checkbox).setText("")
            1
        }

        var passattemt =
            if (!isValidPassword("${requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText()}")) {
                requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(
                    R.id.alert_textbox
                ).setText("Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!")
                0
            } else {
                requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(
                    R.id.alert_textbox
                ).setText("")
                1
            }

        // This writes the same alert view as the mismatch check above and runs after it, so its
        // invalid-format text replaces the mismatch message; a valid format keeps it.
        var passattemtKon =
            if (!isValidPassword("${requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText()}")) {
                requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(
                    R.id.alert_textbox
                ).setText("Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!")
                0
            } else {
                if (pascom == 1) requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(
                    R.id.alert_textbox
                ).setText("")
                1
            }

        // All six flags must be 1. For example, a valid email and password with the box unchecked
        // gives passcon 0, so nothing is sent.
        if (pasmail == 1&&passDaftar== 1&&pascom== 1&&passcon== 1&&passattemt== 1&&passattemtKon == 1){
            // Connectivity is checked again right before the request, even though the click
            // listener already checked it.
            if (isconnected()) {
                // This is the same activity cast as in onViewCreated; req supplies the company
                // name, NPWP, deed number, contact person, contact position and phone number.
                act = activity as ActivityLenderUsaha
                var namalender = act.req.name
                var email =   "${requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).getText()}".trim()
                // "LU" is sent as user_type.
                var gender = "LU"
                var paslender = "${requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).getText()}"
                var npwplender = act.req.npwp
                var nib = act.req.akta
                var cp = act.req.cp
                var jabatan = act.req.jabatanCp
                var referal = "${requireView().findViewById<View>(R.id.kode_referal).findViewById<TextInputEditText>(R.id.input_text).getText()}"
                // tick_setuju always receives "true" here, because an unchecked box never gets
                // past the flag test above.
                var sendOtp = "true"
                var nohp = act.req.nohp1
                // Fields that this business form does not collect are sent as empty strings;
                // several of these locals are never passed.
                var dob = ""
                var noktp = ""
                var noframe = ""
                var otp = ""
                var ktp = ""
                var nama_ktp = ""
                var norek = ""

                // The loading dialog is dismissed only in the observer's null, "OK" and "ERROR"
                // branches, so any other status leaves it showing.
                dialog.show()

                viewModel.fetchFormLenderPersonal(
                    user_type = gender,
                    name = namalender,
                    email = email,
                    password = paslender,
                    tanggal_lahir = dob,
                    jenis_kelamin = "",
                    status_pernikahan = "",
                    nomor_hp = "",
                    no_npwp = npwplender,
                    no_akta = nib,
                    kontak_person = cp,
                    jabatan_kontak_person = jabatan,
                    tanggal_berdiri = "",
                    language = "",
                    nomor_hp1 = nohp,
                    no_ktp = noktp,
                    referal_code = referal,
                    tick_setuju = sendOtp
                )

                // Clearing the observers from earlier submits keeps repeated presses from stacking
                // observers that would each handle the same result.
                viewModel.checkFormLender.removeObservers(viewLifecycleOwner)
                // The value handed over while observe() registers belongs to an earlier submit.
                var registered = false
                viewModel.checkFormLender.observe(viewLifecycleOwner, Observer { form ->
                    if (!registered) return@Observer

                    // A null result with status "ERROR" opens the dialog with the ViewModel's
                    // message; any other status shows a generic server error line.
                    if (form == null) {
                        dialog.dismiss()
                        if(viewModel.status != "ERROR"){
                            requireView().findViewById<View>(R.id.alert_daftar_usaha)
                                .findViewById<TextView>(R.id.alert_text).setText("Internal Server Error")
                        }else{
                            showAlertDialog(viewModel.message)
                            System.out.println("masuk")
                            // After the error dialog the observer is removed, so later values are
                            // ignored until the next submit registers a new one.
                            viewModel.checkFormLender.removeObservers(viewLifecycleOwner)
                        }


                    } else {
                        if (form.status == "OK") {
                            dialog.dismiss()
                            val intent = Intent(requireContext(), SuccessActivity::class.java)
                            // The success screen receives its text under the extra key "message".
                            intent.putExtra("message","Pendaftatan Berhasil,Silahkan Lakukan Verifikasi Email Anda")
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        } else if(form.status =="ERROR") {

                            dialog.dismiss()
                            // The server's message is shown as-is in the form's alert line.
                            requireView().findViewById<View>(R.id.alert_daftar_usaha)
                                .findViewById<TextView>(R.id.alert_text).setText(form.message)

                        }
                    }

                })
                registered = true
            }else{
                dialog.dismiss()
                requireView().findViewById<View>(R.id.alert_daftar_usaha)
                    .findViewById<TextView>(R.id.alert_text).setText("Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang")
            }
        }

    }


    /**
     * Returns true only when an active network exists and its state is CONNECTED; no active
     * network leaves info null and gives false.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }

    /**
     * A null msg is rendered as the text "null" by the string template; the contact button hands
     * off to openWhatsApp().
     */
    private fun showAlertDialog(msg:String?) {
        val ok = getString(R.string.ok)
        val contactUs = getString(R.string.contact_us)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.register_alert_title))
            .setMessage("${msg}"+"\n \n"+"Jika mengalami kendala lanjut, Anda dapat menghubungi kami.")
            .setPositiveButton(ok) { dialogInterface, _ ->
                dialogInterface.dismiss()


            }
            .setNegativeButton(contactUs) { dialogInterface, _ ->

                openWhatsApp()

            }.show()
    }



    /**
     * Builds a VIEW intent bound to the WhatsApp package with an api.whatsapp.com send link. When
     * no activity resolves, or starting it throws, the user gets the same install-WhatsApp toast.
     */
    private fun openWhatsApp() {
        val pm = requireActivity().getPackageManager()
        val sendIntent = Intent("android.intent.action.VIEW")
        val url =
            "https://api.whatsapp.com/send?phone=+620000000000&text=" + URLEncoder.encode("", "UTF-8")
        try {
            sendIntent.setPackage("com.whatsapp")
            sendIntent.setData(Uri.parse(url))
            // Checking resolveActivity avoids calling startActivity when the WhatsApp package is
            // not installed.
            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent)
            } else {
                Toast.makeText(
                    requireContext(),
                    "install WhatsApp untuk melanjutkan.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "install WhatsApp untuk melanjutkan.", Toast.LENGTH_SHORT).show()
        }

    }







}
