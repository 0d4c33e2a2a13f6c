/*
 * Runs the last step of an individual lender sign-up: it collects email, password, password
 * confirmation, a referral code and agreement to the terms, then submits them together with the
 * data that ActivityLenderIndividu holds in req from earlier steps. A click on the register button
 * first checks the network, then validator checks every field and, only if all checks pass, calls
 * FormViewModel.fetchFormLenderPersonal and observes checkFormLender for the reply. An OK reply
 * opens SuccessActivity; an error reply shows a message inline or in a dialog, and that dialog can
 * open a WhatsApp chat.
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
import id.co.drateria.ui.register.lenderindividu.ActivityLenderIndividu

import java.net.URLEncoder

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormLenderIndividuSecond : Fragment(), KodeinAware {

    /**
     * The Kodein container is taken from the closest enclosing context, and viewModelFactory below
     * is resolved from it when first read.
     */
    override val kodein by closestKodein()
    private val viewModelFactory : FormViewModelFactory by instance()
    private lateinit var viewModel : FormViewModel
    private lateinit var act : ActivityLenderIndividu
    private val dialog by lazy { LoadingDialog(requireContext()) }
    /**
     * connectivity and info only cache the last lookup; isconnected overwrites both on every call.
     */
    var connectivity:ConnectivityManager?=null
    var info:NetworkInfo?=null
    // menghubungkan layout dengan program kotlin lewat onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoping the provider to this fragment keeps the same FormViewModel, and its
        // checkFormLender LiveData, across view re-creation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FormViewModel::class.java)
        return inflater.inflate(R.layout.form_lender_individu_second, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not ActivityLenderIndividu, so this fragment
        // must only be placed in that activity; act.req supplies the earlier form values sent on
        // submit.
        act = activity as ActivityLenderIndividu

        view.findViewById<TextView>(R.id.text_syarat).setOnClickListener {
            val intent = Intent(this.requireContext(), SyaratKetentuanActivityLink::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        view.findViewById<TextView>(R.id.text_kebijakan).setOnClickListener {
            val intent = Intent(this.requireContext(), KebijakanPrivasiActivityLink::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // WebViewActivity receives the address to load under the "text" extra.
        view.findViewById<TextView>(R.id.text_lanvira).setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("text", "https://lanvira.id/")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Only printed to standard output; akta is not sent with this form.
        var datas = act.req.akta
        println("data tes $datas")
        // Each row is an included layout that reuses the same child ids (text_title, input_text,
        // textbox, alert_textbox), so lookups go through the row's own id first to reach the right
        // field.
        view.findViewById<View>(R.id.daftar_usaha).findViewById<Button>(R.id.button_com).setText("Daftarkan Saya")
        view.findViewById<View>(R.id.email).findViewById<TextView>(R.id.text_title).setText("Email ")
        view.findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        view.findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).setHint("Exp : contoh@mail.example ")
        view.findViewById<View>(R.id.kata_sandi).findViewById<TextView>(R.id.text_title).setText("Kata Sandi ")
        // VISIBLITAS PASSWORD
        view.findViewById<View>(R.id.kata_sandi).findViewById<TextInputLayout>(R.id.textbox).setPasswordVisibilityToggleEnabled(true)
        //Type of Input Box
        view.findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        view.findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(R.id.text_title).setText("Konfirmasi Kata Sandi ")
        // VISIBLITAS PASSWORD
        view.findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputLayout>(R.id.textbox).setPasswordVisibilityToggleEnabled(true)
        //Type of Input Box
        view.findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(R.id.input_text).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        view.findViewById<View>(R.id.kode_referal).findViewById<TextView>(R.id.text_title).setText("Kode Referal ")
        view.findViewById<View>(R.id.kode_referal).findViewById<TextInputEditText>(R.id.input_text).setHint("Exp : 239712409 ")
        // Setting untuk checkbox, ceklis
        var checks = "false"
        // Mengkonfirmasi bahwa user benar-benar setuju dengan kebijakan yang berlaku
        view.findViewById<View>(R.id.form_cb).findViewById<CheckBox>(R.id.text_checkbox).setOnCheckedChangeListener { _, ischeck: Boolean ->
            checks = ischeck.toString()
        }

        // Offline taps never reach validator; they only show the network message in the form's
        // alert area.
        view.findViewById<View>(R.id.daftar_usaha).findViewById<Button>(R.id.button_com).setOnClickListener {
            if (isconnected()){
                validator(checks)
            }else{
                requireView().findViewById<View>(R.id.alert_daftar_usaha).findViewById<TextView>(R.id.alert_text).text = "Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang"
            }

        }
    }

    /**
     * Every check runs and sets its own message before the final test, so one tap marks all bad
     * fields at once instead of stopping at the first.
     */
    fun validator(box: String) {
        // Validator jika belum di isi
        val email = requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).text.toString().trim()
        // Emptiness is tested on the raw text but the pattern on the trimmed email, so an input of
        // only spaces passes here and then fails the pattern with the format error.
        val data1 = if (requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).setError("Harap Melengkapi Email")
            false
        }else{
            if(Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                true
            }else{
                requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).setError("Format Email tidak valid")
                false
            }
        }

        // data2 clears the password alert on non-empty input, and data5 below can then overwrite
        // it; this order lets the rule message win over the cleared state.
        val data2 = if (requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()){
            requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = "Harap melengkapi Kata Sandi"
            false
        }else{
            requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = ""
            true
        }

        val konfir = requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.toString()
        // The comparison is exact and untrimmed, so "Abcdefg1" and "Abcdefg1 " count as different.
        val data3 = if (konfir != requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.toString()){
            requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = "Konfirmasi Kata Sandi dengan Kata Sandi berbeda"
            false
        }else{
            requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = ""
            true
        }

        val data4 = if (box == "false"){
            requireView().findViewById<ConstraintLayout>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text = "Silahkan Check Jika Menyetujui Ketentuan Tersebut"
            false
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text = ""
            true
        }

        var password = isValidPassword(requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.toString())
        // Runs after data2, so if isValidPassword rejects the text, its rule message replaces
        // whatever data2 wrote.
        val data5 = if(!password){
            requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = "Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
            false
        }else{
            true
        }

        var password2 = isValidPassword(requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.toString())
        // The confirmation field is checked against the same rule, and its message replaces the
        // one data3 may have cleared.
        val data6 = if(!password2){
            requireView().findViewById<View>(R.id.konfirmasi_kata_sandi).findViewById<TextView>(R.id.alert_textbox).text = "Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
            false
        }else{
            true
        }



        // Submit only when all six checks hold; any false leaves the messages on screen and sends
        // nothing.
        if (data1 == true && data2 == true && data3 == true && data4 == true && data5 == true && data6 == true) {
            // Connectivity is checked again because validator can run some time after the click
            // check; the else branch below handles a connection lost in between.
            if (isconnected()) {
                act = activity as ActivityLenderIndividu
                dialog.show()
                // Arguments are positional: email is sent trimmed, the password exactly as typed,
                // the referral code as typed (an empty string if blank), and the remaining slots
                // are fixed literals.
                viewModel.fetchFormLenderPersonal(
                    "LI",
                    act.req.noktp,
                    act.req.name,
                    requireView().findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).text.toString().trim(),
                    requireView().findViewById<View>(R.id.kata_sandi).findViewById<TextInputEditText>(R.id.input_text).text.toString(),
                    act.req.dob,
                    act.req.jeniskelamin,
                    act.req.statuspernikahan,
                    act.req.noHp,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    requireView().findViewById<View>(R.id.kode_referal).findViewById<TextInputEditText>(R.id.input_text).text.toString(),
                    "true",
                    "",
                )
                println("jalankokini3")
                // Drops observers from earlier taps so that one reply is not handled once per
                // previous submit.
                viewModel.checkFormLender.removeObservers(viewLifecycleOwner)
                // The value handed over while observe() registers belongs to an earlier submit.
                var registered = false
                viewModel.checkFormLender.observe(viewLifecycleOwner) {
                    if (!registered) return@observe
                    // A null reply is read through viewModel.status: "ERROR" shows
                    // viewModel.message in the dialog, any other status shows the generic server
                    // message inline.
                    if (it == null) {
                        dialog.dismiss()
                        if (viewModel.status == "ERROR") {
                            showAlertDialog(viewModel.message)
                            println("jalankokini44")
                            viewModel.checkFormLender.removeObservers(viewLifecycleOwner)
                        } else {
                            requireView().findViewById<View>(R.id.alert_daftar_usaha).findViewById<TextView>(R.id.alert_text).text =
                                "Internal Server Error"
                        }
                    } else {
                        // A reply whose status is neither "OK" nor "ERROR" takes no branch and
                        // leaves the loading dialog up.
                        if (it.status == "OK") {
                            dialog.dismiss()
                            val intent = Intent(requireContext(), SuccessActivity::class.java)
                            intent.putExtra("message", "Pendaftatan Berhasil,Silahkan Lakukan Verifikasi Email Anda")
                            // FLAG_ACTIVITY_CLEAR_TOP only clears activities above SuccessActivity
                            // if an instance of it is already in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        } else if (it.status == "ERROR") {
                            dialog.dismiss()
                            requireView().findViewById<View>(R.id.alert_daftar_usaha).findViewById<TextView>(R.id.alert_text).text =
                                it.message
                        }
                    }
                }
                // Set only after observe() returns, so values emitted later for this submit pass
                // the guard in the observer.
                registered = true
            } else {
                dialog.dismiss()
                requireView().findViewById<View>(R.id.alert_daftar_usaha)
                    .findViewById<TextView>(R.id.alert_text).text =
                    "Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang"
            }
        }
    }

    /**
     * Returns true only when there is an active network whose state is CONNECTED; a missing
     * service, no active network or any other state gives false.
     */
    fun isconnected():Boolean{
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

    /**
     * msg is placed into the text through a string template, so a null message shows as the word
     * null before the fixed help sentence.
     */
    private fun showAlertDialog(msg : String?) {
        val positiveButton = getString(R.string.ok)
        val negativeButton = getString(R.string.contact_us)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(getString(R.string.register_alert_title))
        builder.setMessage(
            "${msg}\n \nJika mengalami kendala lanjut, Anda dapat menghubungi kami."
        )

        builder.setPositiveButton(positiveButton) { dialog, _ ->
            dialog.dismiss()
        }
        // The negative button is labelled with R.string.contact_us and opens a chat instead of
        // just closing the dialog.
        builder.setNegativeButton(negativeButton) { _, _ ->
            openWhatsApp()
        }
        builder.show()
    }

    private fun openWhatsApp() {
        // open whatsapp
        val pm = requireActivity().packageManager
        lateinit var sendIntent: Intent
        val msg = ""
        val number = "+620000000000"
        // The message text is URL-encoded as UTF-8 before it is added to the query; with an empty
        // msg the text parameter is left blank.
        val url = "https://api.whatsapp.com/send?phone=$number&text=" + URLEncoder.encode(msg, "UTF-8")
        try {
            sendIntent = Intent(Intent.ACTION_VIEW)
            // Limiting the intent to the WhatsApp package means resolveActivity returns null when
            // that app is not installed, which leads to the toast instead of a browser.
            sendIntent.setPackage("com.whatsapp")
            sendIntent.data = Uri.parse(url)
            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent)
            } else {
                Toast.makeText(requireContext(),"install WhatsApp untuk melanjutkan.",Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any failure while building or starting the intent is logged and reported with the
            // same install toast as a missing app.
            e.printStackTrace()
            Toast.makeText(requireContext(), "install WhatsApp untuk melanjutkan.",Toast.LENGTH_SHORT).show()
        }
    }
}
