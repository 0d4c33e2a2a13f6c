package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Corporate borrower verification form: company data, province and city choices, submitted as the
 * same multipart parts as the individual form (unused parts are sent empty).
 */
class BorrowerVerificationCorporate : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory : BorrowerViewModelFactory by instance()

    lateinit var viewModel: BorrowerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this, viewModelFactory).get(BorrowerViewModel::class.java)
        return inflater.inflate(R.layout.fragment_verifikasi_form_borrower_corporate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.provinsi_cor).findViewById<TextView>(R.id.text_dropdown).text = "Provinsi"
        view.findViewById<View>(R.id.kota_cor).findViewById<TextView>(R.id.text_dropdown).text = "Kota"

        viewModel.fetchProvinsi("ID")
        viewModel.getProvinsi.observe(viewLifecycleOwner, { response ->
            val provinsi_dropdown: MutableList<String> = ArrayList()
            val value_prov: MutableList<String> = ArrayList()
            provinsi_dropdown.add("-Pilih Salah Satu-")
            value_prov.add("-Pilih Salah Satu-")
            for (data in response.data) {
                provinsi_dropdown.add(data.name)
                value_prov.add(data.value)
            }
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, provinsi_dropdown)
                .also { arrayAdapter ->
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    view.findViewById<View>(R.id.provinsi_cor)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapter
                    view.findViewById<View>(R.id.provinsi_cor).findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener =
                        BorrowerVerificationCorporateProvinceListener(value_prov, Ref.ObjectRef(), this)
                }
        })

        val fields = listOf(R.id.nama_perusahaan to "Nama Perusahaan", R.id.no_akta to "Nomor Akta", R.id.no_npwp to "Nomor NPWP",
            R.id.alamat_perusahaan to "Alamat Perusahaan", R.id.kontak_person to "Kontak Person", R.id.jabatan_kontak_person to "Jabatan Kontak Person")
        for ((id, title) in fields) view.findViewById<View>(id).findViewById<TextView>(R.id.text_title).text = title
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).text = "SIMPAN"
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).setOnClickListener {
            val text = fields.map { (id, title) ->
                val input = view.findViewById<View>(id).findViewById<TextInputEditText>(R.id.input_text)
                if (input.text.isNullOrEmpty()) input.error = "$title harus diisi"
                input.text.toString()
            }
            // The chosen names are sent as their codes; the placeholder has none.
            val provinsi = viewModel.getProvinsi.value?.data?.find { it.name == view.findViewById<View>(R.id.provinsi_cor)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem }?.value
            val kota = viewModel.getCity.value?.data?.find { it.name == view.findViewById<View>(R.id.kota_cor)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem }?.value
            view.findViewById<View>(R.id.provinsi_cor).findViewById<TextView>(R.id.alert_dropdown).text = if (provinsi == null) "Provinsi harus diisi" else ""
            view.findViewById<View>(R.id.kota_cor).findViewById<TextView>(R.id.alert_dropdown).text = if (kota == null) "Kota harus diisi" else ""
            if (text.any { it.isEmpty() } || provinsi == null || kota == null) return@setOnClickListener

            val e = ParseData("")
            viewModel.fetchVerifBorrower(ParseData(text[0]), e, e, e, e, e, e, e, e, e, e, ParseData(provinsi), ParseData(kota),
                e, e, e, e, e, e, e, e, e, e, ParseData(text[1]), ParseData(text[2]), e, e, e, ParseData(text[0]), e,
                ParseData(text[3]), e, e, ParseData(text[4]), ParseData(text[5]), e, e, e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e, e, e)
            viewModel.postVerifBorrwer.observe(viewLifecycleOwner) { response ->
                if (response == null) {
                    view.findViewById<View>(R.id.alert_daftar_simpan_corporate).findViewById<TextView>(R.id.alert_text).text =
                        if (viewModel.status == "ERROR") viewModel.message else "Internal Server Error"
                } else if (response.status == "OK") {
                    Toast.makeText(requireContext(), "Terimakasih telah melakukan verifikasi", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(requireContext(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }
            }
        }
    }

    fun ParseData(data: String): RequestBody {
        return RequestBody.create(MultipartBody.FORM, data)
    }
}
