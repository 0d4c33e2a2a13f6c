/*
 * Runs a loan application form. It fills the form's spinners from view-model data and fixed label
 * arrays, and shows or hides sections as the borrower picks a loan type and answers yes/no
 * questions. On submit it turns spinner labels into request codes, validates every field and sends
 * the request through the view model. The loan-type spinner listener installs the submit button's
 * handler, so which handler runs depends on the last type chosen. Invoice requests are sent at
 * once, while other types first load the borrower data and put the borrower's name in front of the
 * purpose text.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_ajukan_pinjaman.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Implements KodeinAware so that the instance() delegates in this class can resolve their
 * dependencies from the kodein property below.
 */
class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * kodein comes from the closest enclosing Kodein container. The factory below is resolved from
     * it through the instance() delegate when first read, which is in onCreateView, after the
     * fragment is attached.
     */
    override val kodein by closestKodein()
    private val viewModelFactory: BorrowerViewModelFactory by instance()

    //availability checker
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Row number handed to the first addLines call of each affiliate list. No code in this class
     * assigns it, so the first row of every list is built with number 0 and its view ids end in 0.
     */
    var numberOfLines:Int = 0

    /**
     * Set in onCreateView before any view work. Every observer, submit handler and validator step
     * in this class reads this single instance.
     */
    internal lateinit var viewModel: BorrowerViewModel

    /**
     * Created once, when the fragment is constructed. openDatePickerDialog opens each picker at
     * this calendar's year, month and day, so the picker's starting date is fixed at construction
     * time and not refreshed later.
     */
    val cal = Calendar.getInstance()

    //public jenis pinjaman untuk info along invoice
    var jenis_pinjaman_invoice : String = ""

    /**
     * The latest valid row snapshot built by a Tambah press. Each valid press replaces it with a
     * new object, and that same object is what arraydata and the row's own entry list hold.
     */
    var arrayloan : data_loan_afilasi = data_loan_afilasi("","",0L,"","")

    /**
     * Affiliate rows saved with Tambah, sent as the list argument of every loan request. It is
     * reset to empty on each loan-type change. It grows when a row's first valid Tambah appends,
     * changes in place on later presses of that row, and shrinks on Hapus.
     */
    var arraydata : Array<data_loan_afilasi> = emptyArray<data_loan_afilasi>()
    /**
     * Bank names for the two bank spinners. Both adapters are built on this one list, with the
     * placeholder at index 0, so a name picked in either spinner is matched against the same bank
     * data at submit.
     */
    val mutableListBank : MutableList<String> = mutableListOf<String>()
    val mutableListValueBank : MutableList<String> = mutableListOf<String>()

    /**
     * Sent as the second request parameter. It is "1" after Invoice Financing is chosen and "2"
     * after any other selection, including the placeholder.
     */
    var project_tujuan : String =""

    /**
     * The term read by the invoice submit handler. The non-invoice handler keeps its term in a
     * local value instead.
     */
    var value_jangka_waktu : String = ""

    /**
     * Collateral types. The spinner position is sent as the type code. The submit handlers change
     * position 3 to "4", so validator_jaminan's cases "1", "2" and "4" match Properti, Kendaraan
     * and Surat Berharga.
     */
    val arrayjaminan =arrayOf("-Pilih Salah Satu-","Properti","Kendaraan","Surat Berharga")

    /**
     * Kinds of other-loan provider, sent by position. validator_pinjaman_lain treats "0" as
     * missing, "1" (BANK) as the bank form, and "2" or "3" as the named-provider form.
     */
    val arraypinjamanlain =arrayOf("-Pilih Salah Satu-","BANK","BPR","FINTECH LAIN")

    /**
     * Loan types, read by position at submit. Position 0 stops validator with an alert, 1 runs the
     * invoice checks, and any other position runs the full set, which includes the credit-card and
     * other-loan sections.
     */
    val arrayjenispinjaman =arrayOf("-Pilih Salah Satu-","Invoice Financing","Project Financing")

    /**
     * Replaced in onViewCreated by the placeholder plus 18 month entries, so the spinner position
     * equals the number of months. For example, position 6 is "6 BULAN" and is sent as "6".
     */
    var arrayjangkawaktu =arrayOf("-Pilih Salah Satu-")

    /**
     * Property forms. The submit handlers replace the selected label with a code string. The
     * placeholder has no code and stays as its label, which validator_jaminan then rejects.
     */
    var arraybentukjaminan =arrayOf("-Pilih Salah Satu-","Gedung","Gudang","Rumah Toko/Rumah Kantor/Kios","Hotel",
        "Properti Komersial Lainnya","Rumah Tinggal","Apartemen/rumah Susun","Tanah")

    /**
     * Kinds of securities, mapped to code strings the same way at submit. An unmatched label,
     * which in practice is the placeholder, reaches validator_jaminan as text and fails its check
     * there.
     */
    var arrayjenissurat =arrayOf("-Pilih Salah Satu-","Obligasi Lainnya","Surat Berharga Lainnya","Surat Berharga Pasar Uang Lainnya",
        "Reksadana","Obligasi Negara (On)","Obligasi Ritel Indonesia (Ori)")

    var post_ajukan_pinjaman = false
    var list_nama_all_borrower: Array<String>? = null
    var list_id_all_borrower: Array<String>? = null

    /**
     * Province names for the province spinner. The province observer rebuilds the list on each
     * delivery, with the placeholder first.
     */
    val mutableListProvinsi : MutableList<String> = mutableListOf<String>()

    /**
     * Runs before onViewCreated. viewModel must be assigned here because onViewCreated calls
     * fetchProvinsi and observes LiveData on it straight away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The provider is keyed on this fragment, not the activity, even though the call sits
        // inside activity.run. The view model therefore lives as long as this fragment.
        viewModel = activity.run {
            ViewModelProvider(
                this@BorrowerAjukanPinjamanFragment,
                viewModelFactory
            ).get(BorrowerViewModel::class.java)
        }
        // Inflated without attaching to the container. All widget setup waits for onViewCreated,
        // where requireView returns this layout.
        return inflater.inflate(R.layout.fragment_ajukan_pinjaman, container, false)
    }

    /**
     * Setup runs in a fixed order: the term array, the province and bank loads, the fixed
     * adapters, initial visibility and labels, input types, and finally the listeners. The
     * loan-type listener at the end installs every remaining handler, including the submit button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loan term options from 1 to 18 months
        arrayjangkawaktu = arrayOf("-Pilih Salah Satu-")
        // The array is reset to the placeholder just above because this field outlives the view.
        // When the view is created again, the loop would otherwise append another 18 entries after
        // the first set.
        for (i in 1..18){

            // plus returns a new array on each pass, so after the loop index i holds "i BULAN",
            // from index 1 ("1 BULAN") to index 18 ("18 BULAN"), 19 entries in all.
            arrayjangkawaktu = arrayjangkawaktu.plus("$i BULAN")

        }

        // Starts the province load. The observer below runs for each value delivered while the
        // view is alive, and runs at once when it is added if the LiveData already holds a value.
        viewModel.fetchProvinsi("ID")
        viewModel.getProvinsi.observe(viewLifecycleOwner) { provinsi ->
            val mutableListProvinsiValue = mutableListOf<String>()
            // The city spinner starts with only the placeholder. Nothing in this observer adds
            // cities, so at this point the only entry it can select is the placeholder.
            var mutableListKota = mutableListOf<String?>()
            // Cleared first because mutableListProvinsi is a field and each delivery rebuilds it.
            // Without this, a second delivery would show every province twice.
            mutableListProvinsi.clear()
            mutableListProvinsi.add("-Pilih Salah Satu-");
            mutableListProvinsiValue.add("-Pilih Salah Satu-");
            mutableListKota.add("-Pilih Salah Satu-");

            // Names and codes are added in the same order, so index i in mutableListProvinsi and
            // in mutableListProvinsiValue refers to the same province, with the placeholder at
            // index 0 in both.
            provinsi.data.forEach {

                mutableListProvinsi.add(it.name)
                mutableListProvinsiValue.add(it.value)
            }

            // The adapter wraps mutableListProvinsi itself, so the spinner shows whatever that
            // list holds when the adapter is set.
            val arrayAdapterProvinsi = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListProvinsi);
            // Specify the layout to use when the list of choices appears
            arrayAdapterProvinsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterProvinsi

            // A fresh city adapter on every province delivery, so the city spinner returns to the
            // placeholder-only list each time provinces arrive.
            var arrayAdapterKota = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKota);
            // Specify the layout to use when the list of choices appears
            arrayAdapterKota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKota
            // The listener receives the code list, aligned with the spinner positions, this
            // fragment (the enclosing instance, since the lambda does not rebind this), and two
            // new empty Ref.ObjectRef holders. It is set again on every delivery.
            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener =
                ProvinsiItemSelectedListener(mutableListProvinsiValue, this, Ref.ObjectRef(), Ref.ObjectRef())

        }

        // Starts the bank load. The placeholder goes into mutableListBank before observing, so
        // index 0 of both bank spinners is "-Pilih Salah Satu-". That is the text
        // validator_kartu_kredit and validator_pinjaman_lain test for.
        viewModel.fetchDropdownBank("bank")
        mutableListBank.clear()
        mutableListBank.add("-Pilih Salah Satu-")
        viewModel.getDropdownBank.observe(viewLifecycleOwner){ bank ->

            bank.data.bank.forEach {

                // Only names are kept. The non-invoice submit handler maps a picked name back to
                // its value by searching getDropdownBank again.
                mutableListBank.add(it.name)

            }
            val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.bank_penyedia).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapter

            val arrayAdapterNamaBank = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapterNamaBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.nama_bank_lain).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterNamaBank

        }

        // Fixed-list spinners. Each adapter wraps one of the label arrays above and shows it with
        // the placeholder first, and that position is what the submit handlers read.
        val adapter_1 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arrayjaminan
        )

        adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.tipe_jaminan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_1

        val adapter_2 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arraypinjamanlain
        )

        adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.jenis_penyedia_lain)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_2

        val adapter_3 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arrayjenispinjaman
        )

        adapter_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.jenispinjam)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_3

        // Built after the month loop, so the adapter wraps the 19-entry array. An adapter built
        // earlier would keep the placeholder-only array, because the loop assigns a new array
        // object.
        val adapter_4 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arrayjangkawaktu
        )

        adapter_4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.jangka_waktu)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_4

        val adapter_5 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arraybentukjaminan
        )
        adapter_5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_5

        val adapter_6 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arrayjenissurat
        )

        adapter_6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<View>(R.id.jenis_surat)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .adapter = adapter_6

        // Every optional section starts hidden. The yes/no radio listeners, which the loan-type
        // listener installs, are what show them.
        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
            .visibility = View.GONE
        
        requireView().findViewById<View>(R.id.tipe_jaminan)
            .visibility  = View.GONE
        
        requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.jenis_penyedia_lain)
            .visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
            .visibility = View.GONE

        // The three yes/no groups reuse one layout. Below, radio_individu is labelled "ya" and
        // radio_usaha "tidak", so throughout this class radio_individu checked means yes and
        // radio_usaha checked means no.
        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Jaminan"

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Kartu Kredit"

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Pinjaman Lain"

        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<RadioButton>(R.id.radio_individu)
            .text = "ya"

        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .text = "tidak"

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<RadioButton>(R.id.radio_individu)
            .text = "ya"

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .text = "tidak"

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<RadioButton>(R.id.radio_individu)
            .text = "ya"

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .text = "tidak"

        // All three groups start on "tidak". Setting isChecked in code does not run the click
        // listeners, so no section opens here.
        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

        // These titles only label the included layouts. Validation and submit find each field by
        // its layout id and R.id.input_text, not by these texts.
        requireView().findViewById<View>(R.id.tujuan_pinjaman)
            .findViewById<TextView>(R.id.text_title)
            .text = "Tujuan Pinjaman"

        requireView().findViewById<View>(R.id.jumlah_pinjaman)
            .findViewById<TextView>(R.id.text_title)
            .text = "Jumlah Pinjaman"

        requireView().findViewById<View>(R.id.total_pendapatan)
            .findViewById<TextView>(R.id.text_title)
            .text = "Total Pendapatan"

        requireView().findViewById<View>(R.id.total_HPP)
            .findViewById<TextView>(R.id.text_title)
            .text = "Total Biaya HPP"

        requireView().findViewById<View>(R.id.total_oprasional)
            .findViewById<TextView>(R.id.text_title)
            .text = "Total Biaya Operasional Lainnya"

        requireView().findViewById<View>(R.id.total_aset)
            .findViewById<TextView>(R.id.text_title)
            .text = "Total Asset"

        requireView().findViewById<View>(R.id.total_hutang)
            .findViewById<TextView>(R.id.text_title)
            .text = "Total Utang"

        requireView().findViewById<View>(R.id.alamat_lengkap_jaminan_properti)
            .findViewById<TextView>(R.id.text_title)
            .text = "Alamat Lengkap"

        requireView().findViewById<View>(R.id.nominal_jaminan_properti)
            .findViewById<TextView>(R.id.text_title)
            .text = "Nominal"

        requireView().findViewById<View>(R.id.detail_jaminan_properti)
            .findViewById<TextView>(R.id.text_title)
            .text = "Detail \n (Tipe Sertifikat, Luas Tanah, Luas Bangunan, Sertifikat atas nama, hubungan dengan debitur)"

        requireView().findViewById<View>(R.id.nominal_jaminan_kendaraan)
            .findViewById<TextView>(R.id.text_title)
            .text = "Nominal"

        requireView().findViewById<View>(R.id.detail_jaminan_kendaraan)
            .findViewById<TextView>(R.id.text_title)
            .text = "Detail \n (Jenis kendaraan, Merk, Tipe, Harga Beli, Tahun Beli"

        requireView().findViewById<View>(R.id.nominal_jaminan_surat)
            .findViewById<TextView>(R.id.text_title)
            .text = "Nominal"

        requireView().findViewById<View>(R.id.detail_jaminan_surat)
            .findViewById<TextView>(R.id.text_title)
            .text = "Detail \n (Penerbit Surat, Nomor Surat, Suku Bunga, Tanggal Mulai, Jatuh Tempo)"

        requireView().findViewById<View>(R.id.jumlah_pinjaman_cc)
            .findViewById<TextView>(R.id.text_title)
            .text = "Jumlah Pinjaman"

        requireView().findViewById<View>(R.id.cicilan_cc)
            .findViewById<TextView>(R.id.text_title)
            .text = "Cicilan"

        requireView().findViewById<View>(R.id.sisa_pinjaman_cc)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Pinjaman"

        requireView().findViewById<View>(R.id.sisa_bulan_cc)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Bulan Cicilan"

        requireView().findViewById<View>(R.id.jumlah_pinjaman_bank)
            .findViewById<TextView>(R.id.text_title)
            .text = "Jumlah Pinjaman"

        requireView().findViewById<View>(R.id.cicilan_lain_bank)
            .findViewById<TextView>(R.id.text_title)
            .text = "Cicilan"

        requireView().findViewById<View>(R.id.sisa_pinjaman_lain_bank)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Pinjaman"

        requireView().findViewById<View>(R.id.sisa_bulan_lain_bank)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Bulan Cicilan"

        requireView().findViewById<View>(R.id.nama_penyedia_lain)
            .findViewById<TextView>(R.id.text_title)
            .text = "Nama Penyedia Pinjaman"

        requireView().findViewById<View>(R.id.jumlah_pinjaman_lain)
            .findViewById<TextView>(R.id.text_title)
            .text = "Jumlah Pinjaman"

        requireView().findViewById<View>(R.id.cicilan_lain)
            .findViewById<TextView>(R.id.text_title)
            .text = "Cicilan"

        requireView().findViewById<View>(R.id.sisa_pinjaman_lain)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Pinjaman"

        requireView().findViewById<View>(R.id.sisa_bulan_lain)
            .findViewById<TextView>(R.id.text_title)
            .text = "Sisa Bulan Cicilan"

        requireView().findViewById<View>(R.id.jenispinjam)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Jenis Pinjaman"

        requireView().findViewById<View>(R.id.jangka_waktu)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Jangka Waktu"

        requireView().findViewById<View>(R.id.jangka_waktu_harian)
            .findViewById<TextView>(R.id.text_title)
            .text = "Jangka Waktu"

        requireView().findViewById<View>(R.id.tipe_jaminan)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Tipe Jaminan"

        requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Bentuk Jaminan"

        requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Provinsi"

        requireView().findViewById<View>(R.id.kota_jaminan_properti)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Kota"

        requireView().findViewById<View>(R.id.jenis_surat)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Jenis Surat Berharga"

        requireView().findViewById<View>(R.id.bank_penyedia)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Bank Penyedia Kartu Kredit"

        requireView().findViewById<View>(R.id.jenis_penyedia_lain)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Jenis Penyedia"

        requireView().findViewById<View>(R.id.nama_bank_lain)
            .findViewById<TextView>(R.id.text_dropdown)
            .text = "Nama Bank"

        // Its checked state becomes the box argument of validator as the text "true" or "false",
        // and "false" blocks submission.
        requireView().findViewById<View>(R.id.form_check_box_ajukan)
            .findViewById<CheckBox>(R.id.text_checkbox)
            .text="Saya setuju bahwa Danaloka akan melakukan pengecekan informasi kredit saya kepada pihak ketiga."

        // Number keyboard for the amount fields, whose text later goes through toInt or toLong at
        // submit.
        requireView().findViewById<View>(R.id.jumlah_pinjaman)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.total_pendapatan)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.total_HPP)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.total_oprasional)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.total_aset)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.total_hutang)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.nominal_jaminan_properti)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.nominal_jaminan_kendaraan)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.nominal_jaminan_surat)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.jumlah_pinjaman_cc)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.cicilan_cc)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_pinjaman_cc)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_bulan_cc)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.jumlah_pinjaman_bank)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.cicilan_lain_bank)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_pinjaman_lain_bank)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_bulan_lain_bank)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.jumlah_pinjaman_lain)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.cicilan_lain)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_pinjaman_lain)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.sisa_bulan_lain)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        // Read instead of the jangka_waktu spinner when radio3 is checked at submit.
        requireView().findViewById<View>(R.id.jangka_waktu_harian)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        // Only the label is set here. The click handler is installed by the loan-type listener
        // below and replaced on every loan-type selection.
        requireView().findViewById<View>(R.id.btn_ajukan)
            .findViewById<Button>(R.id.button_com)
            .text = "Ajukan Pinjaman"

        // The three method radios are unchecked by hand in these handlers. radio1 and radio2 show
        // the month spinner, and radio3 shows the free-text term field.
        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio1)
            .setOnClickListener { view -> onMetodeRadio1Click(view) }

        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio2)
            .setOnClickListener { view -> onMetodeRadio2Click(view) }

        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio3)
            .setOnClickListener { view -> onMetodeRadio3Click(view) }

        // Runs on every selection. Each call resets the affiliate rows and reinstalls the radio,
        // spinner, checkbox and submit handlers, so the handlers in place always belong to the
        // last chosen type.
        requireView().findViewById<View>(R.id.jenispinjam)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {

                // Position 1 of arrayjenispinjam. The branch is chosen by label text, so renaming
                // that array entry changes which branch runs.
                if (p0?.getItemAtPosition(position).toString() == "Invoice Financing") {

                    project_tujuan="1"
                    jenis_pinjaman_invoice = p0?.getItemAtPosition(position).toString()

                    // The affiliate rows and their saved entries are cleared before addLines, so
                    // switching back and forth does not stack rows.
                    requireView().findViewById<LinearLayout>(R.id.loan_afilasi)
                        .removeAllViews()
                    arraydata = emptyArray<data_loan_afilasi>()

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .visibility = View.VISIBLE

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .visibility = View.VISIBLE

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .setText("Invoice Financing")

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .setText("(Bila Invoice dari payor yang sama, pisahkan nomor & nominal invoice dengan tanda koma)")

                    // Builds the first affiliate row. Further rows are added only by a row's own
                    // Tambah button after a valid press.
                    addLines(numberOfLines,jenis_pinjaman_invoice)

                    // Collateral "ya": uncheck "tidak", show the type spinner and reset it to the
                    // placeholder, so a type must be picked again after each switch to yes.
                    requireView().findViewById<View>(R.id.jaminan)
                            .findViewById<RadioButton>(R.id.radio_individu)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked

                                requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked = false

                                requireView().findViewById<View>(R.id.tipe_jaminan)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<View>(R.id.tipe_jaminan)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(0)
                            }

                            // Collateral "tidak" hides the type spinner and the collateral detail
                            // layout. Text already typed there stays in its fields, but submit
                            // reads it only while "ya" is checked.
                            requireView().findViewById<View>(R.id.jaminan)
                                    .findViewById<RadioButton>(R.id.radio_usaha)
                                    .setOnClickListener { view ->

                                        val state = requireView().findViewById<View>(R.id.jaminan)
                                                .findViewById<RadioButton>(R.id.radio_usaha)
                                                .isChecked

                                        requireView().findViewById<View>(R.id.jaminan)
                                                .findViewById<RadioButton>(R.id.radio_individu)
                                                .isChecked = false

                                        requireView().findViewById<View>(R.id.tipe_jaminan)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                                .visibility = View.GONE
                                    }

                            // Invoice loans hide the credit-card and other-loan questions.
                            // validator's type "1" path never reads them.
                            requireView().findViewById<View>(R.id.kartu_kredit).visibility = View.GONE

                            requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                    .visibility = View.GONE

                            requireView().findViewById<View>(R.id.pinjaman_lain).visibility = View.GONE

                            requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                    .visibility = View.GONE

                            // The chosen type shows its own collateral layout.
                            requireView().findViewById<View>(R.id.tipe_jaminan)
                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                    .onItemSelectedListener = JaminanSpinnerListener(this@BorrowerAjukanPinjamanFragment)
                            // Passed to validator as the text "true" or "false". It starts from
                            // the checkbox's current state and follows it after this listener is
                            // set.
                            var selected_checkbox = requireView().findViewById<View>(R.id.form_check_box_ajukan)
                                .findViewById<CheckBox>(R.id.text_checkbox).isChecked.toString()

                            // Setting a new listener replaces the one from any earlier selection,
                            // so only this handler's local flag follows the box from now on.
                            requireView().findViewById<View>(R.id.form_check_box_ajukan)
                                .findViewById<CheckBox>(R.id.text_checkbox)
                                .setOnCheckedChangeListener { buttonView, isChecked ->
                                    selected_checkbox = isChecked.toString()
                                }

                            // Each tap reads the spinner labels, converts them to codes inside a
                            // province observer and passes everything to validator, which decides
                            // whether anything is sent.
                            requireView().findViewById<View>(R.id.btn_ajukan)
                                    .findViewById<Button>(R.id.button_com)
                                    .setOnClickListener {

                                        // Read at tap time. The placeholder passes through
                                        // unchanged, because no province or city is named "-Pilih
                                        // Salah Satu-" in the mapping below unless the data says
                                        // so.
                                        var value_provinsi = requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
                                                .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                .selectedItem.toString()

                                        var value_kota = requireView().findViewById<View>(R.id.kota_jaminan_properti)
                                                .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                .selectedItem.toString()

                                        // Province and city names are mapped to their codes before validation
                                        // All reads below and the call to validator run inside
                                        // this observer. Nothing is submitted until province data
                                        // has been delivered. If no name matches (for example, the
                                        // placeholder), value_provinsi keeps the label.
                                        viewModel.getProvinsi.observe(viewLifecycleOwner){
                                            // Each tap adds a new observer tied to
                                            // viewLifecycleOwner. A LiveData hands the value it
                                            // already holds to a newly active observer, so with
                                            // provinces loaded this body runs right away on the
                                            // tap.
                                            provinsi ->
                                            provinsi.data.forEach {
                                                // Exact, case-sensitive name match. The loop does
                                                // not stop on a match, so with duplicate names the
                                                // last matching province's code is used.
                                                if (it.name == value_provinsi){

                                                    value_provinsi = it.value
                                                }
                                            }

                                            // value_kota is replaced by its code from the city list
                                            // the province spinner loaded.
                                            viewModel.getCity.value?.let {
                                                city ->
                                                city.data.forEach {
                                                    // If getCity holds no value, this block is skipped
                                                    // and value_kota stays as the spinner label.
                                                    if (it.name == value_kota){

                                                        value_kota = it.value
                                                    }
                                                }

                                            }

                                            // The spinner position. Other loan types replace this
                                            // handler, so this is "1" whenever it runs.
                                            val jenis_pembayaran =  requireView().findViewById<View>(R.id.jenispinjam)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .getSelectedItemId().toString()

                                            // The method radio chooses the term source. radio3
                                            // gives the typed text, so an empty field gives "",
                                            // which validator rejects. radio1 or radio2 gives the
                                            // month spinner position.
                                            if (requireView().findViewById<View>(R.id.metode_pembayaran)
                                                            .findViewById<RadioButton>(R.id.radio3)
                                                            .isChecked == true){

                                                value_jangka_waktu =  requireView().findViewById<View>(R.id.jangka_waktu_harian)
                                                        .findViewById<TextInputEditText>(R.id.input_text)
                                                        .text.toString()

                                            }else {
                                                // Position equals months. For example, "12 BULAN" at
                                                // position 12 is sent as "12", and the placeholder
                                                // gives "0", which validator treats as missing.
                                                value_jangka_waktu =  requireView().findViewById<View>(R.id.jangka_waktu)
                                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                        .getSelectedItemId().toString()
                                            }

                                            // Read as the label. The when below replaces it with a
                                            // code string, or leaves it as is when no case
                                            // matches.
                                            var jenis_properti =  requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()
                                            // Label to code string. For example, "Gedung" becomes
                                            // "161". Any other label, including the placeholder,
                                            // is left unchanged for validator_jaminan to reject.
                                            when (jenis_properti) {
                                                "Properti Komersial Lainnya" -> {

                                                    jenis_properti="175"
                                                }

                                                "Rumah Toko/Rumah Kantor/Kios" -> {
                                                    jenis_properti="163"
                                                }

                                                "Apartemen/rumah Susun" -> {
                                                    jenis_properti="177"
                                                }

                                                "Hotel" -> {
                                                    jenis_properti="164"
                                                }

                                                "Tanah" -> {
                                                    jenis_properti="187"
                                                }

                                                "Rumah Tinggal" -> {
                                                    jenis_properti="176"
                                                }

                                                "Gedung" -> {
                                                    jenis_properti="161"
                                                }

                                                "Gudang" -> {
                                                    jenis_properti="162"
                                                }
                                            }

                                            // These two stay as bank names in this handler. The
                                            // invoice path neither validates nor sends credit-card
                                            // or other-loan data, so they go unused.
                                            val jenis_bank_kreditcard =  requireView().findViewById<View>(R.id.bank_penyedia)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()

                                            val jenis_bank =  requireView().findViewById<View>(R.id.nama_bank_lain)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()

                                            // Collateral type at position 3 is sent as code 4
                                            var insurance =  requireView().findViewById<View>(R.id.tipe_jaminan)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .getSelectedItemId().toString()
                                            // For example, Surat Berharga at position 3 becomes
                                            // "4", while positions 0, 1 and 2 pass through as "0",
                                            // "1" and "2".
                                            if (insurance=="3")
                                                insurance="4"

                                            // The position: 0 for the placeholder, 1 for BANK,
                                            // 2 for BPR, 3 for FINTECH LAIN.
                                            val type_jenis_penyedia_lain =  requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .getSelectedItemId().toString()

                                            var surat_berharga_tipe =  requireView().findViewById<View>(R.id.jenis_surat)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()

                                            // Label to code string. For example, "Reksadana"
                                            // becomes "081". Unmatched labels stay as text,
                                            // including the placeholder, which validator_jaminan
                                            // tests for.
                                            when (surat_berharga_tipe) {
                                                "Obligasi Lainnya" -> {

                                                    surat_berharga_tipe="083"
                                                }

                                                "Surat Berharga Lainnya" -> {
                                                    surat_berharga_tipe="099"
                                                }

                                                "Obligasi Negara (On)" -> {
                                                    surat_berharga_tipe="086"
                                                }

                                                "Reksadana" -> {
                                                    surat_berharga_tipe="081"
                                                }

                                                "Obligasi Ritel Indonesia (Ori)" -> {
                                                    surat_berharga_tipe="087"
                                                }

                                                "Surat Berharga Pasar Uang Lainnya" -> {
                                                    surat_berharga_tipe="069"
                                                }
                                            }

                                            // Arguments are positional, in validator's parameter
                                            // order. The box value is the local flag that the
                                            // checkbox listener above keeps current.
                                            validator(
                                                    jenis_pembayaran,
                                                    value_jangka_waktu,
                                                    jenis_properti,
                                                    value_provinsi,
                                                    value_kota,
                                                    jenis_bank_kreditcard,
                                                    jenis_bank,
                                                    insurance,
                                                    type_jenis_penyedia_lain,
                                                    surat_berharga_tipe,
                                                    selected_checkbox
                                            )

                                        }

                                    }


                } else {

                    // Set for the placeholder too. validator stops at type "0" before anything is
                    // sent, so the value only matters for Project Financing.
                    project_tujuan="2"

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .visibility = View.GONE

                    // The rows and their saved entries are cleared for every non-invoice
                    // selection. Only Project Financing adds rows back below.
                    requireView().findViewById<LinearLayout>(R.id.loan_afilasi)
                        .removeAllViews()
                    arraydata = emptyArray<data_loan_afilasi>()

                    jenis_pinjaman_invoice = p0?.getItemAtPosition(position).toString()

                    // Only Project Financing shows the affiliate heading and a first row. The
                    // placeholder leaves the row container empty.
                    if (p0?.getItemAtPosition(position).toString() == "Project Financing") {

                        requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                            .visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                            .visibility = View.VISIBLE

                        // Project rows use client, SPK and payment-date labels, and their Tambah
                        // stores "-" as the business field.
                        addLines(numberOfLines,jenis_pinjaman_invoice)

                        requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                            .setText("Project Financing")


                        requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                            .setText("(Bila Project dari klien yang sama, pisahkan nomor dan nominal project dengan tanda koma)")

                        }

                    // Both extra questions become visible for every non-invoice selection,
                    // including the placeholder.
                    requireView().findViewById<View>(R.id.kartu_kredit)
                                .visibility = View.VISIBLE

                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .visibility = View.VISIBLE

                    // Each non-invoice selection checks "tidak" on all three groups. Doing so in
                    // code runs none of the click listeners below.
                    requireView().findViewById<View>(R.id.jaminan)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

                    requireView().findViewById<View>(R.id.kartu_kredit)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

                    // Same collateral yes/no handling as in the invoice branch: "ya" shows the
                    // type spinner reset to the placeholder.
                    requireView().findViewById<View>(R.id.jaminan)
                            .findViewById<RadioButton>(R.id.radio_individu)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked

                                requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked = false

                                requireView().findViewById<View>(R.id.tipe_jaminan)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<View>(R.id.tipe_jaminan)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(0)
                            }

                    requireView().findViewById<View>(R.id.jaminan)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked

                                requireView().findViewById<View>(R.id.jaminan)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked = false

                                requireView().findViewById<View>(R.id.tipe_jaminan)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                        .visibility = View.GONE
                            }

                    // Credit-card "ya" opens the card detail layout directly. Unlike collateral
                    // and other loans, no type spinner comes first.
                    requireView().findViewById<View>(R.id.kartu_kredit)
                            .findViewById<RadioButton>(R.id.radio_individu)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.kartu_kredit)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked

                                requireView().findViewById<View>(R.id.kartu_kredit)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked = false

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                        .visibility = View.VISIBLE
                            }

                    requireView().findViewById<View>(R.id.kartu_kredit)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.kartu_kredit)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked

                                requireView().findViewById<View>(R.id.kartu_kredit)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked = false

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                        .visibility = View.GONE
                            }

                    // Other-loan "ya" shows the provider-kind spinner reset to the placeholder.
                    // The listener set on that spinner below handles the chosen kind.
                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .findViewById<RadioButton>(R.id.radio_individu)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.pinjaman_lain)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked

                                requireView().findViewById<View>(R.id.pinjaman_lain)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked = false

                                requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .setSelection(0)
                            }

                    // Other-loan "tidak" hides both the provider-kind spinner and the other-loan
                    // detail layout.
                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .setOnClickListener { view ->

                                val state = requireView().findViewById<View>(R.id.pinjaman_lain)
                                        .findViewById<RadioButton>(R.id.radio_usaha)
                                        .isChecked

                                requireView().findViewById<View>(R.id.pinjaman_lain)
                                        .findViewById<RadioButton>(R.id.radio_individu)
                                        .isChecked = false

                                requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
                                        .visibility = View.GONE

                            }

                    // Non-invoice loans install different listeners on the collateral-type and
                    // provider-kind spinners than the invoice branch does.
                    requireView().findViewById<View>(R.id.tipe_jaminan)
                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                            .onItemSelectedListener = JaminanSpinnerAltListener(this@BorrowerAjukanPinjamanFragment)

                    requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                            .onItemSelectedListener = PinjamanLainListener(this@BorrowerAjukanPinjamanFragment)

                    // A new flag for this submit handler that starts from the checkbox's current
                    // state, the same as in the invoice branch.
                    var selected_checkbox = requireView().findViewById<View>(R.id.form_check_box_ajukan)
                        .findViewById<CheckBox>(R.id.text_checkbox).isChecked.toString()

                    // Replaces the invoice branch's checkbox listener, so the flag below is the
                    // only one the box updates after this selection.
                    requireView().findViewById<View>(R.id.form_check_box_ajukan)
                            .findViewById<CheckBox>(R.id.text_checkbox)
                            .setOnCheckedChangeListener { buttonView, isChecked ->
                                selected_checkbox = isChecked.toString()
                            }

                    // Same flow as the invoice handler, with the two bank names also converted to
                    // their values before validation.
                    requireView().findViewById<View>(R.id.btn_ajukan)
                            .findViewById<Button>(R.id.button_com).setOnClickListener {

                                var value_provinsi = requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                var value_kota = requireView().findViewById<View>(R.id.kota_jaminan_properti)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                // Both bank labels are read here so they can be converted together
                                // with province and city in the observer below.
                                var value_bank_kredit = requireView().findViewById<View>(R.id.bank_penyedia)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                var value_bank_lain = requireView().findViewById<View>(R.id.nama_bank_lain)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                // Province, city and bank names are mapped to their codes before validation
                                // As in the invoice branch, validator runs inside this observer
                                // after the province name has been mapped.
                                viewModel.getProvinsi.observe(viewLifecycleOwner){
                                    // As in the invoice branch, a province list already held runs
                                    // this body at once on the tap, and validator is called at its
                                    // end.
                                    provinsi ->
                                    provinsi.data.forEach {
                                        if (it.name == value_provinsi){

                                            value_provinsi = it.value
                                        }
                                    }

                                    viewModel.getCity.value?.let {
                                        city ->
                                        city.data.forEach {
                                            if (it.name == value_kota){

                                                value_kota = it.value
                                            }
                                        }

                                    }

                                    // Each bank entry is compared with both picked names, so the
                                    // same bank can be picked in both spinners and both get its
                                    // value. The placeholder has no match and stays as text for
                                    // the validators.
                                    viewModel.getDropdownBank.value?.let { bank ->

                                        bank.data.bank.forEach {

                                            if (it.name == value_bank_kredit){
                                                value_bank_kredit = it.value
                                            }

                                            if (it.name == value_bank_lain){
                                                value_bank_lain = it.value
                                            }

                                        }

                                    }

                                    // The position: "2" for Project Financing, or "0" when the
                                    // placeholder is still selected.
                                    val jenis_pembayaran =  requireView().findViewById<View>(R.id.jenispinjam)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    // With radio3 checked, the term is the typed text. Otherwise
                                    // it is the spinner position.
                                    val jangka_waktu = if (requireView().findViewById<View>(R.id.metode_pembayaran)
                                                    .findViewById<RadioButton>(R.id.radio3).isChecked)
                                        requireView().findViewById<View>(R.id.jangka_waktu_harian)
                                                .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                                    else requireView().findViewById<View>(R.id.jangka_waktu)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    var jenis_properti =  requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .selectedItem.toString()
                                    // Same label-to-code mapping as the invoice handler. An
                                    // unmatched label stays as text.
                                    when (jenis_properti) {
                                        "Properti Komersial Lainnya" -> {

                                            jenis_properti="175"

                                        }

                                        "Rumah Toko/Rumah Kantor/Kios" -> {
                                            jenis_properti="163"
                                        }

                                        "Apartemen/rumah Susun" -> {
                                            jenis_properti="177"
                                        }

                                        "Hotel" -> {
                                            jenis_properti="164"
                                        }

                                        "Tanah" -> {
                                            jenis_properti="187"
                                        }

                                        "Rumah Tinggal" -> {
                                            jenis_properti="176"
                                        }

                                        "Gedung" -> {
                                            jenis_properti="161"
                                        }

                                        "Gudang" -> {
                                            jenis_properti="162"
                                        }

                                    }

                                    // Collateral type at position 3 is sent as code 4
                                    var insurance =  requireView().findViewById<View>(R.id.tipe_jaminan)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()
                                    // Same remap as the invoice handler: position 3 (Surat
                                    // Berharga) is sent as "4" to match validator_jaminan's case.
                                    if (insurance=="3")
                                        insurance="4"

                                    // Sent as the position. "1" selects the bank checks and bank
                                    // fields, and "2" or "3" selects the named-provider fields.
                                    val type_jenis_penyedia_lain =  requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    var surat_berharga_tipe =  requireView().findViewById<View>(R.id.jenis_surat)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .selectedItem.toString()
                                    when (surat_berharga_tipe) {
                                        "Obligasi Lainnya" -> {

                                            surat_berharga_tipe="083"
                                        }

                                        "Surat Berharga Lainnya" -> {
                                            surat_berharga_tipe="099"
                                        }

                                        "Obligasi Negara (On)" -> {
                                            surat_berharga_tipe="086"
                                        }

                                        "Reksadana" -> {
                                            surat_berharga_tipe="081"
                                        }

                                        "Obligasi Ritel Indonesia (Ori)" -> {
                                            surat_berharga_tipe="087"
                                        }

                                        "Surat Berharga Pasar Uang Lainnya" -> {
                                            surat_berharga_tipe="069"
                                        }

                                    }

                                    // Here the two bank arguments are values found in the bank
                                    // data when a name matched. validator passes them on only when
                                    // the matching section is answered "ya".
                                    validator(
                                        jenis_pembayaran,
                                        jangka_waktu,
                                        jenis_properti,
                                        value_provinsi,
                                        value_kota,
                                        value_bank_kredit,
                                        value_bank_lain,
                                        insurance,
                                        type_jenis_penyedia_lain,
                                        surat_berharga_tipe,
                                        selected_checkbox
                                    )

                                }

                            }


                }

                }

            // Called when the spinner has no selection. Only the collateral layout is hidden, and
            // every other section keeps its visibility.
            override fun onNothingSelected(p0: AdapterView<*>?) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                    .visibility = View.GONE
            }
        }

    }

    /**
     * radio1 clears the other two and shows the month spinner. The daily field is hidden, but its
     * text is kept.
     */
    fun onMetodeRadio1Click(view: View) {
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked = false;

        getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.VISIBLE);
        getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.GONE);
    }

    /**
     * radio2 has the same effect on the views as radio1. validator still tells them apart by which
     * radio is checked, sending "2" for radio2 and "1" for radio1.
     */
    fun onMetodeRadio2Click(view: View) {
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked = false;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked = false;

        getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.VISIBLE);
        getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.GONE);
    }

    /**
     * radio3 shows the typed term field in place of the month spinner. The submit handlers then
     * read that text instead of the spinner position.
     */
    fun onMetodeRadio3Click(view: View) {
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked = false;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
        getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked;

        getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.GONE);
        getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.VISIBLE);
    }

    /**
     * Builds one affiliate row of labels, five fields and Tambah/Hapus buttons, and appends it to
     * loan_afilasi. Each call keeps its own widgets, count and rowEntries in locals captured by
     * its listeners, so every row tracks only its own saved entries.
     */
    fun addLines(numberOfLines: Int, jenis_pinjaman1: String) {
        // Starts at this row's number and goes up by one on every Tambah press, valid or not. For
        // example, if row 0 is pressed once with an empty field, count becomes 1, and a valid
        // press then makes it 2, so the new row's ids end in 2.
        var count = numberOfLines
        var countsatu = 0
        var countdua = 0
        var counttiga = 0
        var countempat = 0
        var countlima = 0
        // The snapshots this row has put into arraydata, compared by identity (===). Two rows with
        // identical text therefore never match each other's entries.
        val rowEntries = mutableListOf<data_loan_afilasi>()

        // The container that holds every row. The loan-type listener empties it before the first
        // row of a new list.
        val view1 = view?.findViewById<LinearLayout>(R.id.loan_afilasi)
        val buttonTambah = Button(requireContext())
        val buttonHapus = Button(requireContext())
        val linearLayout = LinearLayout(requireContext())

        val EtNama = EditText(requireContext())
        val EtNoInvoice = EditText(requireContext())
        val EtNominalInvoice = EditText(requireContext())
        val EtJatuhTempo = EditText(requireContext())
        val EtBidangUsaha = EditText(requireContext())

        val TvNama = TextView(requireContext())
        val TvNoInvoice = TextView(requireContext())
        val TvNominalInvoice = TextView(requireContext())
        val TvJatuhTempo = TextView(requireContext())
        val TvBidangUsaha = TextView(requireContext())
        val Btnlayoutparams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val Btnlayoutparams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val layoutparams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams3 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams4 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams5 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams6 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams7 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams8 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams9 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams10 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Vertical, so each label sits above its field and the buttons come last.
        linearLayout.orientation=LinearLayout.VERTICAL

        // View ids are a two-digit field code followed by the row number
        TvNama.layoutParams = layoutparams1
        // The labels follow the loan-type label passed in, not the spinner's state at build time.
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNama.text = "Nama Payor"
        }else{
            TvNama.text = "Nama Client"
        }
        // The id is the field code followed by the row number. For row 3, the name label gets 113,
        // the name field 213 and the Tambah button 313.
        TvNama.id = ("11"+numberOfLines).toInt()


        EtNama.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtNama.layoutParams = layoutparams2
        EtNama.id = ("21"+numberOfLines).toInt();

        TvNoInvoice.layoutParams = layoutparams3
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNoInvoice.text = "Nomor Invoice"
        }else{
            TvNoInvoice.text = "Nomor SPK"
        }
        TvNoInvoice.id = ("12"+numberOfLines).toInt();

        EtNoInvoice.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtNoInvoice.layoutParams = layoutparams4
        EtNoInvoice.id = ("22"+numberOfLines).toInt();

        TvNominalInvoice.layoutParams = layoutparams5
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNominalInvoice.text = "Nominal Invoice"
        }else{
            TvNominalInvoice.text = "Nominal Project"
        }
        TvNominalInvoice.id = ("13"+numberOfLines).toInt();

        EtNominalInvoice.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        // Number keyboard, because a valid Tambah turns this text into a Long with toLong.
        EtNominalInvoice.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        EtNominalInvoice.layoutParams = layoutparams6
        EtNominalInvoice.id = ("23"+numberOfLines).toInt();

        TvJatuhTempo.layoutParams = layoutparams7
        if(jenis_pinjaman1=="Invoice Financing"){
            TvJatuhTempo.text = "Jatuh Tempo"
        }else{
            TvJatuhTempo.text = "Tgl. Perkiraan Pembayaran"
        }
        TvJatuhTempo.id = ("14"+numberOfLines).toInt();

        EtJatuhTempo.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtJatuhTempo.layoutParams = layoutparams8
        // Clickable but not focusable (0 is the not-focusable constant), so a tap runs the click
        // listener below instead of opening the keyboard.
        EtJatuhTempo.setClickable(true);
        EtJatuhTempo.setFocusable(0);
        // The picker writes its chosen date into this field, which is the only way the field gets
        // text.
        EtJatuhTempo.setOnClickListener{
            openDatePickerDialog(EtJatuhTempo)
        }
        EtJatuhTempo.id = ("24"+numberOfLines).toInt();

        TvBidangUsaha.layoutParams = layoutparams9
        if(jenis_pinjaman1=="Invoice Financing"){
            // The business-field label shows only for invoice rows. The invoice Tambah requires
            // that field, while the project Tambah ignores it and stores "-".
            TvBidangUsaha.visibility = View.VISIBLE
            TvBidangUsaha.text = "Bidang Usaha"
        }else{
            TvBidangUsaha.visibility = View.GONE
        }
        TvBidangUsaha.id = ("15"+numberOfLines).toInt();

        EtBidangUsaha.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        // Number keyboard for the business field. Its text is stored as typed, without parsing.
        EtBidangUsaha.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        EtBidangUsaha.layoutParams = layoutparams10
        EtBidangUsaha.id = ("25"+numberOfLines).toInt();

        //buttonTambah
        Btnlayoutparams1.topMargin = 10
        Btnlayoutparams1.bottomMargin = 10
        buttonTambah.layoutParams = Btnlayoutparams1
        // parseColor takes "#RRGGBB" here. Tambah is grey and Hapus red.
        buttonTambah.setBackgroundColor(Color.parseColor("#C0C0C0"))
        buttonTambah.id=("31"+numberOfLines).toInt();
        buttonTambah.setText("Tambah");

        //buttonHapus
        buttonHapus.layoutParams = Btnlayoutparams2
        buttonHapus.setBackgroundColor(Color.parseColor("#dc3545"))
        buttonHapus.id=("32"+numberOfLines).toInt();
        buttonHapus.setText("Hapus");

        // Fields are added in display order: name, number, nominal, due date, business field, then
        // the two buttons.
        linearLayout.addView(TvNama)
        linearLayout.addView(EtNama)
        linearLayout.addView(TvNoInvoice)
        linearLayout.addView(EtNoInvoice)
        linearLayout.addView(TvNominalInvoice)
        linearLayout.addView(EtNominalInvoice)
        linearLayout.addView(TvJatuhTempo)
        linearLayout.addView(EtJatuhTempo)
        linearLayout.addView(TvBidangUsaha)
        linearLayout.addView(EtBidangUsaha)

        linearLayout.addView(buttonTambah)
        linearLayout.addView(buttonHapus)

        // The row goes at the end of the container, so rows appear in the order they were created.
        view1!!.addView(linearLayout)

        // The two Tambah handlers differ only in the business field: invoice needs five filled
        // fields and stores the typed value, while project needs four and stores "-".
        if(jenis_pinjaman1=="Invoice Financing"){
            buttonTambah.setOnClickListener{

                // Incremented before validation, so failed presses also raise the number the next
                // row will get.
                count=count+1
                // Every field is checked on each press, without stopping at the first empty one,
                // so all missing fields show their error together. Each flag is set afresh each
                // time.
                if (EtNama.text.toString().isEmpty()){
                    countsatu=0
                    EtNama?.setError("Harap isi kolom ini")
                } else{
                    countsatu=1
                }

                if (EtNoInvoice.text.toString().isEmpty()){
                    countdua=0
                    EtNoInvoice?.setError("Harap isi kolom ini")
                } else{
                    countdua=1
                }

                if (EtNominalInvoice.text.toString().isEmpty()){
                    counttiga=0
                    EtNominalInvoice?.setError("Harap isi kolom ini")
                } else{
                    counttiga=1
                }

                if (EtJatuhTempo.text.toString().isEmpty()){
                    countempat=0
                    EtJatuhTempo?.setError("Harap isi kolom ini")
                } else{
                    countempat=1
                }

                if (EtBidangUsaha.text.toString().isEmpty()){
                    countlima=0
                    EtBidangUsaha?.setError("Harap isi kolom ini")
                } else{
                    countlima=1
                }

                // The row is saved only when all five flags are 1 on this press.
                if(countsatu==1&&countdua==1&&counttiga==1&&countempat==1&&countlima==1){
                    // The numeric input keeps letters out, and the check above rules out empty
                    // text.
                    arrayloan = data_loan_afilasi(EtNama.text.toString(), EtNoInvoice.text.toString(), EtNominalInvoice.text.toString().toLong(), EtJatuhTempo.text.toString(), EtBidangUsaha.text.toString())
                    // Each valid press stores a snapshot of this row's text at that moment.
                    // Pressing the same row's Tambah again replaces it and adds no other row.
                    val index = arraydata.indexOfFirst { entry -> rowEntries.any { it === entry } }
                    // For example, with arraydata holding entries for rows A and B, a second valid
                    // press on B finds B's earlier snapshot at index 1 and overwrites it there, so
                    // arraydata stays in the order rows were first saved.
                    if (index < 0) {
                        arraydata = arraydata + arrayloan;
                        addLines(count, jenis_pinjaman1);
                    } else {
                        arraydata[index] = arrayloan
                    }
                    // Recorded after the lookup so the next press of this row, and its Hapus, can
                    // find the stored object. The list keeps every snapshot this row made, but
                    // only the latest one sits in arraydata.
                    rowEntries.add(arrayloan)
                }
            }
        }else{
            buttonTambah.setOnClickListener{

                count=count+1
                if (EtNama.text.toString().isEmpty()){
                    countsatu=0
                    EtNama?.setError("Harap isi kolom ini")
                } else{
                    countsatu=1
                }

                if (EtNoInvoice.text.toString().isEmpty()){
                    countdua=0
                    EtNoInvoice?.setError("Harap isi kolom ini")
                } else{
                    countdua=1
                }

                if (EtNominalInvoice.text.toString().isEmpty()){
                    counttiga=0
                    EtNominalInvoice?.setError("Harap isi kolom ini")
                } else{
                    counttiga=1
                }

                if (EtJatuhTempo.text.toString().isEmpty()){
                    countempat=0
                    EtJatuhTempo?.setError("Harap isi kolom ini")
                } else{
                    countempat=1
                }

                if(countsatu==1&&countdua==1&&counttiga==1&&countempat==1){
                    // "-" stands in the business field for project rows, so every stored entry has
                    // all five fields.
                    arrayloan = data_loan_afilasi(EtNama.text.toString(), EtNoInvoice.text.toString(), EtNominalInvoice.text.toString().toLong(), EtJatuhTempo.text.toString(), "-")
                    val index = arraydata.indexOfFirst { entry -> rowEntries.any { it === entry } }
                    if (index < 0) {
                        arraydata = arraydata + arrayloan;
                        addLines(count, jenis_pinjaman1);
                    } else {
                        arraydata[index] = arrayloan
                    }
                    rowEntries.add(arrayloan)
                }
            }
        }

        // This removes the row's views and the entries appended to arraydata for this row.
        buttonHapus.setOnClickListener {
            // Removes only this row's view and only the entries this row stored. The filter keeps
            // the other rows' entries in their order.
            count=0
            view1.removeView(linearLayout)
            arraydata = arraydata.filter { entry -> rowEntries.none { it === entry } }.toTypedArray()
        }
    }

    /**
     * Checks every field the chosen loan type needs, shows errors in place, and sends the request
     * only when every check passes. Invoice requests go straight to fetchAjukanPinjaman, and other
     * types go through fetchDataBorrower and submitAjukanPinjaman.
     */
    private fun validator(v_jenis_pinjaman:String, v_jangka_waktu:String, v_bentuk_jaminan:String, v_provinsi:String, v_kota:String,
                          v_bankkredit:String, v_banklain:String, v_tipe_jaminan:String, v_jenis_penyedia:String, v_surat_berharga:String, box:String){
        var jenisPembayaran = ""
        var v_jaminan = ""
        var v_kartu_kredit = ""
        var v_pinjaman_lain = ""

        // "0" is the placeholder position. Only its alert is set, and nothing else is checked or
        // sent.
        if(v_jenis_pinjaman == "0"){
            (jenispinjam.findViewById(R.id.alert_dropdown) as TextView).text = "Jenis Pinjaman harus diisi"
        }else{
            (jenispinjam.findViewById(R.id.alert_dropdown) as TextView).text = ""
            // Each flag starts at 0 and becomes 1 only when its check passes. The send condition
            // further down requires every flag of the path to be 1.
            var Validator_tujuan = 0
            var Validator_jumlah_pinjaman = 0
            var Validator_total_pendapatan = 0
            var Validator_total_HPP = 0
            var Validator_total_operasional = 0
            var Validator_metode_pembayaran = 0
            var Validator_jangka_waktu = 0
            var Validator_bentuk_jaminan = 0
            var Validator_Jaminan  = 0
            var Validator_Kartukredit  = 0
            var Validator_Pinjamanlain  = 0
            var Validator_total_aset  = 0
            var Validator_total_hutang  = 0
            var validator_kartu_kredit_chooser  = 0
            var validator_pinjaman_lain_chooser  = 0
            var Validator_box_check = 0
            var validator_max_pinjaman = 0

            // Loan type "1" skips the credit card and other loan sections
            if (v_jenis_pinjaman == "1"){
                if((tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Tujuan Pinjaman harus diisi"
                }else{
                    Validator_tujuan = 1
                }

                // radio2 is tested before radio1 and radio3. jenisPembayaran becomes "1", "2" or
                // "3" for radio1, radio2 or radio3, and stays "" when none is checked.
                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()){
                    jenisPembayaran = "2"
                }
                else if((metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()){
                    jenisPembayaran = "1"
                }
                else if((metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()){
                    jenisPembayaran = "3"
                }else {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = "Metode Pembayaran harus dipilih"
                    Validator_metode_pembayaran = 0
                }
                // The alert is cleared and the flag set in this separate test, so the chain above
                // only has to show the error.
                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()) {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_metode_pembayaran = 1
                }

                if((jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah Pinjaman harus diisi"
                }else{
                    Validator_jumlah_pinjaman = 1
                }
                // toLongOrNull gives null for empty text, which passes this cap because the empty
                // check above already fails. For example, 2000000000 passes and 2000000001 shows
                // the cap error. The cap also keeps the later toInt within Int's maximum of
                // 2147483647.
                val jumlahPinjamanInput = (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLongOrNull()
                if(jumlahPinjamanInput != null && jumlahPinjamanInput > 2000000000){
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah pinjaman maksimal IDR 2.000.000.000!"
                }else{
                    validator_max_pinjaman = 1
                }

                // "0" is the month spinner's placeholder position, and "" is an empty typed term.
                // Either one fails, and only the empty text also marks the typed field.
                if(v_jangka_waktu == "0" || v_jangka_waktu.isEmpty()) {
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = "Jangka Waktu harus diisi"
                    // An empty term comes from the daily field, shown while the spinner is hidden.
                    if (v_jangka_waktu.isEmpty()) (requireView().findViewById<View>(R.id.jangka_waktu_harian).findViewById(R.id.input_text) as TextInputEditText).error = "Jangka Waktu harus diisi"
                }else{
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = ""
                    Validator_jangka_waktu = 1
                }

                // The totals are only checked for presence. Their text is parsed with toLong when
                // the request is built.
                if((total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).error = "Total Pendapatan harus diisi"
                }else{
                    Validator_total_pendapatan = 1
                }

                if((total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_HPP.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya HPP harus diisi"
                }else{
                    Validator_total_HPP = 1
                }

                if((total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya Operasional Lainnya harus diisi"
                }else{
                    Validator_total_operasional = 1
                }

                if((total_aset.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_aset.findViewById(R.id.input_text) as TextInputEditText).error = "Total Asset harus diisi"
                }else{
                    Validator_total_aset = 1
                }
                if((total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_hutang.findViewById(R.id.input_text) as TextInputEditText).error = "Total Utang harus diisi"
                }else{
                    Validator_total_hutang = 1
                }

                // "ya" runs the collateral checks for the chosen type. "tidak" passes with
                // v_jaminan "0". If neither is checked, the alert shows and both flags stay 0.
                if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_jaminan = "1"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    // The stored result is 1 only when every field of the chosen collateral type
                    // is filled, and 0 for the placeholder type.
                    Validator_bentuk_jaminan = validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_Jaminan = 1
                }else if (!(jaminan.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = "jaminan harus dipilih"
                    Validator_bentuk_jaminan = 0
                    Validator_Jaminan = 0
                }else{
                    v_jaminan = "0"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_bentuk_jaminan = 1
                    Validator_Jaminan = 1
                }

                // box is the checkbox flag as text, and only exactly "false" fails.
                if(box == "false" ){
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = "Silahkan Check Jika Menyetujui Ketentuan Tersebut"
                }else{
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = ""
                    Validator_box_check = 1
                }

            }else {
                // The non-invoice path repeats the invoice checks above, then adds the credit-card
                // and other-loan questions.
                if((tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Tujuan Pinjaman harus diisi"
                }else{
                    Validator_tujuan = 1
                }

                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()){
                    jenisPembayaran = "2"
                }
                else if((metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()){
                    jenisPembayaran = "1"
                }
                else if((metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()){
                    jenisPembayaran = "3"
                }else {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = "Metode Pembayaran harus dipilih"
                    Validator_metode_pembayaran = 0
                }
                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()) {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_metode_pembayaran = 1
                }


                if((jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah Pinjaman harus diisi"
                }else{
                    Validator_jumlah_pinjaman = 1
                }
                val jumlahPinjamanInput = (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLongOrNull()
                if(jumlahPinjamanInput != null && jumlahPinjamanInput > 2000000000){
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah pinjaman maksimal IDR 2.000.000.000!"
                }else{
                    validator_max_pinjaman = 1
                }

                if(v_jangka_waktu == "0" || v_jangka_waktu.isEmpty()) {
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = "Jangka Waktu harus diisi"
                    // An empty term comes from the daily field, shown while the spinner is hidden.
                    if (v_jangka_waktu.isEmpty()) (requireView().findViewById<View>(R.id.jangka_waktu_harian).findViewById(R.id.input_text) as TextInputEditText).error = "Jangka Waktu harus diisi"
                }else{
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = ""
                    Validator_jangka_waktu = 1
                }

                if((total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).error = "Total Pendapatan harus diisi"
                }else{
                    Validator_total_pendapatan = 1
                }

                if((total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_HPP.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya HPP harus diisi"
                }else{
                    Validator_total_HPP = 1
                }

                if((total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya Operasional Lainnya harus diisi"
                }else{
                    Validator_total_operasional = 1
                }

                if((total_aset.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_aset.findViewById(R.id.input_text) as TextInputEditText).error = "Total Asset harus diisi"
                }else{
                    Validator_total_aset = 1
                }
                if((total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_hutang.findViewById(R.id.input_text) as TextInputEditText).error = "Total Utang harus diisi"
                }else{
                    Validator_total_hutang = 1
                }

                if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_jaminan = "1"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_bentuk_jaminan = validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_Jaminan = 1
                }else if (!(jaminan.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = "jaminan harus dipilih"
                    Validator_bentuk_jaminan = 0
                    Validator_Jaminan = 0
                }else{
                    v_jaminan = "0"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_bentuk_jaminan = 1
                    Validator_Jaminan = 1
                }

                // Card "ya" runs the card field checks, "tidak" passes with v_kartu_kredit "0",
                // and neither checked shows an alert and fails both card flags.
                if ((kartu_kredit.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_kartu_kredit = "1"
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_kartu_kredit(v_bankkredit)
                    Validator_Kartukredit = validator_kartu_kredit(v_bankkredit)
                    validator_kartu_kredit_chooser = 1
                }else if ((kartu_kredit.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    v_kartu_kredit = "0"
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_kartu_kredit_chooser = 1
                    Validator_Kartukredit = 1
                }else{
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = "Kartu Kredit harus dipilih"
                    validator_kartu_kredit_chooser = 0
                    Validator_Kartukredit = 0
                }

                // Other-loan "ya" checks the fields of the chosen provider kind. "tidak" passes
                // with "0", and neither checked fails.
                if ((pinjaman_lain.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_pinjaman_lain = "1"
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_pinjaman_lain(v_jenis_penyedia, v_banklain)
                    Validator_Pinjamanlain = validator_pinjaman_lain(v_jenis_penyedia, v_banklain)
                    validator_pinjaman_lain_chooser = 1
                }else if ((pinjaman_lain.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    v_pinjaman_lain = "0"
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_pinjaman_lain_chooser = 1
                    Validator_Pinjamanlain = 1
                }else{
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = "Pinjaman Lain harus dipilih"
                    validator_pinjaman_lain_chooser = 0
                    Validator_Pinjamanlain = 0
                }

                if(box == "false" ){
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = "Silahkan Check Jika Menyetujui Ketentuan Tersebut"
                }else{
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = ""
                    Validator_box_check = 1
                }
            }


            // Defaults that are sent for every section not answered "ya": empty strings, and null
            // for the Long amounts.
            var v_tujuan = ""
            var v_project_tujuan = ""
            var v_jumlah_pinjaman = ""
            var v_total_pendapatan = ""
            var v_total_HPP = ""
            var v_total_operasional = ""
            var v_total_aset = ""
            var v_total_hutang = ""
            var v_bentuk_jaminan_e = ""
            var v_alamat = ""
            var v_provinsi_e = ""
            var v_kota_e = ""
            var v_nilai_jaminan:Long? = null
            var v_detail_jaminan = ""
            var v_bankkredit_e = ""
            var v_jumlah_pinjaman_cc:Long? = null
            var v_cicilan_bulan:Long? = null
            var v_sisa_pinjaman:Long? = null
            var v_sisa_bulan_cicilan = ""
            var v_banklain_e = ""
            var v_nama = ""
            var cid_list = ""
            var v_jumlah_pinjaman_bank: Long? =null
            var v_cicilan_bank: Long? =null
            var v_sisa_pinjaman_bank: Long? =null
            var v_sisa_bulan_bank_cicilan = ""

            if(v_jenis_pinjaman == "1"){
                // Every invoice-path flag must be 1. Otherwise only the field errors and alerts
                // remain on screen and nothing is sent.
                if (Validator_bentuk_jaminan == 1 && Validator_tujuan == 1  && Validator_metode_pembayaran == 1 && Validator_jumlah_pinjaman == 1 && Validator_jangka_waktu == 1
                    && Validator_total_pendapatan == 1 && Validator_total_HPP == 1 && Validator_total_operasional == 1 && Validator_total_aset == 1
                    && Validator_total_hutang == 1 && Validator_Jaminan == 1 && Validator_box_check == 1 && validator_max_pinjaman == 1
                ) {
                    println("masuk1")
                    // Only tipe "1" fills the address, province, city and bentuk fields. For "2"
                    // and "4" those stay empty strings. Any other tipe value leaves every
                    // collateral field at its default, with the value null and the detail "".
                    if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        when (v_tipe_jaminan) {
                            "1"->{
                                v_bentuk_jaminan_e = v_bentuk_jaminan
                                v_alamat = (alamat_lengkap_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                                v_provinsi_e =  v_provinsi
                                v_kota_e = v_kota
                                // toLong is safe from empty text here, because validator_jaminan
                                // already required this nominal field to be filled.
                                v_nilai_jaminan = (nominal_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                                v_detail_jaminan =  (detail_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            }"2"->{
                            v_nilai_jaminan =  (nominal_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_detail_jaminan =  (detail_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } "4"->{
                            v_nilai_jaminan =  (nominal_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_detail_jaminan =  (detail_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }
                        }

                    }
                    // The purpose text goes out as typed. The non-invoice path sends it with the
                    // borrower's name in front.
                    v_tujuan = (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_project_tujuan = project_tujuan
                    v_jumlah_pinjaman = (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_pendapatan = (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_HPP = (total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_operasional = (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_aset = (total_aset.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_hutang = (total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.toString()

                    // Amount and term are sent as Int, the financial totals as Long. v_jangka_waktu cannot
                    // be "0" here, because the term check above had to pass before reaching this
                    // point.
                    viewModel.fetchAjukanPinjaman(v_tujuan,v_project_tujuan,jenisPembayaran,v_jumlah_pinjaman.toInt(),
                        v_jumlah_pinjaman.toInt(),v_jangka_waktu.toInt(),"",v_total_pendapatan.toLong(),v_total_HPP.toLong(),v_total_operasional.toLong(),
                        v_total_aset.toLong(),v_total_hutang.toLong(),v_jaminan,v_tipe_jaminan, v_bentuk_jaminan_e,v_alamat,v_provinsi_e,v_kota_e,
                        v_nilai_jaminan,v_detail_jaminan,v_kartu_kredit,v_bankkredit_e,v_jumlah_pinjaman_cc,
                        v_cicilan_bulan,v_sisa_pinjaman,v_sisa_bulan_cicilan, v_pinjaman_lain,v_jenis_penyedia,
                        v_banklain_e,v_nama,v_jumlah_pinjaman_bank,v_cicilan_bank,
                        v_sisa_pinjaman_bank, v_sisa_bulan_bank_cicilan,arraydata,cid_list)

                    // The handler sees only a result posted after this line, and
                    // onPostAjukanPinjaman decides between showing an alert and returning to
                    // MainActivity.
                    observeNext(viewModel.postAjukanPinjaman) { pinjaman ->
                        onPostAjukanPinjaman(pinjaman)
                    }
                }
            }else {
                // The non-invoice send condition adds the card and other-loan flags, and their
                // chooser flags, to the invoice list.
                if (Validator_bentuk_jaminan == 1 && Validator_Kartukredit == 1 && Validator_Pinjamanlain == 1
                    && Validator_tujuan == 1 && Validator_metode_pembayaran == 1 && Validator_jumlah_pinjaman == 1
                    && Validator_jangka_waktu == 1 && Validator_total_pendapatan == 1 && Validator_total_HPP == 1
                    && Validator_total_operasional == 1 && Validator_total_aset == 1 && Validator_total_hutang == 1
                    && Validator_Jaminan == 1 && validator_kartu_kredit_chooser == 1
                    && validator_pinjaman_lain_chooser == 1 && Validator_box_check == 1 && validator_max_pinjaman == 1
                ) {
                    println("masuk2")
                    // Collateral values are collected only for "ya", the same way as in the
                    // invoice path, by type "1", "2" or "4".
                    if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()) {
                        when (v_tipe_jaminan) {
                            "1"->{
                                v_bentuk_jaminan_e = v_bentuk_jaminan
                                v_alamat = (alamat_lengkap_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                                v_provinsi_e =  v_provinsi
                                v_kota_e = v_kota
                                v_nilai_jaminan = (nominal_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                                v_detail_jaminan =  (detail_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            }
                            "2"->{
                            v_nilai_jaminan =  (nominal_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_detail_jaminan =  (detail_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } "4"->{
                            v_nilai_jaminan =  (nominal_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_detail_jaminan =  (detail_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } }
                    }

                    // Card values are collected only for "ya". The bank here is already the value
                    // matched in the submit handler, or the placeholder label if nothing matched.
                    if ((kartu_kredit.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        v_bankkredit_e =  v_bankkredit
                        v_jumlah_pinjaman_cc = (jumlah_pinjaman_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                        v_cicilan_bulan = (cicilan_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                        v_sisa_pinjaman = (sisa_pinjaman_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                        v_sisa_bulan_cicilan = (sisa_bulan_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    }

                    if ((pinjaman_lain.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        // Kind "1" sends the bank value and the bank fields. Any other kind sends
                        // the typed provider name and the other fields. Both fill the same four
                        // amount slots.
                        if(v_jenis_penyedia == "1"){
                            v_banklain_e = v_banklain
                            v_jumlah_pinjaman_bank = (jumlah_pinjaman_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_cicilan_bank = (cicilan_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_sisa_pinjaman_bank  = (sisa_pinjaman_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_sisa_bulan_bank_cicilan  = (sisa_bulan_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }else {
                            v_nama  = (nama_penyedia_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            v_jumlah_pinjaman_bank = (jumlah_pinjaman_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_cicilan_bank = (cicilan_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_sisa_pinjaman_bank = (sisa_pinjaman_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLong()
                            v_sisa_bulan_bank_cicilan = (sisa_bulan_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }
                    }
                    // Non-invoice requests wait for the borrower data. The collected values travel
                    // into the lambda, while the text fields are read again inside
                    // submitAjukanPinjaman.
                    viewModel.fetchDataBorrower()
                    // Only a borrower value posted after this call runs the submission, and it is
                    // that response.
                    observeNext(viewModel.getDataBorrower) {
                        submitAjukanPinjaman(jenisPembayaran, v_jangka_waktu, v_jaminan, v_tipe_jaminan, v_bentuk_jaminan_e, v_alamat,
                            v_provinsi_e, v_kota_e, v_nilai_jaminan, v_detail_jaminan, v_kartu_kredit, v_bankkredit_e, v_jumlah_pinjaman_cc,
                            v_cicilan_bulan, v_sisa_pinjaman, v_sisa_bulan_cicilan, v_pinjaman_lain, v_jenis_penyedia, v_banklain_e, v_nama,
                            v_jumlah_pinjaman_bank, v_cicilan_bank, v_sisa_pinjaman_bank, v_sisa_bulan_bank_cicilan, it)
                    }
                }

            }
        }
    }

    // Observes data for this view in place of any earlier observer of it. The value it already
    // holds is skipped, so only values set after this call reach the handler.
    private fun <T> observeNext(data: LiveData<T>, handler: (T) -> Unit) {
        // Removes every observer this view has on data, so repeated taps leave one handler instead
        // of stacking them.
        data.removeObservers(viewLifecycleOwner)
        // replay stays true while observe runs, which is when LiveData hands the held value to an
        // active new observer, so that value is dropped. If the view is not yet started, the held
        // value arrives later, after replay is false, and does reach the handler.
        var replay = true
        data.observe(viewLifecycleOwner, Observer<T> { value -> if (!replay) handler(value) })
        replay = false
    }

    // Result of the loan submission: shows the error in the alert box, or returns to MainActivity on success
    private fun onPostAjukanPinjaman(pinjaman: ResponseAjukanPinjaman?) {
        // null means no response body. The alert shows viewModel.message when status is "ERROR",
        // and a generic text otherwise.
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
            // On "OK", MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which clears
            // activities above an existing MainActivity in the task. A non-null status other than
            // "OK" changes nothing on screen.
            val intent = Intent(requireContext(), MainActivity::class.java)
            Toast.makeText(requireContext(), "Terimakasih telah mengajukan pinjaman", Toast.LENGTH_SHORT).show()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    // Submits the loan request once the borrower data is loaded; the company name, if any, replaces the personal name
    private fun submitAjukanPinjaman(
        v_metode_pembayaran: String, v_jangka_waktu: String, radiojaminan: String, v_tipe_jaminan: String,
        bentuk_jaminan_properti: String, alamat_properti: String, provinsi_jaminan_propoerti: String,
        kota_jaminan_properti: String, nominal_jaminan: Long?, detail_jaminan: String, radiokredit: String,
        bankpenyedia_cc: String, v_jumlah_pinjaman_cc: Long?, v_cicilan_cc: Long?, v_sisa_pinjaman_cc: Long?,
        v_sisa_bulan_cc: String, radiopinjamanlain: String, v_jenis_penyedia: String, v_nama_bank_lain: String,
        v_nama_penyedia_lain: String, v_jumlah_pinjaman_lain: Long?, v_cicilan_lain: Long?,
        v_sisa_pinjaman_lain: Long?, v_sisa_bulan_lain: String, borrower: ResponseGetDataBorrower
    ) {
        // The company name wins whenever it is non-empty, and the personal name is used otherwise.
        var nama = borrower.data.custDetail.nama
        if (!borrower.data.custDetail.namaPerusahaan.isNullOrEmpty()) {
            nama = borrower.data.custDetail.namaPerusahaan
        }
        // The title sent is "<nama> - <purpose text>". The amount and term go through toInt() and
        // the financial totals through toLong(), which throw NumberFormatException on empty text
        // or non-digits.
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
            ).text.toString().toLong(),
            view?.findViewById<View>(R.id.total_HPP)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toLong(),
            view?.findViewById<View>(R.id.total_oprasional)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toLong(),
            view?.findViewById<View>(R.id.total_aset)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toLong(),
            view?.findViewById<View>(R.id.total_hutang)!!.findViewById<TextInputEditText>(
                R.id.input_text
            ).text.toString().toLong(),
            radiojaminan, v_tipe_jaminan, bentuk_jaminan_properti, alamat_properti,
            provinsi_jaminan_propoerti, kota_jaminan_properti, nominal_jaminan, detail_jaminan,
            radiokredit, bankpenyedia_cc, v_jumlah_pinjaman_cc, v_cicilan_cc, v_sisa_pinjaman_cc,
            v_sisa_bulan_cc, radiopinjamanlain, v_jenis_penyedia, v_nama_bank_lain, v_nama_penyedia_lain,
            v_jumlah_pinjaman_lain, v_cicilan_lain, v_sisa_pinjaman_lain, v_sisa_bulan_lain,
            arraydata, ""
        )
        // Attaching skips the value already held, so only a result posted after this line
        // reaches the handler.
        observeNext(viewModel.postAjukanPinjaman) { pinjaman ->
            onPostAjukanPinjamanAfterBorrower(pinjaman)
        }
    }

    // Result of the loan submission made after loading the borrower data
    private fun onPostAjukanPinjamanAfterBorrower(pinjaman: ResponseAjukanPinjaman?) {
        // Same outcome handling as onPostAjukanPinjaman, with the error message also printed. Any
        // status other than "OK" on a non-null response does nothing.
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
     * Checks the detail fields of one collateral type and returns 1 when all are filled, 0
     * otherwise, setting errors on each missing field. The tipe argument is the remapped spinner
     * position.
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


        // "0" is the placeholder. After the remap the other possible values are "1", "2" and "4".
        if (v_tipe_jaminan == "0"){
            view?.findViewById<View>(R.id.tipe_jaminan)!!.findViewById<TextView>(R.id.alert_dropdown).setText("Tipe Jaminan harus diisi")
        }else{
            view?.findViewById<View>(R.id.tipe_jaminan)!!.findViewById<TextView>(R.id.alert_dropdown).setText("")
            // Each case runs all of its checks before returning, so every missing field shows its
            // error at once.
            when (v_tipe_jaminan){
                "1" -> {
                    //ini jaminan properti

                    //bentuk jaminan
                    if (v_bentuk_jaminan == "-Pilih Salah Satu-"){
                        // The property form arrives as its code when one was picked, or as the
                        // placeholder label when not.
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
                        view?.findViewById<View>(R.id.alamat_lengkap_jaminan_properti)!!.findViewById<TextInputEditText>(
                            R.id.input_text
                        ).error = "Alamat Lengkap harus diisi"
                    }else{
                        status_alamat_lengkap = 1
                    }

                    //provinsi
                    if (v_provinsi == "-Pilih Salah Satu-"){
                        // The province arrives as its code when a name matched, or as the spinner
                        // label otherwise. Only the placeholder text is rejected.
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




                    // All six must pass. For example, a filled property form with the city still
                    // on the placeholder returns 0.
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

                    // Vehicles need only the nominal and detail fields.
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
                        view?.findViewById<View>(R.id.jenis_surat)!!.findViewById<TextView>(
                            R.id.alert_dropdown
                        ).setText("Jenis Surat Berharga harus diisi")
                    }else{
                        // Securities arrive as a code string once mapped. Only the unmapped
                        // placeholder text fails.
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

                    // Securities need the kind, nominal and detail fields.
                    if (status_jenis_surat_berharga == 1 && status_nominal_jaminan_surat == 1 && status_detail_surat == 1){
                        return 1
                    }else{
                        return 0
                    }

                }
            }


        }



        // Reached for "0", after the type alert is shown, and for any type value with no case.
        return 0
    }

    /**
     * Checks the credit-card section and returns 1 only when the bank and all four amount fields
     * pass, setting an error on each one that does not.
     */
    fun validator_kartu_kredit(v_bankkredit: String): Int {
        var  cek_penyedia_kartu_kredit : Int = 0
        var  cek_jumlah_piutang_kartu_kredit : Int = 0
        var  cek_cicilan_kartu_kredit : Int = 0
        var  cek_sisa_piutang_kartu_kredit : Int = 0
        var  cek_sisa_cicilan_kartu_kredit : Int = 0

        // In the non-invoice path the bank arrives as its value after a name match, or as the
        // placeholder label, which is what fails here.
        if (v_bankkredit == "-Pilih Salah Satu-") {
            view!!.findViewById<View>(R.id.bank_penyedia).findViewById<TextView>(R.id.alert_dropdown).text = "Bank Penyedia Kartu Kredit harus diisi"
            cek_penyedia_kartu_kredit  = 0
        } else {
            view!!.findViewById<View>(R.id.bank_penyedia).findViewById<TextView>(R.id.alert_dropdown).text = ""
            cek_penyedia_kartu_kredit  = 1
        }

        // Presence only. The text is parsed with toLong when the request is built.
        if (view!!.findViewById<View>(R.id.jumlah_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.jumlah_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
            cek_jumlah_piutang_kartu_kredit  = 0
        } else {
            cek_jumlah_piutang_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.cicilan_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.cicilan_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
            cek_cicilan_kartu_kredit  = 0
        } else {
            cek_cicilan_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.sisa_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.sisa_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
            cek_sisa_piutang_kartu_kredit  = 0
        } else {
            cek_sisa_piutang_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.sisa_bulan_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.sisa_bulan_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
            cek_sisa_cicilan_kartu_kredit  = 0
        } else {
            cek_sisa_cicilan_kartu_kredit  = 1
        }


        // Collapses the five checks into a single 1 or 0 for validator's card flag.
        val pinjaman_kartu_kredit = if (cek_penyedia_kartu_kredit == 1
            && cek_jumlah_piutang_kartu_kredit == 1
            && cek_cicilan_kartu_kredit == 1
            && cek_sisa_piutang_kartu_kredit == 1
            && cek_sisa_cicilan_kartu_kredit == 1
        ) {
            1
        } else {
            0
        }

        return pinjaman_kartu_kredit
    }

    /**
     * Checks the other-loan section for the chosen provider kind and returns 1 or 0, setting
     * errors on missing fields.
     */
    fun validator_pinjaman_lain(v_jenis_penyedia: String, v_banklain : String): Int {
        var  cek_penyedia_lain_lain : Int = 0
        var  cek_jumlah_piutang_pinjaman_lain_lain : Int = 0
        var  cek_cicilan_pinjaman_lain_lain : Int = 0
        var  cek_sisa_piutang_pinjaman_lain_lain : Int = 0
        var  cek_sisa_cicilan_pinjaman_lain_lain : Int = 0

        var  cek_penyedia_lain_bank : Int = 0
        var  cek_jumlah_piutang_pinjaman_lain_bank : Int = 0
        var  cek_cicilan_pinjaman_lain_bank : Int = 0
        var  cek_sisa_piutang_pinjaman_lain_bank : Int = 0
        var  cek_sisa_cicilan_pinjaman_lain_bank : Int = 0

        var return_value : Int = 0

        // Placeholder kind: the alert shows and return_value stays 0.
        if(v_jenis_penyedia == "0"){
            view!!.findViewById<View>(R.id.jenis_penyedia_lain).findViewById<TextView>(R.id.alert_dropdown).text = "Jenis Penyedia harus diisi"
            cek_penyedia_lain_lain = 0
            cek_penyedia_lain_bank = 0
        }else{
            view!!.findViewById<View>(R.id.jenis_penyedia_lain).findViewById<TextView>(R.id.alert_dropdown).text = ""
            // cek_penyedia_lain_lain is set to 1 here so the bank condition below includes the
            // kind check.
            if (v_jenis_penyedia == "1") { //Bank
                cek_penyedia_lain_lain = 1

                // The bank arrives as its value after a name match, or as the placeholder label,
                // which fails.
                if (v_banklain == "-Pilih Salah Satu-") {
                    view!!.findViewById<View>(R.id.nama_bank_lain).findViewById<TextView>(R.id.alert_dropdown).text = "Nama Bank harus diisi"
                    cek_penyedia_lain_bank = 0
                } else {
                    view!!.findViewById<View>(R.id.nama_bank_lain).findViewById<TextView>(R.id.alert_dropdown).text = ""
                    cek_penyedia_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.jumlah_pinjaman_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.jumlah_pinjaman_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
                    cek_jumlah_piutang_pinjaman_lain_bank = 0
                } else {
                    cek_jumlah_piutang_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.cicilan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.cicilan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
                    cek_cicilan_pinjaman_lain_bank = 0
                } else {
                    cek_cicilan_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_pinjaman_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_pinjaman_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
                    cek_sisa_piutang_pinjaman_lain_bank = 0
                } else {
                    cek_sisa_piutang_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_bulan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_bulan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
                    cek_sisa_cicilan_pinjaman_lain_bank = 0
                } else {
                    cek_sisa_cicilan_pinjaman_lain_bank = 1
                }

                return_value = if (cek_penyedia_lain_lain == 1
                    && cek_penyedia_lain_bank == 1
                    && cek_jumlah_piutang_pinjaman_lain_bank == 1
                    && cek_cicilan_pinjaman_lain_bank == 1
                    && cek_sisa_piutang_pinjaman_lain_bank == 1
                    && cek_sisa_cicilan_pinjaman_lain_bank == 1
                ) {
                    1
                } else {
                    0
                }

            }else{ //Lain-lain
                // Named providers use a typed name instead of a bank spinner.
                if (view!!.findViewById<View>(R.id.nama_penyedia_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.nama_penyedia_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Nama Penyedia Pinjaman harus diisi"
                    cek_penyedia_lain_lain = 0
                } else {
                    cek_penyedia_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.jumlah_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.jumlah_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
                    cek_jumlah_piutang_pinjaman_lain_lain = 0
                } else {
                    cek_jumlah_piutang_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.cicilan_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.cicilan_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
                    cek_cicilan_pinjaman_lain_lain = 0
                } else {
                    cek_cicilan_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
                    cek_sisa_piutang_pinjaman_lain_lain = 0
                } else {
                    cek_sisa_piutang_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_bulan_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_bulan_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
                    cek_sisa_cicilan_pinjaman_lain_lain = 0
                } else {
                    cek_sisa_cicilan_pinjaman_lain_lain = 1
                }

                // All five named-provider checks must pass.
                return_value = if (cek_penyedia_lain_lain == 1
                    && cek_jumlah_piutang_pinjaman_lain_lain == 1
                    && cek_cicilan_pinjaman_lain_lain == 1
                    && cek_sisa_piutang_pinjaman_lain_lain == 1
                    && cek_sisa_cicilan_pinjaman_lain_lain == 1
                ) {
                    1
                } else {
                    0
                }

            }
        }

        // 0 for the placeholder kind, and otherwise the result of the branch that ran.
        return return_value
    }

    /**
     * Opens a date picker on the host activity and writes the chosen date into v as year-month-day
     * text.
     */
    fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            { view, year, month, day -> val Date :String = year.toString() + "-" + (month + 1).toString() +"-"+ (day).toString()
                // The only branch compares v.id with itself, so it always matches and the text is
                // always written to v.
                when (v.id) {
                    v.id -> (v as EditText).setText(Date)
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        // Shown without waiting. The text changes only when the user confirms a date.
        datePickerDialog.show()
    }

    /**
     * Reports whether the active network's state is CONNECTED, storing the manager and the network
     * in the fields above.
     */
    fun isconnected(): Boolean {
        // The cast makes connectivity non-null whenever this line completes, so the null test
        // below always takes its first branch.
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo

            if (info != null) {
                // Only CONNECTED counts. A missing active network or any other state returns
                // false.
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
