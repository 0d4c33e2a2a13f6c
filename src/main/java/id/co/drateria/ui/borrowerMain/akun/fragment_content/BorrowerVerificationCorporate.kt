package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import kotlin.jvm.internal.Ref
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Corporate borrower verification form: province and city choices.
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
    }
}
