package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.R
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import org.kodein.di.KodeinAware

/**
 * Loan application form. Most rows are shared include layouts whose titles, options and input
 * types are filled in from code. The Jenis Pinjaman spinner decides which questions are visible
 * and which submit handler is active.
 */
class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * The spinner position is sent as the collateral code, not the label. Positions are 0 for the
     * placeholder, 1 for Surat Berharga, 2 for Kendaraan and 3 for Properti, and 3 is rewritten to
     * "4" at submit. Reordering this array changes the codes that are sent.
     */
    private val arrayjaminan : Array<String> =  arrayOf("-Jenis Jaminan-", "Surat Berharga", "Kendaraan", "Properti")
    private val arraypinjamanlain : Array<String> =  arrayOf("-Pilih Salah Satu-", "Kartu Kredit", "Bank/Lembaga Keuangan")
    /**
     * The position is sent as jenis_pembayaran: 1 for Project Financing and 2 for Invoice
     * Financing. The selection listener compares these labels as text, so a label must change
     * there too.
     */
    private val arrayjenispinjaman : Array<String> = arrayOf("-Pilih Salah Satu-", "Project Financing", "Invoice Financing")
    /**
     * Holds only the placeholder until onViewCreated appends the month entries.
     */
    private var arrayjangkawaktu : Array<String> = arrayOf("-Pilih Salah Satu-")
    /**
     * These labels are turned into codes by exact text match in the submit handlers. A label with
     * no matching branch there is sent as its display text.
     */
    private var arraybentukjaminan : Array<String> = arrayOf("-Pilih Salah Satu-", "Tanah", "Rumah Tinggal", "Apartemen/rumah Susun", "Rumah Toko/kantor/kios", "Gedung", "Gudang", "Hotel","Properti Komersial Lainnya")
    /**
     * Converted to codes by exact text match at submit, the same way as the property labels above.
     */
    private var arrayjenissurat : Array<String> = arrayOf("-Pilih Salah Satu-", "Surat Berharga Pasar Uang Lainnya", "Reksadana", "Obligasi Lainnya","Surat Berharga Lainnya","Obligasi Negara (On)","Obligasi Ritel Indonesia (Ori)")

    /**
     * Must be assigned before onViewCreated runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : BorrowerViewModel
    /**
     * Bank names in arrival order. Index 0 is the placeholder.
     */
    private val mutableListBank : MutableList<String> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loan term options from 1 to 18 months
        for (i in 1..18){

            // This has to run before adapter_4 is built below. The adapter keeps the array it was
            // given, so reassigning this field later would not reach the spinner. After the loop
            // there are 19 entries, and position n reads "n BULAN", so the selected position
            // equals the month count. For example, position 6 is "6 BULAN".
            arrayjangkawaktu = arrayjangkawaktu.plus("$i BULAN")

        }

        viewModel.fetchProvinsi("ID")
        viewModel.getProvinsi.observe(viewLifecycleOwner) { provinsi ->

            provinsi.data.forEach {

                mutableListProvinsi.add(it.name)
            }

        }

        viewModel.fetchDropdownBank("bank")
        // Added before observing, so the placeholder stays at index 0 even if the observer
        // delivers at once.
        mutableListBank.add("-Pilih Salah Satu-")
        viewModel.getDropdownBank.observe(viewLifecycleOwner){ bank ->

            bank.data.bank.forEach {

                mutableListBank.add(it.name)

            }

        }

        // The closed spinner shows simple_list_item_activated_1, and the open list uses the
        // dropdown layout set on the next line. All six adapters follow this pattern.
        val adapter_1 = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_activated_1, arrayjaminan
        )

        adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Every row is an include that reuses the same child ids (dropdown_value_vertical,
        // text_title, input_text, text_dropdown). The lookup therefore goes through the row
        // container first. A direct lookup on the root would return whichever matching child comes
        // first.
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

        // The detail sections and the follow-up spinners start hidden. They appear only after a
        // "ya" answer or a type selection.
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

        // Titles are set here because all rows share one layout and cannot carry their own text.
        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Jaminan"

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Kartu Kredit"

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<TextView>(R.id.title_radio_button)
            .text = "Pinjaman Lain"

        // In every yes/no row, radio_individu is "ya" and radio_usaha is "tidak". All the click
        // handlers below depend on this pairing.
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

        // All three questions start on "tidak", which matches the sections hidden above.
        requireView().findViewById<View>(R.id.jaminan)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

        requireView().findViewById<View>(R.id.kartu_kredit)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

        requireView().findViewById<View>(R.id.pinjaman_lain)
            .findViewById<RadioButton>(R.id.radio_usaha)
            .isChecked = true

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

        requireView().findViewById<View>(R.id.form_check_box_ajukan)
            .findViewById<CheckBox>(R.id.text_checkbox)
            .text="Saya setuju bahwa Danaloka akan melakukan pengecekan informasi kredit saya kepada pihak ketiga."

        // setRawInputType only changes the keyboard that is requested. It leaves the field's key
        // listener as it is, so the text that later reaches validator is whatever the field holds.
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

        // Read instead of the jangka_waktu spinner when radio3 is checked at Invoice Financing
        // submit.
        requireView().findViewById<View>(R.id.jangka_waktu_harian)
            .findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        requireView().findViewById<View>(R.id.btn_ajukan)
            .findViewById<Button>(R.id.button_com)
            .text = "Ajukan Pinjaman"

        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio1)
            .setOnClickListener { view -> onMetodeRadio1Click(view) }

        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio2)
            .setOnClickListener { view -> onMetodeRadio2Click(view) }

        requireView().findViewById<View>(R.id.metode_pembayaran)
            .findViewById<RadioButton>(R.id.radio3)
            .setOnClickListener { view -> onMetodeRadio3Click(view) }

        // Each selection re-registers the row click handlers and the submit handler, replacing the
        // previous ones. This way submit always follows the loan type currently shown. A Spinner
        // also reports its starting position on first layout, so the non-invoice setup below runs
        // for the placeholder when the screen opens.
        requireView().findViewById<View>(R.id.jenispinjam)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {

                // The comparison is on the label text and must equal the entry in
                // arrayjenispinjaman.
                if (p0?.getItemAtPosition(position).toString() == "Invoice Financing") {

                    // Only Invoice Financing sets "1". Project Financing and the placeholder both
                    // set "2" in the other branch.
                    project_tujuan="1"
                    jenis_pinjaman_invoice = p0?.getItemAtPosition(position).toString()

                    // The affiliate rows are cleared before addLines, so switching back and forth
                    // does not stack rows.
                    requireView().findViewById<LinearLayout>(R.id.loan_afilasi)
                        .removeAllViews()

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .visibility = View.VISIBLE

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .visibility = View.VISIBLE

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .setText("Invoice Financing")

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .setText("(Bila Invoice dari payor yang sama, pisahkan nomor & nominal invoice dengan tanda koma)")

                    addLines(numberOfLines,jenis_pinjaman_invoice)

                    // The "ya" answer clears "tidak" by hand, so the pair stays exclusive.
                    // Resetting the type spinner to position 0 brings back the placeholder. The
                    // spinner reports it only if the position actually changed.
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

                            // The "tidak" answer hides both the type row and the detail container,
                            // so no collateral fields stay on screen.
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

                            // Invoice Financing hides the credit card and other-loan questions and
                            // their sections. Only the collateral question applies here.
                            requireView().findViewById<View>(R.id.kartu_kredit).visibility = View.GONE

                            requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                    .visibility = View.GONE

                            requireView().findViewById<View>(R.id.pinjaman_lain).visibility = View.GONE

                            requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                    .visibility = View.GONE

                            // A real type shows the layout_jaminan container and hides the other
                            // two inner layouts. The inner layout for the chosen type is left as
                            // it is.
                            requireView().findViewById<View>(R.id.tipe_jaminan)
                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                    .onItemSelectedListener = object : AdapterView.OnItemSelectedListener{

                                override fun onItemSelected(
                                        parent: AdapterView<*>,
                                        view: View,
                                        position: Int,
                                        id: Long
                                ) {

                                    if (parent.getItemAtPosition(position).toString() == "Surat Berharga"){

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                                .visibility = View.VISIBLE


                                        requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                                .visibility = View.GONE


                                        requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                                .visibility = View.GONE

                                    } else if (parent.getItemAtPosition(position).toString() == "Kendaraan"){

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                                .visibility = View.VISIBLE


                                        requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                                .visibility = View.GONE

                                    } else if (parent.getItemAtPosition(position).toString() == "Properti") {

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                                .visibility = View.VISIBLE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                                .visibility = View.GONE


                                    } else {
                                        // The placeholder or any unknown label hides the container
                                        // and all three inner layouts.
                                        requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                                .visibility = View.GONE

                                        requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                                .visibility = View.GONE
                                    }

                                }

                                // All collateral layouts are hidden if the spinner loses its
                                // selection.
                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                    requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                            .visibility = View.GONE

                                    requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                            .visibility = View.GONE

                                    requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                            .visibility = View.GONE

                                    requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                            .visibility = View.GONE
                                }
                            }
                            // Passed to validator as the text "true" or "false". It starts as
                            // "false" and changes only when the checkbox changes after this
                            // listener is set.
                            var selected_checkbox = "false"

                            requireView().findViewById<View>(R.id.form_check_box_ajukan)
                                .findViewById<CheckBox>(R.id.text_checkbox)
                                .setOnCheckedChangeListener { buttonView, isChecked ->
                                    selected_checkbox = isChecked.toString()
                                }

                            // The submit handler for Invoice Financing. It stays active until the
                            // loan type changes again.
                            requireView().findViewById<View>(R.id.btn_ajukan)
                                    .findViewById<Button>(R.id.button_com)
                                    .setOnClickListener {

                                        // These are display labels. They are swapped for the value
                                        // field of the matching entry below.
                                        var value_provinsi = requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
                                                .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                .selectedItem.toString()

                                        var value_kota = requireView().findViewById<View>(R.id.kota_jaminan_properti)
                                                .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                .selectedItem.toString()

                                        // Province and city names are mapped to their codes before validation
                                        viewModel.fetchProvinsi("ID")
                                        // All reads below and the call to validator run inside
                                        // this observer. Nothing is submitted until province data
                                        // has been delivered. If no name matches (for example, the
                                        // placeholder), value_provinsi keeps the label, and that
                                        // label is what fetchCity receives.
                                        viewModel.getProvinsi.observe(viewLifecycleOwner){
                                            provinsi ->
                                            provinsi.data.forEach {
                                                if (it.name == value_provinsi){

                                                    value_provinsi = it.value
                                                }
                                            }

                                            viewModel.fetchCity(value_provinsi)
                                            // value_kota is replaced by its code only if this
                                            // observer runs before validator below. LiveData calls
                                            // a new observer at once only when it already holds a
                                            // value.
                                            viewModel.getCity.observe(viewLifecycleOwner){
                                                city ->
                                                city.data.forEach {
                                                    if (it.name == value_kota){

                                                        value_kota = it.value
                                                    }
                                                }

                                            }

                                            // The spinner position. Other loan types replace this
                                            // handler, so this is "2" whenever it runs.
                                            val jenis_pembayaran =  requireView().findViewById<View>(R.id.jenispinjam)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .getSelectedItemId().toString()

                                            // With radio3 checked, the term is the typed text.
                                            // Otherwise it is the spinner position, which equals
                                            // the month count: "12 BULAN" gives "12", and the
                                            // placeholder gives "0".
                                            if (requireView().findViewById<View>(R.id.metode_pembayaran)
                                                            .findViewById<RadioButton>(R.id.radio3)
                                                            .isChecked == true){

                                                value_jangka_waktu =  requireView().findViewById<View>(R.id.jangka_waktu_harian)
                                                        .findViewById<TextInputEditText>(R.id.input_text)
                                                        .text.toString()

                                            }else {
                                                value_jangka_waktu =  requireView().findViewById<View>(R.id.jangka_waktu)
                                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                        .getSelectedItemId().toString()
                                            }

                                            var jenis_properti =  requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()
                                            // Labels without a branch, such as the placeholder,
                                            // keep their display text.
                                            when (jenis_properti) {
                                                "Properti Komersial Lainnya" -> {

                                                    jenis_properti="175"
                                                }

                                                "Rumah Toko/rumah Kantor/kios" -> {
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

                                            // In this branch the two bank labels are passed as
                                            // shown, without being mapped to a value.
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
                                            if (insurance=="3")
                                                insurance="4"

                                            // The position: 0 for the placeholder, 1 for Kartu
                                            // Kredit, 2 for Bank/Lembaga Keuangan.
                                            val type_jenis_penyedia_lain =  requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .getSelectedItemId().toString()

                                            var surat_berharga_tipe =  requireView().findViewById<View>(R.id.jenis_surat)
                                                    .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                                    .selectedItem.toString()

                                            // The codes stay strings so the leading zeros survive.
                                            // "083" as a number would become 83.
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

                                            // Eleven positional string arguments. The other branch
                                            // passes the same order, with the term in slot 2 and
                                            // the bank values in slots 6 and 7.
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

                    // Both Project Financing and the placeholder reach this branch.
                    project_tujuan="2"

                    requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                        .visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                        .visibility = View.GONE

                    // The rows are cleared for every non-invoice selection. Only Project Financing
                    // adds them back below.
                    requireView().findViewById<LinearLayout>(R.id.loan_afilasi)
                        .removeAllViews()

                    // Passed to addLines. For the placeholder it holds the placeholder text, but
                    // addLines is not called then.
                    jenis_pinjaman_invoice = p0?.getItemAtPosition(position).toString()

                    if (p0?.getItemAtPosition(position).toString() == "Project Financing") {

                        requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                            .visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                            .visibility = View.VISIBLE

                        // Project Financing reuses the same affiliate rows as invoices, with its
                        // own heading and hint.
                        addLines(numberOfLines,jenis_pinjaman_invoice)

                        requireView().findViewById<TextView>(R.id.text_loan_afilasi)
                            .setText("Project Financing")


                        requireView().findViewById<TextView>(R.id.detail_text_loan_afilasi)
                            .setText("(Bila Project dari klien yang sama, pisahkan nomor dan nominal project dengan tanda koma)")

                        }

                    // These questions are shown again because the invoice branch hides them.
                    requireView().findViewById<View>(R.id.kartu_kredit)
                                .visibility = View.VISIBLE

                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .visibility = View.VISIBLE

                    // Only the radios are reset here. Earlier "ya" answers do not carry over, but
                    // the visibility of the detail sections is not changed.
                    requireView().findViewById<View>(R.id.jaminan)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

                    requireView().findViewById<View>(R.id.kartu_kredit)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

                    requireView().findViewById<View>(R.id.pinjaman_lain)
                            .findViewById<RadioButton>(R.id.radio_usaha)
                            .isChecked = true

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

                    // A credit card "ya" shows its section directly. There is no type spinner in
                    // between.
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

                    // An other-loan "ya" shows the provider spinner from its placeholder. The
                    // matching section appears only after a provider type is picked.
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

                    // Same rules as the invoice version, except that onNothingSelected hides only
                    // the container.
                    requireView().findViewById<View>(R.id.tipe_jaminan)
                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                        override fun onItemSelected(
                                parent: AdapterView<*>,
                                view: View,
                                position: Int,
                                id: Long
                        ) {

                            if (parent.getItemAtPosition(position).toString() == "Surat Berharga") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                        .visibility = View.VISIBLE


                                requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                        .visibility = View.GONE


                                requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                        .visibility = View.GONE

                            } else if (parent.getItemAtPosition(position).toString() == "Kendaraan") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                        .visibility = View.VISIBLE


                                requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                        .visibility = View.GONE

                            } else if (parent.getItemAtPosition(position).toString() == "Properti") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                        .visibility = View.GONE


                            } else {
                                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_surat)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kendaraan)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_properti)
                                        .visibility = View.GONE
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                            requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                                    .visibility = View.GONE
                        }
                    }

                    // The branches compare label text. The placeholder hides both sections. Any
                    // other text leaves the visibility unchanged.
                    requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                        override fun onItemSelected(
                                parent: AdapterView<*>,
                                view: View,
                                position: Int,
                                id: Long
                        ) {

                            if (parent.getItemAtPosition(position).toString() == "Kartu Kredit") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
                                        .visibility = View.GONE

                            } else if (parent.getItemAtPosition(position).toString() == "Bank/Lembaga Keuangan") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
                                        .visibility = View.VISIBLE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                        .visibility = View.GONE

                            } else if (parent.getItemAtPosition(position).toString() == "-Pilih Salah Satu-") {

                                requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                        .visibility = View.GONE

                                requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
                                        .visibility = View.GONE

                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                            requireView().findViewById<ConstraintLayout>(R.id.layout_kartu_kredit)
                                    .visibility = View.GONE

                            requireView().findViewById<ConstraintLayout>(R.id.layout_pinjaman_lain)
                                    .visibility = View.GONE
                        }
                    }

                    // A new flag that starts as "false" for this submit handler, the same as in
                    // the invoice branch.
                    var selected_checkbox = "false"

                    requireView().findViewById<View>(R.id.form_check_box_ajukan)
                            .findViewById<CheckBox>(R.id.text_checkbox)
                            .setOnCheckedChangeListener { buttonView, isChecked ->
                                selected_checkbox = isChecked.toString()
                            }

                    // The submit handler for Project Financing and the placeholder.
                    requireView().findViewById<View>(R.id.btn_ajukan)
                            .findViewById<Button>(R.id.button_com).setOnClickListener {

                                var value_provinsi = requireView().findViewById<View>(R.id.provinsi_jaminan_properti)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                var value_kota = requireView().findViewById<View>(R.id.kota_jaminan_properti)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                // Unlike the invoice branch, both bank labels here are mapped to
                                // bank values before validation.
                                var value_bank_kredit = requireView().findViewById<View>(R.id.bank_penyedia)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                var value_bank_lain = requireView().findViewById<Button>(R.id.bank_lain)
                                        .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                        .selectedItem.toString()

                                // Province, city and bank names are mapped to their codes before validation
                                viewModel.fetchProvinsi("ID")
                                // As in the invoice branch, validator runs inside this observer
                                // after the province name has been mapped.
                                viewModel.getProvinsi.observe(viewLifecycleOwner){
                                    provinsi ->
                                    provinsi.data.forEach {
                                        if (it.name == value_provinsi){

                                            value_provinsi = it.value
                                        }
                                    }

                                    viewModel.fetchCity(value_provinsi)
                                    viewModel.getCity.observe(viewLifecycleOwner){
                                        city ->
                                        city.data.forEach {
                                            if (it.name == value_kota){

                                                value_kota = it.value
                                            }
                                        }

                                    }

                                    viewModel.fetchDropdownBank("bank")
                                    // One pass over the bank list checks both labels, so the same
                                    // bank can match both fields.
                                    viewModel.getDropdownBank.observe(viewLifecycleOwner){ bank ->

                                        bank.data.bank.forEach {

                                            // A bank label with no match, such as the placeholder,
                                            // is sent as its display text.
                                            if (it.name == value_bank_kredit){
                                                value_bank_kredit = it.value
                                            }

                                            if (it.name == value_bank_lain){
                                                value_bank_lain = it.value
                                            }

                                        }

                                    }

                                    // The position: "1" for Project Financing, or "0" when the
                                    // placeholder is still selected.
                                    val jenis_pembayaran =  requireView().findViewById<View>(R.id.jenispinjam)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    // Always the spinner position in this branch. radio3 and
                                    // jangka_waktu_harian are not read here.
                                    val jangka_waktu =  requireView().findViewById<View>(R.id.jangka_waktu)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    var jenis_properti =  requireView().findViewById<View>(R.id.bentuk_jaminan_properti)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .selectedItem.toString()
                                    when (jenis_properti) {
                                        "Properti Komersial Lainnya" -> {

                                            jenis_properti="175"

                                        }

                                        "Rumah Toko/rumah Kantor/kios" -> {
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
                                    if (insurance=="3")
                                        insurance="4"

                                    val type_jenis_penyedia_lain =  requireView().findViewById<View>(R.id.jenis_penyedia_lain)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .getSelectedItemId().toString()

                                    var surat_berharga_tipe =  requireView().findViewById<View>(R.id.jenis_surat)
                                            .findViewById<Spinner>(R.id.dropdown_value_vertical)
                                            .selectedItem.toString()
                                    // The same codes as the invoice branch. They stay strings to
                                    // keep the leading zeros.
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

                                    // Same argument order as the invoice call, with the mapped
                                    // bank values in slots 6 and 7.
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

            // Hides only the collateral container. The loan-type specific handlers stay as they
            // were last set.
            override fun onNothingSelected(p0: AdapterView<*>?) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_jaminan)
                    .visibility = View.GONE
            }
        }

    }

}
