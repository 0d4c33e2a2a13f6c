package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Loan application form for a borrower. Each dropdown is an included layout, so its inner views
 * are looked up inside their own container.
 */
class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {
    var post_ajukan_pinjaman = false
    var list_nama_all_borrower: Array<String>? = null
    var list_id_all_borrower: Array<String>? = null
    lateinit var viewModel: BorrowerViewModel
    override val kodein by kodein()
    private val factory: ViewModelFactory by instance()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().setTitle("Ajukan Pinjaman Borrower")
        val view = inflater.inflate(R.layout.borrower_ajukan_pinjaman_fragment, container, false)
        // The stored auth token is read from these private preferences. A missing token is sent as
        // an empty string, not skipped.
        sharedPreferences = requireActivity().getSharedPreferences("http.codes",Context.MODE_PRIVATE)

        // This ViewModel is requested from the same owner with the same class as the one in
        // onActivityCreated, so the provider returns one shared instance.
        val getinfoborrower = ViewModelProviders.of(this, factory).get(BorrowerViewModel::class.java)
        getinfoborrower.getInformationBorrower(sharedPreferences!!.getString("token", "").toString())
        // The observer is bound to the view lifecycle, so it stops firing once the view is
        // destroyed. A null response means the request failed.
        getinfoborrower.responseGetBorrower.observe(viewLifecycleOwner, Observer { response: ResponseGetDataBorrower? ->
            if (response == null){
                // The ViewModel's own message is shown only when it reports status "ERROR". Any
                // other failure shows the generic text.
                if (getinfoborrower.status != "ERROR"){
                    view.findViewById<View>(R.id.alert_ajukan_pinjaman).findViewById<TextView>(R.id.alert_text).setText(
                        "Internal Server Error")
                }else{
                    view.findViewById<View>(R.id.alert_ajukan_pinjaman).findViewById<TextView>(R.id.alert_text).setText(
                        getinfoborrower.message)
                }
            }else{
                if (response.status == "OK"){

                }
            }
        })
        val data_diri_borrower = view.findViewById<TextInputEditText>(R.id.tujuan_pinjaman)
        // Tapping the purpose field opens BorrowerEditProfil. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance on the back stack instead of stacking a new one.
        data_diri_borrower.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent: Intent? = Intent(activity, BorrowerEditProfil::class.java)
                intent?.putExtra("group", "no group")
                intent?.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // This goes through activity?, so nothing is launched if the fragment is already
                // detached.
                activity?.startActivity(intent)
            }
        })


        list_nama_all_borrower = resources.getStringArray(R.array.metode_pembayaran)

        list_id_all_borrower = resources.getStringArray(R.array.metode_pembayaran_id)

        var arraydata = ArrayList<data_loan_afilasi>()


        // Every dropdown container holds a view with the same id, dropdown_sekali_text. Searching
        // from the root view would always hit the first one, so each lookup is scoped to its
        // container.
        val metode_pembayaran = view.findViewById<LinearLayout>(R.id.metode_pembayaran)
        val metode_pembayaran_dropdown =
            metode_pembayaran.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)
        // requireArguments() throws if the fragment was opened without arguments. The selected
        // payment method and term arrive through navigation args.
        var metode_pembayaran_dropdown_val = BorrowerAjukanPinjamanFragmentArgs.fromBundle(requireArguments()).metodepembayarandropdown

        val jangka_waktu = view.findViewById<LinearLayout>(R.id.jangka_waktu)
        val jangka_waktu_dropdown =
            jangka_waktu.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)
        var jangka_waktu_dropdown_val = BorrowerAjukanPinjamanFragmentArgs.fromBundle(requireArguments()).jangkawaktupinjaman

        val tipe_jaminan = view.findViewById<LinearLayout>(R.id.tipe_jaminan)
        val tipe_jaminan_dropdown =
            tipe_jaminan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val tipe_jaminan_kendaraan = view.findViewById<LinearLayout>(R.id.tipe_jaminan_kendaraan)
        val tipe_jaminan_kendaraan_dropdown =
            tipe_jaminan_kendaraan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val jenis_surat = view.findViewById<LinearLayout>(R.id.jenis_surat)
        val jenis_surat_dropdown =
            jenis_surat.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)


        val tahun_perolehan_jaminan_kendaraan = view.findViewById<LinearLayout>(R.id.tahun_perolehan_jaminan_kendaraan)
        val tahun_perolehan_jaminan_kendaraan_dropdown =
            tahun_perolehan_jaminan_kendaraan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val bentuk_jaminan_properti = view.findViewById<LinearLayout>(R.id.bentuk_jaminan_properti)
        val bentuk_jaminan_properti_dropdown =
            bentuk_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val provinsi_jaminan_properti = view.findViewById<LinearLayout>(R.id.provinsi_jaminan_properti)
        val provinsi_jaminan_properti_dropdown =
            provinsi_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val kota_jaminan_properti = view.findViewById<LinearLayout>(R.id.kota_jaminan_properti)
        val kota_jaminan_properti_dropdown =
            kota_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        // Provinces load asynchronously. The province dropdown stays empty until the response
        // arrives.
        var getprovinsi = ViewModelProviders.of(this, factory).get(
            GetOneDataViewModel::class.java)
        getprovinsi.getprovince()
        getprovinsi.listresponseprovinsi.observe(viewLifecycleOwner, Observer { response: Array<item_provinsi>? ->
            if (response == null){
                if (getprovinsi.status != "ERROR"){
                    // Province load errors go to the toast_custom view, not to the alert box used
                    // for borrower errors.
                    view.findViewById<View>(R.id.toast_custom).findViewById<TextView>(R.id.text_body).setText("Internal Server Error")
                }else{
                    view.findViewById<View>(R.id.toast_custom).findViewById<TextView>(R.id.text_body).setText(getprovinsi.message)
                }
            }else{
                val datapropinsi =
                    response
                val list_daftarprovinsi = ArrayList<String>() // ArrayList<String>
                // The placeholder sits at position 0, so adapter position n maps to response[n -
                // 1]. Validation compares against this exact text, so both places must keep the
                // same spelling.
                list_daftarprovinsi.add("-Pilih Salah Satu-")
                datapropinsi.forEach {
                    list_daftarprovinsi.add(it.provinsi)
                }
                val adapterprovinsi =
                    ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list_daftarprovinsi)
                provinsi_jaminan_properti_dropdown.setAdapter(adapterprovinsi)
            }
        })

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView. Any use of viewModel before this point throws, because the
        // property is lateinit.
        viewModel = ViewModelProviders.of(this, factory).get(BorrowerViewModel::class.java)
    }

    // Result of the loan submission: shows the error in the alert box, or returns to MainActivity on success
    private fun onPostAjukanPinjaman(pinjaman: ResponseAjukanPinjaman?) {
        // Same error rule as the borrower fetch: the ViewModel's message is shown only when status
        // is "ERROR".
        if (pinjaman == null) {
            if (viewModel.status != "ERROR") {
                view?.findViewById<View>(R.id.alert_ajukan_pinjaman)!!.findViewById<TextView>(R.id.alert_text).setText(
                    "Internal Server Error")
            } else {
                view?.findViewById<View>(R.id.alert_ajukan_pinjaman)!!.findViewById<TextView>(R.id.alert_text).setText(
                    viewModel.message)
            }
        } else if (pinjaman.status == "OK") {
            println("hit yang ini")
            val intent = Intent(requireContext(), MainActivity::class.java)
            Toast.makeText(requireContext(), "Terimakasih telah mengajukan pinjaman", Toast.LENGTH_SHORT).show()
            // CLEAR_TOP brings back the MainActivity already on the stack and finishes everything
            // above it, this screen included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    // Submits the loan request once the borrower data is loaded; the company name, if any, replaces the personal name
    private fun submitAjukanPinjaman(
        v_metode_pembayaran: String, v_jangka_waktu: String, radiojaminan: String, v_tipe_jaminan: String,
        bentuk_jaminan_properti: String, alamat_properti: String, provinsi_jaminan_propoerti: String,
        kota_jaminan_properti: String, nominal_jaminan: Int?, detail_jaminan: String, radiokredit: String,
        bankpenyedia_cc: String, v_jumlah_pinjaman_cc: Int?, v_cicilan_cc: Int?, v_sisa_pinjaman_cc: Int?,
        v_sisa_bulan_cc: String, radiopinjamanlain: String, v_jenis_penyedia: String, v_nama_bank_lain: String,
        v_nama_penyedia_lain: String, v_jumlah_pinjaman_lain: Int?, v_cicilan_lain: Int?,
        v_sisa_pinjaman_lain: Int?, v_sisa_bulan_lain: String, borrower: ResponseGetDataBorrower
    ) {
        // A null or empty company name keeps the personal name. Otherwise the company name is used
        // in the loan title.
        var nama = borrower.data.custDetail.nama
        if (!borrower.data.custDetail.namaPerusahaan.isNullOrEmpty()) {
            nama = borrower.data.custDetail.namaPerusahaan
        }
        // The title sent is "<nama> - <purpose text>". Each numeric field goes through toInt(),
        // which throws NumberFormatException on empty text, non-digits or values above 2147483647.
        // The loan amount field is read twice and sent for two separate parameters.
        viewModel.fetchAjukanPinjaman(
            nama + " - " + view?.findViewById<View>(R.id.tujuan_pinjaman)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text,
            project_tujuan,
            v_metode_pembayaran,
            view?.findViewById<View>(R.id.jumlah_pinjaman)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            view?.findViewById<View>(R.id.jumlah_pinjaman)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            v_jangka_waktu.toInt(),
            "",
            view?.findViewById<View>(R.id.total_pendapatan)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            view?.findViewById<View>(R.id.total_HPP)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            view?.findViewById<View>(R.id.total_oprasional)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            view?.findViewById<View>(R.id.total_aset)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            view?.findViewById<View>(R.id.total_hutang)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toInt(),
            radiojaminan, v_tipe_jaminan, bentuk_jaminan_properti, alamat_properti,
            provinsi_jaminan_propoerti, kota_jaminan_properti, nominal_jaminan, detail_jaminan,
            radiokredit, bankpenyedia_cc, v_jumlah_pinjaman_cc, v_cicilan_cc, v_sisa_pinjaman_cc,
            v_sisa_bulan_cc, radiopinjamanlain, v_jenis_penyedia, v_nama_bank_lain, v_nama_penyedia_lain,
            v_jumlah_pinjaman_lain, v_cicilan_lain, v_sisa_pinjaman_lain, v_sisa_bulan_lain,
            arraydata, ""
        )
        // LiveData delivers its latest value when an observer attaches, so a result posted before
        // this line still reaches the handler.
        viewModel.postAjukanPinjaman.observe(viewLifecycleOwner, Observer { pinjaman: ResponseAjukanPinjaman? ->
            onPostAjukanPinjamanAfterBorrower(pinjaman)
        })
    }

    // Result of the loan submission made after loading the borrower data
    private fun onPostAjukanPinjamanAfterBorrower(pinjaman: ResponseAjukanPinjaman?) {
        // Same handling as onPostAjukanPinjaman: the message for status "ERROR", generic text
        // otherwise, and a return to MainActivity on "OK".
        if (pinjaman == null) {
            if (viewModel.status != "ERROR") {
                view?.findViewById<View>(R.id.alert_ajukan_pinjaman)!!.findViewById<TextView>(R.id.alert_text).setText(
                    "Internal Server Error")
            } else {
                println(viewModel.message)
                view?.findViewById<View>(R.id.alert_ajukan_pinjaman)!!.findViewById<TextView>(R.id.alert_text).setText(
                    viewModel.message)
            }
        } else if (pinjaman.status == "OK") {
            println("hit yang ini juga")
            val intent = Intent(requireContext(), MainActivity::class.java)
            Toast.makeText(requireContext(), "Terimakasih telah mengajukan pinjaman", Toast.LENGTH_SHORT).show()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Returns 1 only when every required field for the chosen collateral type is filled, otherwise
     * 0. Type "0" means none was chosen. "1" is property, "2" vehicle and "4" securities. Any
     * other value falls through to the final return 0. Every field is checked before deciding, so
     * all missing fields show their errors at once.
     */
    fun validator_jaminan(v_tipe_jaminan : String, v_bentuk_jaminan : String, v_provinsi : String, v_kota: String, v_surat_berharga : String) : Int{
        var status_provinsi : Int = 0
        var status_kota : Int = 0
        var status_alamat_lengkap : Int = 0
        var status_bentuk_jaminan : Int = 0
        var status_nominal_jaminan_properti : Int = 0
        var status_detail_properti : Int = 0

        var status_jenis_surat_berharga : Int = 0
        var status_nominal_jaminan_surat : Int = 0
        var status_detail_surat : Int = 0

        var status_nominal_jaminan_kendaraan : Int = 0
        var status_detail_kendaraan : Int = 0


        // With no collateral type chosen, no other field is checked and the result is 0.
        if (v_tipe_jaminan == "0"){
            view?.findViewById<View>(R.id.tipe_jaminan)!!.findViewById<TextView>(R.id.alert_dropdown).setText("Tipe Jaminan harus diisi")
        }else{
            view?.findViewById<View>(R.id.tipe_jaminan)!!.findViewById<TextView>(R.id.alert_dropdown).setText("")
            when (v_tipe_jaminan){
                "1" -> {
                    //ini jaminan properti

                    //bentuk jaminan
                    if (v_bentuk_jaminan == "-Pilih Salah Satu-"){
                        // Dropdown alerts are cleared explicitly when the value is valid. A stale
                        // message would otherwise stay visible after a correct choice.
                        view?.findViewById<View>(R.id.bentuk_jaminan_properti)!!.findViewById<TextView>(
                            R.id.alert_dropdown).setText("Bentuk Jaminan harus diisi")
                    }else{
                        status_bentuk_jaminan = 1
                        view?.findViewById<View>(R.id.bentuk_jaminan_properti)!!.findViewById<TextView>(
                            R.id.alert_dropdown).setText("")
                    }

                    // alamat lengkap
                    if (view?.findViewById<View>(R.id.alamat_lengkap_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        // Text fields get an inline error. It is not cleared here because an
                        // EditText drops its own error once the user changes the text.
                        view?.findViewById<View>(R.id.alamat_lengkap_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Alamat Lengkap harus diisi"
                    }else{
                        status_alamat_lengkap = 1
                    }

                    //provinsi
                    if (v_provinsi == "-Pilih Salah Satu-"){
                        view?.findViewById<View>(R.id.provinsi_jaminan_properti)!!.findViewById<TextView>(R.id.alert_dropdown).setText("Provinsi harus diisi")
                    }else {
                        status_provinsi = 1
                        view?.findViewById<View>(R.id.provinsi_jaminan_properti)!!.findViewById<TextView>(R.id.alert_dropdown).setText("")

                    }

                    //kota
                    if (v_kota == "-Pilih Salah Satu-"){
                        view?.findViewById<View>(R.id.kota_jaminan_properti)!!.findViewById<TextView>(R.id.alert_dropdown).setText("Kota harus diisi")
                    }else{
                        status_kota = 1
                        view?.findViewById<View>(R.id.kota_jaminan_properti)!!.findViewById<TextView>(R.id.alert_dropdown).setText("")
                    }


                    //nominal jaminan properti
                    if (view?.findViewById<View>(R.id.nominal_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        view?.findViewById<View>(R.id.nominal_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Nominal harus diisi"
                    }else{
                        status_nominal_jaminan_properti = 1
                    }

                    //detail jaminan properti
                    if (view?.findViewById<View>(R.id.detail_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        view?.findViewById<View>(R.id.detail_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Detail harus diisi"
                    }else{
                        status_detail_properti = 1
                    }




                    // Property collateral needs all six fields. Example: everything filled except
                    // the city gives 0, with only the city alert shown.
                    if (status_provinsi == 1 && status_kota == 1 && status_alamat_lengkap == 1 && status_bentuk_jaminan == 1 && status_nominal_jaminan_properti == 1 && status_detail_properti == 1){
                        return 1
                    }else{
                        return 0
                    }

                }
                "2" ->{
                    // ini jaminan kendaraan


//                    nominal jaminan kendaraan
                    if (view?.findViewById<View>(R.id.nominal_jaminan_kendaraan)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        // For type "2" only the nominal and detail fields decide the result. The
                        // vehicle type and year dropdowns are not read here.
                        view?.findViewById<View>(R.id.nominal_jaminan_kendaraan)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Nominal harus diisi"
                    }else{
                        status_nominal_jaminan_kendaraan = 1
                    }

//                    detail jaminan kendaraan
                    if (view?.findViewById<View>(R.id.detail_jaminan_kendaraan)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        view?.findViewById<View>(R.id.detail_jaminan_kendaraan)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Detail harus diisi"
                    }else{
                        status_detail_kendaraan = 1
                    }

                    if (status_nominal_jaminan_kendaraan == 1 && status_detail_kendaraan == 1){
                        return 1
                    }else{
                        return 0
                    }
                }
                "4" ->{
//                    ini jaminan surat berharga

//                    jenis surat
                    if (v_surat_berharga == "-Pilih Salah Satu-"){
                        // Securities reuse the placeholder check, so the securities-type list must
                        // also start with "-Pilih Salah Satu-".
                        view?.findViewById<View>(R.id.jenis_surat)!!.findViewById<TextView>(
                            R.id.alert_dropdown
                        ).setText("Jenis Surat Berharga harus diisi")
                    }else{
                        status_jenis_surat_berharga = 1
                        view?.findViewById<View>(R.id.jenis_surat)!!.findViewById<TextView>(
                            R.id.alert_dropdown
                        ).setText("")
                    }

//                    nominal jaminan surat
                    if (view?.findViewById<View>(R.id.nominal_jaminan_surat)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        view?.findViewById<View>(R.id.nominal_jaminan_surat)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Nominal harus diisi"
                    }else{
                        status_nominal_jaminan_surat = 1
                    }

//                    detail jaminan surat
                    if (view?.findViewById<View>(R.id.detail_jaminan_surat)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).text.isNullOrEmpty()){
                        view?.findViewById<View>(R.id.detail_jaminan_surat)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Detail harus diisi"
                    }else{
                        status_detail_surat = 1
                    }

                    if (status_jenis_surat_berharga == 1 && status_nominal_jaminan_surat == 1 && status_detail_surat == 1){
                        return 1
                    }else{
                        return 0
                    }

                }
            }


        }



        // Reached when the type is "0" or is not one of "1", "2" or "4".
        return 0
    }




}
