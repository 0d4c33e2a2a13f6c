/*
 * Collects an individual lender's job details: occupation, source of funds, monthly income band,
 * business sector and NPWP tax number. Each field is prefilled from the navigation argument's
 * cust_detail, or from the hosting activity's verifData when that field is null, and is checked
 * before the user moves on. Business sectors are loaded through LenderViewModel and observed, and
 * every prefill happens inside that observer. Spinner rows map to API codes in both directions:
 * the select methods turn stored codes into row positions, and validasi turns chosen rows back
 * into codes. When every field passes, validasi writes the codes into verifData, calls
 * createSaveState and navigates to the document form.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText

import id.co.drateria.R
import id.co.drateria.R.id as ViewId
import id.co.drateria.data.response.SektorEkonomi
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Dependencies come from the nearest Kodein container. The adapters, lists and selection fields
 * are members so the sector observer, the spinner listener and validasi all work on the same
 * state.
 */
class FormPekerjaanFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    /**
     * Resolved from Kodein on first access, which happens in onViewCreated when the view model is
     * built.
     */
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    private lateinit var pekerjaanAdapter: ArrayAdapter<String>
    private lateinit var sumberDanaAdapter: ArrayAdapter<String>
    private lateinit var penghasilanAdapter: ArrayAdapter<String>
    private lateinit var jenisUsahaAdapter: ArrayAdapter<String>
    /**
     * Row positions chosen by the select methods. Position 0 is the placeholder row in every list.
     */
    var pekerjaanid = 0
    var sumberdanaid = 0
    var penghasilanid = 0
    /**
     * A row's position here is the occupation code. validasi saves the selected position as a
     * string, and selectPekerjaan maps "1" to "8" back to the same row, so reordering entries
     * changes which code a label stands for.
     */
    val pekerjaan_dropdown = arrayOf("-Pilih Salah Satu-", "PNS", "TNI/POLRI", "BUMN", "SWASTA", "WIRASWASTA","Pelajar/Mahasiswa", "Lain-Lain", "Tidak Bekerja/Bukan Pelajar Mahasiswa")
    /**
     * Row order must match selectSumberDana (INVESTMENT 1, GRANTS 2, SALARY 3, BUSINESS 4). The
     * label text must also match the when in validasi exactly.
     */
    val sumber_dana_dropdown = arrayOf("-Pilih Salah Satu-", "Investment Outcome", "Grants/Hibah", "Salary", "Business Outcome")
    /**
     * Row i pairs with the i-th income code in selectPenghasilan and with the label text matched
     * in validasi. A label edited in only one place stops mapping.
     */
    val penghasilan_dropdown = arrayOf("-Pilih Salah Satu-","Monthly income less than IDR 3 mio","Monthly income between IDR 3 mio to 5 mio","Monthly income between IDR 5 mio to 10 mio", "Monthly income between IDR 10 mio to 20 mio",
        "Monthly income between IDR 20 mio to 50 mio","Monthly income between IDR 50 mio to 100 mio","Monthly income between IDR 100 mio to 500 mio",
        "Monthly income more than IDR 500 mio")
    val jenis_usaha_dropdown = arrayOf("-Pilih Salah Satu-",
        "Pertanian, Perburuan dan Kehutanan",
        "Perikanan",
        "Pertambangan dan Penggalian",
        "Industri Pengolahan",
        "Listrik, Gas, dan Air",
        "Konstruksi",
        "Perdagangan Besar dan Eceran",
        "Penyediaan Akomodasi dan Penyediaan Makan Minum",
        "Transportasi, Pergudangan, dan Komunikasi",
        "Perantara Keuangan",
        "Real Estate, Usaha Persewaan, dan Jasa Perusahaan",
        "Administrasi Pemerintahan, Pertahanan, dan Jaminan Sosial Wajib",
        "Jasa Pendidikan",
        "Jasa Kesehatan dan Kegiatan Sosial",
        "Kegiatan Organisasi Yang Tidak Diklasifikasi Ditempat Lain",
        "Jasa Perorangan yang Melayani Rumah Tangga",
        "Badan Internasional dan Badan Ekstra Internasional Lainnya",
        "Badan Internasional dan Badan Ekstra Internasional Lainnya",
        "Sektor Ekonomi Bukan Lapangan Usaha",
        "Rumah Tangga",
        "Bukan Lapangan Usaha Lainnya")
    var value_jenis_usaha = ""
    val alphabet = 'A'
    /**
     * Cast to the hosting activity on first use, so hosting the fragment elsewhere throws
     * ClassCastException. Its verifData is the fallback source for prefills and the target written
     * on a valid submit.
     */
    private val act by lazy { activity as VerifikasiLenderIndividuActivity }
    /**
     * userData is the lender response whose cust_detail values take priority when prefilling. It
     * is passed on unchanged to the next screen.
     */
    val args by navArgs<FormPekerjaanFragmentArgs>()
    var count = 1

    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Holds the NPWP that validasi accepted, or an empty string when the no-NPWP checkbox is
     * ticked.
     */
    var np = ""

    var array : ArrayList<SektorEkonomi> = ArrayList()
    /**
     * listSektor and idSektor are parallel lists: index i in listSektor labels code idSektor[i].
     * Both start with the placeholder, so spinner positions and code indexes line up.
     */
    var listSektor : MutableList<String> = arrayListOf()
    var idSektor : MutableList<String> = arrayListOf()
    /**
     * Sector code saved on submit. It is updated by the spinner listener and by selectJenisUsaha.
     */
    var idSektorValue : String = "-Pilih Salah Satu-"

    /**
     * Adapters are built here, before any view exists. jenisUsahaAdapter wraps the listSektor list
     * object itself, so later edits to that list appear in the spinner after notifyDataSetChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jenisUsahaAdapter = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_activated_1,listSektor)
        sumberDanaAdapter = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_activated_1, sumber_dana_dropdown)
        penghasilanAdapter = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_activated_1,penghasilan_dropdown)
        pekerjaanAdapter = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_activated_1,pekerjaan_dropdown)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_verif_pekerjaan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment. It has to exist before setupView, which fetches and observes
        // sectors through it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        setupView()
    }

    fun setupView() {
        val dataLender = args.userData
        val cust_detail = dataLender.data.cust_detail
        requireView().findViewById<ImageView>(ViewId.btn_back).setOnClickListener {
            findNavController().popBackStack()
        }
        // Runs before any selection is set, because the select methods call setSelection on
        // spinners that need their adapters attached.
        setupDropdown()

        requireView().findViewById<View>(ViewId.npwp).findViewById<TextView>(ViewId.text_title).setText("Nomor NPWP")
        requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setHint("Ex. 012345678123000")
        requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setInputType(InputType.TYPE_CLASS_NUMBER)
        // The filter caps input at 15 characters and validasi rejects fewer, so any NPWP that gets
        // saved is exactly 15 characters.
        val maxLength = 15
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(maxLength)
        requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setFilters(fArray)

        // Ticking the box only disables the field and keeps its text. validasi then skips the NPWP
        // checks and saves an empty number.
        requireView().findViewById<CheckBox>(ViewId.cb_npwp).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setEnabled(false)
            } else {
                requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setEnabled(true)
            }
        }

        requireView().findViewById<View>(ViewId.pekerjaan).findViewById<TextView>(ViewId.text_dropdown).setText("Pekerjaan")
        requireView().findViewById<View>(ViewId.sumber_dana).findViewById<TextView>(ViewId.text_dropdown).setText("Sumber dana")
        requireView().findViewById<View>(ViewId.penghasilan).findViewById<TextView>(ViewId.text_dropdown).setText("Penghasilan")
        requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<TextView>(ViewId.text_dropdown).setText("Jenis Usaha")

        // The placeholder gives the sector spinner a row 0, and idSektor a matching entry, before
        // the network data arrives.
        listSektor.add("-Pilih Salah Satu-")
        idSektor.add("-Pilih Salah Satu-")

        viewModel.fetchSektorEkonomi()

        // Each non-null emission rebuilds both lists from scratch, so repeated emissions don't
        // duplicate rows. A null emission leaves the current lists as they are.
        viewModel.sektorEkonomi.observe(viewLifecycleOwner, { ekonomi ->
            if (ekonomi == null) {
                return@observe
            } else {
                array.clear()
                array.addAll(ekonomi.data.sektor_ekonomi)

                listSektor.clear()
                idSektor.clear()
                listSektor.add("-Pilih Salah Satu-")
                idSektor.add("-Pilih Salah Satu-")
                for (i in ekonomi.data.sektor_ekonomi) {
                    listSektor.add(i.name)
                    idSektor.add(i.value)
                }
                // The adapter is refreshed before selectJenisUsaha, so the position it looks up
                // refers to rows the adapter already shows.
                jenisUsahaAdapter.notifyDataSetChanged()
                selectJenisUsaha()

                // For each field the cust_detail value wins, and verifData is used only when that
                // value is null. For example, a null sumber_dana with verifData.sumberDana
                // "SALARY" selects row 3.
                val sumber_dana = cust_detail.sumber_dana
                selectSumberDana(sumber_dana ?: act.verifData.sumberDana)
                val bni_monthly_income = cust_detail.bni_monthly_income
                selectPenghasilan(bni_monthly_income ?: act.verifData.bni)
                val pekerjaan = cust_detail.pekerjaan
                selectPekerjaan(pekerjaan ?: act.verifData.pekerjaan)
                val no_npwp = cust_detail.no_npwp
                requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setText(no_npwp ?: act.verifData.noNpwp)
            }
        })

        // Nothing is saved until validasi passes every check.
        requireView().findViewById<ExtendedFloatingActionButton>(ViewId.btn_save).setOnClickListener {
            validasi(dataLender)
        }
    }

    private fun setupDropdown(){
        //jenis usaha api
        jenisUsahaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val usaha: Spinner = requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<Spinner>(ViewId.dropdown_value_vertical)
        usaha.setAdapter(jenisUsahaAdapter)

        //sumberdana
        sumberDanaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val sumberdana: Spinner = requireView().findViewById<View>(ViewId.sumber_dana).findViewById<Spinner>(ViewId.dropdown_value_vertical)
        sumberdana.setAdapter(sumberDanaAdapter)

        //penghasilan
        penghasilanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val penghasilan: Spinner = requireView().findViewById<View>(ViewId.penghasilan).findViewById<Spinner>(ViewId.dropdown_value_vertical)
        penghasilan.setAdapter(penghasilanAdapter)

        //pekerjaan
        pekerjaanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val pekerjaan: Spinner = requireView().findViewById<View>(ViewId.pekerjaan).findViewById<Spinner>(ViewId.dropdown_value_vertical)
        pekerjaan.setAdapter(pekerjaanAdapter)

        // Keeps idSektorValue in step with the sector spinner. Row 0 stores the placeholder text,
        // but validasi rejects position 0 before that value could be saved.
        requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<Spinner>(ViewId.dropdown_value_vertical)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                idSektorValue = idSektor[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }
    }

    /**
     * Picks the sector row whose code equals the saved sector, taken from cust_detail or else
     * verifData. An empty value or "-" keeps row 0. An unknown code makes indexOf return -1, which
     * falls back to row 0, while idSektorValue is still set to that code here.
     */
    private fun selectJenisUsaha(){
        var sektor_ekonomi = args.userData.data.cust_detail.sektor_ekonomi
        if (sektor_ekonomi == null){
            sektor_ekonomi = act.verifData.sektorEkonomi
        }
        var itemNo = 0
        if (sektor_ekonomi.isNotEmpty() && sektor_ekonomi != "-") {
            itemNo = idSektor.indexOf(sektor_ekonomi)
            idSektorValue = sektor_ekonomi
        }

        if (itemNo >= 0) {
            requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<Spinner>(ViewId.dropdown_value_vertical).setSelection(itemNo)
        } else {
            requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<Spinner>(ViewId.dropdown_value_vertical).setSelection(0)
        }
    }

    /**
     * Scans every index and sets sumberdanaid only where the code's fixed row matches. The result
     * is that row, or 0 for null or an unknown code. "BUSSINESS" is accepted as well as
     * "BUSINESS", and both select row 4.
     */
    private fun selectSumberDana(sumber_dana_value: String?){
        for (no in 0..sumber_dana_dropdown.size){
            when(sumber_dana_value){
                "INVESTMENT" -> { if (no == 1){sumberdanaid = no}}
                "GRANTS" -> { if (no == 2){sumberdanaid = no}}
                "SALARY" -> { if (no == 3){sumberdanaid = no}}
                "BUSINESS", "BUSSINESS" -> { if (no == 4){sumberdanaid = no}}
                else -> { if (no == 0){sumberdanaid = no}}
            }
        }

        requireView().findViewById<View>(ViewId.sumber_dana).findViewById<Spinner>(ViewId.dropdown_value_vertical).setSelection(sumberdanaid)
    }

    /**
     * Same scan as selectSumberDana, applied to income codes. For example,
     * "GTE_5_AND_LT_10_MILLION" matches only at no == 3, so row 3 ("Monthly income between IDR 5
     * mio to 10 mio") is selected. Null or an unknown code selects the placeholder.
     */
    private fun selectPenghasilan(bni_value: String?){
        for (no in 0..penghasilan_dropdown.size){
            when(bni_value){
                "LESS_THAN_3_MILLION" -> { if (no == 1){penghasilanid = no}}
                "GTE_3_AND_LT_5_MILLION" -> { if (no == 2){penghasilanid = no}}
                "GTE_5_AND_LT_10_MILLION" -> { if (no == 3){penghasilanid = no}}
                "GTE_10_AND_LT_20_MILLION" -> { if (no == 4){penghasilanid = no}}
                "GTE_20_AND_LT_50_MILLION" -> { if (no == 5){penghasilanid = no}}
                "GTE_50_AND_LT_100_MILLION" -> { if (no == 6){penghasilanid = no}}
                "GTE_100_AND_LT_500_MILLION" -> { if (no == 7){penghasilanid = no}}
                "GREATER_THAN_500_MILLION" -> { if (no == 8){penghasilanid = no}}
                else -> { if (no == 0){penghasilanid = no}}
            }
        }

        requireView().findViewById<View>(ViewId.penghasilan).findViewById<Spinner>(ViewId.dropdown_value_vertical).setSelection(penghasilanid)
    }

    /**
     * Codes are row positions written as strings, the same form validasi saves. "8" selects "Tidak
     * Bekerja/Bukan Pelajar Mahasiswa", and anything else, null included, selects row 0.
     */
    private fun selectPekerjaan(pekerjaan_value: String?){
        for (no in 0..pekerjaan_dropdown.size){
            when(pekerjaan_value){
                "1" -> { if (no == 1){pekerjaanid = no}}
                "2" -> { if (no == 2){pekerjaanid = no}}
                "3" -> { if (no == 3){pekerjaanid = no}}
                "4" -> { if (no == 4){pekerjaanid = no}}
                "5" -> { if (no == 5){pekerjaanid = no}}
                "6" -> { if (no == 6){pekerjaanid = no}}
                "7" -> { if (no == 7){pekerjaanid = no}}
                "8" -> { if (no == 8){pekerjaanid = no}}
                else -> { if (no == 0){pekerjaanid = no}}
            }
        }
        requireView().findViewById<View>(ViewId.pekerjaan).findViewById<Spinner>(ViewId.dropdown_value_vertical).setSelection(pekerjaanid)
    }

    /**
     * Each check runs independently and sets its own flag, so every failing field shows its error
     * in the same pass. Data is written and navigation happens only when all five flags are 1.
     */
    private fun validasi(dataLender: ResponseDataLender) {
        var validasi_penghasilan = 0
        var validasi_pekerjaan = 0
        var validasi_sumber_dana = 0
        var validasi_npwp = 0
        var validasi_jenis_usaha = 0

        val item_penghasilan = requireView().findViewById<View>(ViewId.penghasilan).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItem().toString()
        // Reads the pekerjaan spinner's position, which becomes the occupation code below. For
        // example, SWASTA at position 4 is saved as "4".
        val item_penghasilan_id = requireView().findViewById<View>(ViewId.pekerjaan).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItemPosition()
        val item_sumber_dana = requireView().findViewById<View>(ViewId.sumber_dana).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItem().toString()
        val item_npwp_v = requireView().findViewById<CheckBox>(ViewId.cb_npwp).isChecked()

        if (item_npwp_v == false){
            val noNpwp = requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).text
            // Empty text gets one message and fewer than 15 characters another. Only a full
            // 15-character number sets np and the flag.
            if (noNpwp.isNullOrEmpty()) {
                requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setError("NPWP harus diisi")
            } else if (noNpwp.toString().length < 15){
                requireView().findViewById<View>(ViewId.npwp).findViewById<TextInputEditText>(ViewId.input_text).setError("NPWP harus 15 digit")
            } else {
                np = noNpwp.toString()
                validasi_npwp = 1
            }
        } else {
            np = ""
            validasi_npwp = 1
        }

        // Position 0 is the placeholder in every spinner, so it means nothing was chosen. The
        // error is shown on the alert TextView inside the same include.
        if (requireView().findViewById<View>(ViewId.penghasilan).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItemPosition().toString() == "0"){
            requireView().findViewById<View>(ViewId.penghasilan).findViewById<TextView>(ViewId.alert_dropdown).setError("Pilih salah satu penghasilan")
        } else { validasi_penghasilan = 1 }
        if (requireView().findViewById<View>(ViewId.sumber_dana).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItemPosition().toString() == "0"){
            requireView().findViewById<View>(ViewId.sumber_dana).findViewById<TextView>(ViewId.alert_dropdown).setError("Pilih salah satu sumber dana")
        } else { validasi_sumber_dana = 1 }
        if (requireView().findViewById<View>(ViewId.pekerjaan).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItemPosition().toString() == "0"){
            requireView().findViewById<View>(ViewId.pekerjaan).findViewById<TextView>(ViewId.alert_dropdown).setError("Pilih salah satu pekerjaan")
        } else { validasi_pekerjaan = 1 }
        if (requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<Spinner>( ViewId.dropdown_value_vertical).getSelectedItemPosition().toString() == "0"){
            requireView().findViewById<View>(ViewId.jenis_usaha).findViewById<TextView>(ViewId.alert_dropdown).setError("Pilih salah satu jenis usaha")
        } else { validasi_jenis_usaha = 1 }

        if (validasi_npwp == 1 && validasi_penghasilan == 1 && validasi_sumber_dana == 1 && validasi_pekerjaan == 1 && validasi_jenis_usaha == 1){
            // tmpVerifData refers to the same object as act.verifData, so these assignments change
            // the activity's data directly.
            var tmpVerifData = act.verifData
            tmpVerifData.pekerjaan = item_penghasilan_id.toString()
            // Labels map back to the codes selectSumberDana reads. A label that matches no branch
            // leaves sumberDana unchanged.
            when (item_sumber_dana) {
                "Investment Outcome" -> { tmpVerifData.sumberDana = "INVESTMENT" }
                "Grants/Hibah" -> { tmpVerifData.sumberDana = "GRANTS" }
                "Salary" -> { tmpVerifData.sumberDana = "SALARY" }
                "Business Outcome" -> { tmpVerifData.sumberDana = "BUSINESS" }
            }
            // Each label maps to the income code that selectPenghasilan turns back into the same
            // row. Labels and codes must be edited together.
            when (item_penghasilan) {
                "Monthly income less than IDR 3 mio" -> { tmpVerifData.bni = "LESS_THAN_3_MILLION" }
                "Monthly income between IDR 3 mio to 5 mio" -> { tmpVerifData.bni = "GTE_3_AND_LT_5_MILLION" }
                "Monthly income between IDR 5 mio to 10 mio" -> { tmpVerifData.bni = "GTE_5_AND_LT_10_MILLION" }
                "Monthly income between IDR 10 mio to 20 mio" -> { tmpVerifData.bni = "GTE_10_AND_LT_20_MILLION" }
                "Monthly income between IDR 20 mio to 50 mio" -> { tmpVerifData.bni = "GTE_20_AND_LT_50_MILLION" }
                "Monthly income between IDR 50 mio to 100 mio" -> { tmpVerifData.bni = "GTE_50_AND_LT_100_MILLION" }
                "Monthly income between IDR 100 mio to 500 mio" -> { tmpVerifData.bni = "GTE_100_AND_LT_500_MILLION" }
                "Monthly income more than IDR 500 mio" -> { tmpVerifData.bni = "GREATER_THAN_500_MILLION" }
            }
            tmpVerifData.noNpwp = np
            tmpVerifData.sektorEkonomi = idSektorValue
            // createSaveState runs after every field has been written and before the document form
            // opens with the same lender response.
            act.createSaveState()
            findNavController().navigate(FormPekerjaanFragmentDirections.toFormDokumen(dataLender))
        }
    }
}
