/*
 * Collects a lender company's registration details on one form, checks them, and hands them to the
 * hosting ActivityLenderUsaha. The host's req object is the shared state: loadSavedstate copies it
 * into the text fields when the view is built, and validator copies the fields back only after
 * every check passes. A click on the continue button first checks connectivity, then runs
 * validator, which marks each empty or invalid field and, on success, calls createSaveState and
 * navigates on.
 */
package id.co.drateria.ui.register.fragment_content

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import id.co.drateria.R
import id.co.drateria.ui.FormViewModel
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.register.lenderusaha.ActivityLenderUsaha
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormLenderUsahaFragment:Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: FormViewModelFactory by instance()
    /**
     * The host activity holding req. It is assigned in onViewCreated, so nothing may read it
     * earlier.
     */
    private lateinit var act: ActivityLenderUsaha
    /**
     * Overwritten on every isconnected call, so they hold the last lookup rather than a live
     * connection state.
     */
    var info: NetworkInfo? = null
    var connectivity: ConnectivityManager? = null
    private lateinit var viewModel: FormViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activiti = activity
        // Built with the factory supplied by Kodein, so the ViewModel is scoped to this fragment
        // and survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FormViewModel::class.java)

        return inflater.inflate(R.layout.form_lender_usaha, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        act = activity as ActivityLenderUsaha

        // The button sits inside the included daftar_usaha layout, so it is looked up through that
        // container.
        requireView().findViewById<View>(R.id.daftar_usaha).findViewById<Button>(R.id.button_com)
            .text = "Lanjut"

        view?.findViewById<View>(R.id.daftar_usaha)!!
            .findViewById<Button>(R.id.button_com).setOnClickListener {
                // The alert text is written only when the device is offline, and a later
                // successful click does not clear it.
                lateinit var alert: TextView
                alert = requireView().findViewById<View>(R.id.alert_daftar_usaha)
                    .findViewById(R.id.alert_text) as TextView
                val validateConnect: Boolean
                validateConnect = isconnected()
                if (validateConnect == true) {
                    // Validator hides the progress bar again at its end, whether or not the form
                    // passed.
                    requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.VISIBLE
                    validator()
                } else {
                    alert.text = "Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang"
                }
            }
        // This runs after act is assigned above, because reading the lateinit act earlier would
        // throw.
        loadSavedstate()
    }

    /**
     * Each field is checked in its own if rather than stopping at the first failure, so all
     * problems show at once. For example, an empty phone and a 14-character NPWP both get their
     * errors in one click.
     */
    fun validator() {
        val corp_name: Boolean
        val jabatan_corp_name: Boolean
        val akta: Boolean
        val npwp: Boolean
        val noTelefon: Boolean
        val cpName: Boolean

        if (requireView().findViewById<TextInputLayout>(R.id.textbox_corp_name).editText?.text.isNullOrEmpty()) {
            corp_name = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_corp_name).editText?.setError("Harap melengkapi Nama Perusahaan")
        } else {
            corp_name = true
        }
        if (requireView().findViewById<TextInputLayout>(R.id.textbox_cp_phone).editText?.text.isNullOrEmpty()) {
            noTelefon = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_cp_phone).editText?.setError("Harap melengkapi Nomer Telephone")
        } else {
            noTelefon = true
        }
        // Length counts the raw text, including any separators typed: 15 characters pass.
        if (requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.text.isNullOrEmpty()) {
            npwp = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.setError("Harap melengkapi Nomer NPWP")
        } else if (requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.text.toString().length < 15) {
            // an NPWP shorter than 15 characters is rejected
            npwp = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.setError("No. NPWP tidak valid")
        } else {
            npwp = true
        }
        if (requireView().findViewById<TextInputLayout>(R.id.textbox_akta).editText?.text.isNullOrEmpty()) {
            akta = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_akta).editText?.setError("Harap melengkapi Nomer Akta")
        } else {
            akta = true
        }
        if (requireView().findViewById<TextInputLayout>(R.id.textbox_cp_name).editText?.text.isNullOrEmpty()) {
            cpName = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_cp_name).editText?.setError("Harap melengkapi Contact Person")
        } else {
            cpName = true
        }
        if (requireView().findViewById<TextInputLayout>(R.id.textbox_cp_jabatan).editText?.text.isNullOrEmpty()) {
            jabatan_corp_name = false
            requireView().findViewById<TextInputLayout>(R.id.textbox_cp_jabatan).editText?.setError("Harap melengkapi Jabatan Contact Person")
        } else {
            jabatan_corp_name = true
        }

        if (corp_name && noTelefon && npwp && akta && cpName && jabatan_corp_name) {
            // Req is written only after all six checks pass, so a failed attempt leaves the stored
            // values untouched.
            act = activity as ActivityLenderUsaha
            act.req.name = requireView().findViewById<TextInputLayout>(R.id.textbox_corp_name).editText?.text.toString()
            act.req.akta = requireView().findViewById<TextInputLayout>(R.id.textbox_akta).editText?.text.toString()
            act.req.npwp = requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.text.toString()
            act.req.cp = requireView().findViewById<TextInputLayout>(R.id.textbox_cp_name).editText?.text.toString()
            act.req.jabatanCp = requireView().findViewById<TextInputLayout>(R.id.textbox_cp_jabatan).editText?.text.toString()
            act.req.nohp1 = requireView().findViewById<TextInputLayout>(R.id.textbox_cp_phone).editText?.text.toString()
            // CreateSaveState is called after req is filled and before navigating away.
            act.createSaveState()
            findNavController().navigate(R.id.toSecond)
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.GONE
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. No active
     * network, or one still connecting, gives false.
     */
    fun isconnected(): Boolean{
        connectivity = requireActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(connectivity!=null){
            info = connectivity!!.activeNetworkInfo
            if(info!=null){
                if(info!!.state == NetworkInfo.State.CONNECTED){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies req into the fields, so values stored by an earlier successful validator run reappear
     * when this view is recreated.
     */
    private fun loadSavedstate() {
        requireView().findViewById<TextInputLayout>(R.id.textbox_corp_name).editText?.setText(act.req.name)
        requireView().findViewById<TextInputLayout>(R.id.textbox_akta).editText?.setText(act.req.akta)
        requireView().findViewById<TextInputLayout>(R.id.textbox_npwp).editText?.setText(act.req.npwp)
        requireView().findViewById<TextInputLayout>(R.id.textbox_cp_name).editText?.setText(act.req.cp)
        requireView().findViewById<TextInputLayout>(R.id.textbox_cp_phone).editText?.setText(act.req.nohp1)
        requireView().findViewById<TextInputLayout>(R.id.textbox_cp_jabatan).editText?.setText(act.req.jabatanCp)
    }

}
