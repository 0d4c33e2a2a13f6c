/*
 * Shows a form for an emergency contact's name, phone number and relationship. Each field is
 * prefilled from the customer detail in the navigation argument, or from the host activity's
 * verifData when that detail value is null. On save, every empty field gets an error. Only when
 * all three fields are filled are the values written into verifData, followed by createSaveState
 * and navigation to the document step with the same userdata. The fragment must be hosted by
 * VerifikasiLenderCorporateActivity, because act casts to that type.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import id.co.drateria.R
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormKontakDaruratLu : Fragment(), KodeinAware {
    override val kodein by closestKodein()

    private val viewModelFactory: LenderViewModelFactory by instance()

    var connectivity : ConnectivityManager? = null
    var info : NetworkInfo? = null
    private lateinit var viewModel: LenderViewModel
    /**
     * The cast runs lazily on first use, so a host of any other type throws ClassCastException at
     * that moment, not at attach.
     */
    private val act by lazy { (activity as VerifikasiLenderCorporateActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_verif_kontak_darurat_lu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)

        setupView()

    }

    fun setupView() {
        // Going back pops the stack without writing the fields to verifData, so unsaved edits here
        // are dropped.
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().popBackStack()
        }

        // userdata is read once here and reused by the save listener, so the same object is passed
        // forward.
        val args: FormKontakDaruratLuArgs by navArgs()
        val userdata = args.userdata

        val custDetail= userdata.data.cust_detail

        // The server value wins whenever it is non-null; e.g. if cust_detail already has a name, a
        // name stored earlier in verifData is not shown.
        val emergencyNama = custDetail.emergency_contact_nama ?: act.verifData.emergencyName
        requireView().findViewById<TextInputLayout>(R.id.textbox_nama).editText?.setText(emergencyNama)

        val emergencyHp = custDetail.emergency_contact_hp ?: act.verifData.emergencyNumber
        requireView().findViewById<TextInputLayout>(R.id.textbox_phone).editText?.setText(emergencyHp)

        val emergencyHubungan = custDetail.emergency_contact_hubungan?: act.verifData.emergencyHubungan
        requireView().findViewById<TextInputLayout>(R.id.textbox_hubungan).editText?.setText(emergencyHubungan)


        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btn_save).setOnClickListener {
            // All three checks run instead of stopping at the first failure, so a single tap flags
            // every empty field at once.
            var isValid = true
            val nama = requireView().findViewById<TextInputLayout>(R.id.textbox_nama).editText?.text.toString()
            if (nama.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.textbox_nama).editText?.error = "Nama harus diisi"
                isValid = false
            }

            val phone = requireView().findViewById<TextInputLayout>(R.id.textbox_phone).editText?.text.toString()
            if (phone.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.textbox_phone).editText?.error = "No. Handphone harus diisi"
                isValid = false
            }

            val hubungan = requireView().findViewById<TextInputLayout>(R.id.textbox_hubungan).editText?.text.toString()
            if (hubungan.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.textbox_hubungan).editText?.error = "Hubungan harus diisi"
                isValid = false
            }
            if (isValid) {
                act.verifData.emergencyName = nama
                act.verifData.emergencyNumber = phone
                act.verifData.emergencyHubungan = hubungan
                // Called only after all three assignments, so the saved state holds the new
                // values.
                act.createSaveState()

                val directions = FormKontakDaruratLuDirections.toDokumen(userdata)
                findNavController().navigate(directions)
            }
        }
    }
}
