/*
 * Runs the corporate borrower sign-up screen. onCreateView builds the FormViewModel from an
 * injected factory, and onViewCreated labels each included field layout, sets its keyboard type
 * and wires the links and the terms checkbox. The submit button passes the checkbox state to
 * validator. validator checks every field and, if all pass and a network is up, registers a fresh
 * observer on checkFormBorrower before calling fetchFormBorrower. An "OK" result opens
 * LoginActivity; a null result shows the view model's error message.
 */
package id.co.drateria.ui.register.fragment_content

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import id.co.drateria.R
import id.co.drateria.ui.FormViewModel
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.WebViewActivity
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivityLink
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivityLink
import id.co.drateria.ui.formater.isValidPassword
import id.co.drateria.ui.login.LoginActivity
import kotlinx.android.synthetic.main.fragment_form_borrower_corporate.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormBorrowerCorporateFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    /**
     * Resolved lazily from the closest Kodein container, so it is first read in onCreateView, once
     * the fragment is attached.
     */
    private val viewModelFactory: FormViewModelFactory by instance()


    /**
     * Set in onCreateView and scoped to this fragment; validator relies on it having been set
     * before the button can be clicked.
     */
    private lateinit var viewModel : FormViewModel

    /**
     * Overwritten on each isconnected call and holds only that call's result.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before onViewCreated, because the click handlers wired there use viewModel
        // through validator.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FormViewModel::class.java)
        return inflater.inflate(R.layout.fragment_form_borrower_corporate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each field is an included layout that reuses the ids text_title and input_text, so
        // lookups go through that field's own view to reach the right child.
        akta.findViewById<TextView>(R.id.text_title).setText("Nomor Akta")
        text_syarat.setOnClickListener{
            val syarat = Intent(requireContext(), SyaratKetentuanActivityLink::class.java)
            // CLEAR_TOP finishes any activities above an existing instance of the target in the
            // task, so repeated taps reuse it rather than stacking copies.
            syarat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(syarat)
        }

        text_kebijakan.setOnClickListener {
            val bijak = Intent(requireContext(), KebijakanPrivasiActivityLink::class.java)
            bijak.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(bijak)
        }

        text_lanvira.setOnClickListener {
            val text = "https://lanvira.id/"
            val views = Intent(requireContext(), WebViewActivity::class.java)
            // The URL goes to WebViewActivity under the key "text".
            views.putExtra ("text", text)
            views.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            startActivity(views)

        }

        // setRawInputType only changes the keyboard shown; it adds no digit-only filter, so pasted
        // text can still contain non-digits.
        akta.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)

        npwp_c.findViewById<TextView>(R.id.text_title).setText("Nomor NPWP")
        npwp_c.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        val maxLength = 15;
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = LengthFilter(maxLength)
        // Assigning filters replaces the field's whole filter array, so the 15-character
        // LengthFilter is the only filter left on the NPWP input.
        npwp_c.findViewById<TextInputEditText>(R.id.input_text).filters = fArray



        name_corporate.findViewById<TextView>(R.id.text_title).setText("Nama Perusahaan")
        name_corporate.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT)

        name_cp.findViewById<TextView>(R.id.text_title).setText("Nama Contact Person")
        name_cp.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT)

        jabatan.findViewById<TextView>(R.id.text_title).setText("Jabatan Contact Person")
        jabatan.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT)

        email_cp.findViewById<TextView>(R.id.text_title).setText("Email Contact Person")
        email_cp.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        password_c.findViewById<TextView>(R.id.text_title).setText("Kata Sandi")
        // setInputType is used here rather than setRawInputType, so the password variation also
        // masks the typed text.
        password_c.findViewById<TextInputEditText>(R.id.input_text).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        password_c.findViewById<TextInputLayout>(R.id.textbox).setPasswordVisibilityToggleEnabled(true)

        nohp_c.findViewById<TextView>(R.id.text_title).setText("Nomor Handphone")
        nohp_c.findViewById<TextInputEditText>(R.id.input_text).setRawInputType(Configuration.KEYBOARD_12KEY)

        // Checkbox state, passed to validator as "true" or "false"
        var box = "false"
        form_check_box.findViewById<CheckBox>(R.id.text_checkbox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                box = isChecked.toString()
            }



        lanjut_borrower_c.findViewById<Button>(R.id.button_com).setText("Daftar Sekarang")
        lanjut_borrower_c.findViewById<Button>(R.id.button_com).setOnClickListener{
            // The lambda reads box at click time, so validator gets the checkbox state as it was
            // last changed, not its value when the listener was set.
            validator(box)
        }



    }

    /**
     * Shows an error on each invalid field and submits the registration only when all ten checks
     * pass.
     */
    fun validator(box:String){
        // One flag per check. Every check runs before the final test, so all invalid fields show
        // their errors at once instead of stopping at the first failure.
        var valid_value_1 = 0
        var valid_value_2 = 0
        var valid_value_3 = 0
        var valid_value_4 = 0
        var valid_value_5 = 0
        var valid_value_6 = 0
        var valid_value_7 = 0
        var valid_value_8 = 0
        var valid_value_9 = 0
        var valid_value_10 = 0



        if(akta.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            akta.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor akta anda")
        }else{
            valid_value_1 = 1
        }

        if(npwp_c.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            npwp_c.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor NPWP anda")
        }else{
            valid_value_2 = 1
        }

        if(name_corporate.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            name_corporate.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nama korporat anda")
        }else{
            valid_value_3 = 1
        }

        if(name_cp.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            name_cp.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nama contact person anda")
        }else{
            valid_value_4 = 1
        }

        if(password_c.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            // The password error goes to the separate alert_textbox view rather than setError,
            // likely because the visibility toggle icon would sit in the same place as the error
            // icon.
            password_c.findViewById<TextView>(R.id.alert_textbox).setText("Harap isi sesuai dengan format password")
        }else{
            password_c.findViewById<TextView>(R.id.alert_textbox).setText("")
            valid_value_5 = 1
        }

        if(nohp_c.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            nohp_c.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor handphone anda")
        }else{
            valid_value_6 = 1
        }

        if(jabatan.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            jabatan.findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan jabatan anda")
        }else{
            valid_value_7 = 1
        }


        // The value is trimmed before the pattern match, but the emptiness test below uses the raw
        // text. Input of three spaces passes the empty check and then fails the format check.
        val send_email = email_cp.findViewById<TextInputEditText>(R.id.input_text).text.toString().trim()
        if(email_cp.findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            email_cp.findViewById<TextInputEditText>(R.id.input_text).setError("Harap Melengkapi Email")
        }else{
            if (!Patterns.EMAIL_ADDRESS.matcher(send_email).matches()){
                email_cp.findViewById<TextInputEditText>(R.id.input_text).setError("Format Email tidak valid")
            }else{
                valid_value_8 = 1
            }
        }

        if(box == "false"){
            form_check_box.findViewById<TextView>(R.id.alert_checkbox)
                .setText("Silahkan Check Jika Menyetujui Ketentuan Tersebut")
        }else{
            form_check_box.findViewById<TextView>(R.id.alert_checkbox).setText("")
            valid_value_9 = 1
        }

        val password = password_c.findViewById<TextInputEditText>(R.id.input_text).text.toString()
        // When isValidPassword returns false, this message overwrites whatever the emptiness check
        // above wrote, so only this message stays visible.
        if (!password.isValidPassword()) {
            password_c.findViewById<TextView>(R.id.alert_textbox)
                .setText("Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!")
        }else{
            valid_value_10 = 1
        }



        // All ten flags must equal 1; any single failed check blocks submission.
        if(valid_value_1 == 1 && valid_value_2 == 1 && valid_value_3 == 1 && valid_value_4 == 1 && valid_value_5 == 1 && valid_value_6 == 1 && valid_value_7 == 1 && valid_value_8 == 1 && valid_value_9 == 1 && valid_value_10 == 1){
            if(isconnected()){
                val namePerusahaan = name_corporate.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val email = email_cp.findViewById<TextInputEditText>(R.id.input_text).text.toString().trim()
                val password = password_c.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val noHP = nohp_c.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val npwp = npwp_c.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                // this.akta is needed because the local val akta declared here shadows the
                // synthetic view property.
                val akta = this.akta.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val namaContactPerson = name_cp.findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val jabatanContact = jabatan.findViewById<TextInputEditText>(R.id.input_text).text.toString()

                // Clears observers left by earlier clicks. Otherwise each click would add one
                // more, and a single result could start LoginActivity several times.
                viewModel.checkFormBorrower.removeObservers(viewLifecycleOwner)
                var fresh = false
                // LiveData can hand the new observer its current, older value while it is being
                // registered; fresh is still false at that moment, so that stale result is
                // ignored.
                viewModel.checkFormBorrower.observe(viewLifecycleOwner) { check ->
                    if (!fresh) return@observe
                    if (check == null) {
                        if (viewModel.status == "ERROR") {
                            alert_daftar_b_u.findViewById<TextView>(R.id.alert_text)
                                .setText(viewModel.message)
                        } else {
                            alert_daftar_b_u.findViewById<TextView>(R.id.alert_text)
                                .setText("Internal Server Error")
                        }

                    } else {
                        // Only status "OK" navigates. Non-null results with any other status leave
                        // the screen as it is.
                        if (check?.status == "OK") {
                            val login = Intent(requireContext(), LoginActivity::class.java)

                            login.putExtra(
                                "message",
                                "Pendaftatan Berhasil, Silahkan Lakukan Verifikasi Email Anda"
                            )
                            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(login)
                        }

                    }
                }
                // Set after observe returns, so only values emitted from here on, including the
                // result of the fetch below, are handled.
                fresh = true

                // Arguments go by position: "BU", the empty strings and the final "true" fill the
                // slots that no form field supplies, so their order must match fetchFormBorrower's
                // parameter list.
                viewModel.fetchFormBorrower("BU","",namePerusahaan,email,password,"","","",noHP,npwp,akta,namaContactPerson,jabatanContact,"","true")

            }else{
                // Nothing is sent in this case; the user has to press the button again once the
                // network is back.
                alert_daftar_b_u.findViewById<TextView>(R.id.alert_text).setText("Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang")
            }

        }
    }

    /**
     * Returns true only when the active network's state is CONNECTED. No active network, or any
     * other state, gives false.
     */
    fun isconnected():Boolean{
        // requireActivity throws if the fragment is no longer attached to an activity.
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(connectivity != null){
            info = connectivity!!.activeNetworkInfo
            if(info != null){
                if(info!!.state == NetworkInfo.State.CONNECTED){
                    return true
                }
            }
        }
        return false
    }

}
