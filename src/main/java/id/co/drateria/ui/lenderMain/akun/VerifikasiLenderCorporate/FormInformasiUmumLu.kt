/*
 * Collects a company's general details for corporate lender verification and pre-fills them from
 * the server's lender data, falling back to the host activity's verifData. It validates the form,
 * and on success writes the values back to verifData and navigates to the next step. onViewCreated
 * creates the view model, and setupView then wires the dropdowns, labels and radio group. Only
 * when a network connection is present does setupView fetch lender data; the lender-data observer
 * then fetches sectors and provinces. Each list observer refills a name list and a parallel id
 * list, then reselects the saved value. Choosing a province fetches its cities, and the city
 * observer reselects the saved city.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

import android.app.DatePickerDialog
import android.content.Context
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
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.R
import id.co.drateria.data.response.SektorEkonomi
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Dependencies come from the closest Kodein container; viewModelFactory is resolved on first
 * access, which happens in onViewCreated.
 */
class FormInformasiUmumLu : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()

    private lateinit var viewModel: LenderViewModel

    /**
     * Captured when the fragment object is created; the date picker opens on this moment and uses
     * it as the latest allowed date, so later dates cannot be picked.
     */
    val cal = Calendar.getInstance()
    var gen: String = ""
    var date: String = ""
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    val alphabet = 'A'
    var count = 1

    /**
     * mutableList holds province display names and idprovinsi holds their ids at the same index,
     * with the placeholder at index 0 in both; selecting position n reads idprovinsi[n].
     * mutableListCity/idCity and listSektor/idSektor follow the same pairing.
     */
    var mutableList: MutableList<String> = ArrayList()
    var idprovinsi: MutableList<String> = ArrayList()
    /**
     * Id of the chosen province, or the placeholder text when none is chosen; validasi rejects the
     * placeholder and the province listener fetches cities only for a real id.
     */
    var idprovinsiValue = "-Pilih Salah Satu-"
    var kotaid: Int = 0
    var mutableListCity: MutableList<String> = ArrayList()
    var idCity: MutableList<String> = ArrayList()
    var idCityValue = "-Pilih Salah Satu-"

    var se: String = ""
    /**
     * Copy of the full sector objects from the last sektorEkonomi response, cleared and refilled
     * by its observer.
     */
    var array: ArrayList<SektorEkonomi> = ArrayList()

    /**
     * Positions matter: indexes 1 to 5 match the legal-entity codes "1" to "5" used by
     * showSelectedBadanHukum and validasi. For example, code "2" selects index 2, "KOPERASI", and
     * saving "KOPERASI" writes "2" back.
     */
    val jenis_badan_hukum_dropdown =
        arrayOf(
            "-Pilih Salah Satu-",
            "PT",
            "KOPERASI",
            "PEMERINTAH PUSAT",
            "PEMERINTAH DAERAH",
            "LAIN-LAIN"
        )

    var listSektor: MutableList<String> = ArrayList()
    var idSektor: MutableList<String> = ArrayList()
    var idSektorValue = "-Pilih Salah Satu-"

    /**
     * Last lender response; set in the getDataLender observer, read by the show* methods, which
     * return early while it is null, and passed on when navigating.
     */
    var dataLender: ResponseDataLender? = null
    /**
     * badanhukum is the index derived from the saved legal-entity code; badanhukum_id is the index
     * actually selected on the spinner.
     */
    var badanhukum = 0
    var badanhukum_id = 0
    var jenisusaha = 0
    var provid = 0
    /**
     * Lanvira ID radio state: 0 until a radio is checked, 2 for "Ada", 1 for "Tidak".
     */
    var prv = 0

    /**
     * ArrayAdapter wraps the given list object itself, so observers change content by clearing and
     * adding to that same list and then calling notifyDataSetChanged. Assigning a new list to the
     * field would leave the adapter showing the old one. Creation is lazy because requireContext
     * needs the fragment to be attached.
     */
    private val jenisUsahaAdapter by lazy {
        this.let {
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, listSektor)
        }
    }

    private val provinsiAdapter by lazy {
        this.let {
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableList)
        }
    }

    private val kotaAdapter by lazy {
        this.let {
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListCity)
        }
    }

    /**
     * Built over the fixed array, so this adapter's content never changes.
     */
    private val badanHukumAdapter by lazy {
        this.let {
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, jenis_badan_hukum_dropdown)
        }
    }

    // layout dropdown item
    private val dropdownResource = android.R.layout.simple_spinner_dropdown_item
    private val TAG = "ACT - FormInformasiUmumLu"

    /**
     * Lazy cast of the host activity; the fragment must be hosted by
     * VerifikasiLenderCorporateActivity, or first use throws ClassCastException. Its verifData is
     * the shared store read for fallbacks and written by validasi.
     */
    private val act by lazy {
        (activity as VerifikasiLenderCorporateActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_verif_umum_lu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, and it must exist before setupView, because setupDropdown
        // registers observers on it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)

        setupView()
    }

    /**
     * Each form field is an included layout containing a spinner with the same id, so every lookup
     * goes through the field's container first. Adapters are attached before the observers are
     * registered, so later notifyDataSetChanged calls reach spinners already bound to the lists.
     */
    private fun setupDropdown() {
        jenisUsahaAdapter.setDropDownViewResource(dropdownResource)
        view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.adapter = jenisUsahaAdapter
        provinsiAdapter.setDropDownViewResource(dropdownResource)
        view?.findViewById<View>(R.id.form_provinsi)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.adapter = provinsiAdapter
        kotaAdapter.setDropDownViewResource(dropdownResource)
        view?.findViewById<View>(R.id.form_kota)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.adapter = kotaAdapter
        badanHukumAdapter.setDropDownViewResource(dropdownResource)
        view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.adapter = badanHukumAdapter

        // Keeps idSektorValue in step with the chosen position, relying on idSektor having the
        // same size and order as listSektor.
        view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                idSektorValue = idSektor[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Choosing a real province fetches its cities, and the city observer then rebuilds the
        // city lists; choosing the placeholder fetches nothing.
        view?.findViewById<View>(R.id.form_provinsi)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                idprovinsiValue = idprovinsi[position]
                if (position == this@FormInformasiUmumLu.view?.findViewById<View>(R.id.form_provinsi)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.selectedItemPosition && idprovinsiValue != "-Pilih Salah Satu-") {
                    viewModel.fetchCity(idprovinsiValue)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // idCityValue follows the chosen city position; validasi compares it against the
        // placeholder.
        view?.findViewById<View>(R.id.form_kota)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                idCityValue = idCity[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // A null emission is ignored; otherwise both sector lists are rebuilt with the placeholder
        // at index 0, so every name sits at the same index as its id.
        viewModel.sektorEkonomi.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer

            array.clear()
            array.addAll(it.data.sektor_ekonomi)

            listSektor.clear()
            idSektor.clear()

            listSektor.add("-Pilih Salah Satu-")
            idSektor.add("-Pilih Salah Satu-")

            it.data.sektor_ekonomi.forEach { sektorEkonomi ->
                listSektor.add(sektorEkonomi.name)
                idSektor.add(sektorEkonomi.value)
            }

            jenisUsahaAdapter.notifyDataSetChanged()

            // menampilkan data sesudah adapter
            showSelectJenisUsaha()
        })

        viewModel.getProvinsi.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // The lists are refilled with the placeholder first, so index 0 stays
            // "-Pilih Salah Satu-" and each name keeps the same index as its id in idprovinsi.
            mutableList.clear()
            idprovinsi.clear()
            mutableList.add("-Pilih Salah Satu-")
            idprovinsi.add("-Pilih Salah Satu-")
            it.data.forEach { data ->
                mutableList.add(data.name)
                idprovinsi.add(data.value)
            }
            provinsiAdapter.notifyDataSetChanged()
            // Moving the province spinner triggers the province listener, which fetches that
            // province's cities and so leads to showSelectedCity.
            showSelectedProvince()
        })

        viewModel.getCity.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer

            // Jika ada perubahan pada parent spinner, maka reset kota
            mutableListCity.clear()
            idCity.clear()

            idCity.add("-Pilih Salah Satu-")
            mutableListCity.add("-Pilih Salah Satu-")

            it.data.forEach { data ->
                mutableListCity.add(data.name)
                idCity.add(data.value)
            }

            // Example: a response with two cities gives idCity = [placeholder, id1, id2], so a
            // saved kota equal to id2 is found at index 2.
            kotaAdapter.notifyDataSetChanged()
            showSelectedCity()
        })
    }

    /**
     * Must run after viewModel is assigned; every lookup goes through view, so it also needs the
     * fragment's view to exist.
     */
    fun setupView() {
        setupDropdown()

        view?.findViewById<View>(R.id.form_nama_perusahaan)?.findViewById<TextView>(R.id.text_title)?.text = "Nama perusahaan"

        view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<TextView>(R.id.text_dropdown)?.text = "Jenis badan hukum"

        view?.findViewById<View>(R.id.form_nomor_akta)?.findViewById<TextView>(R.id.text_title)?.text = "Nomor Akta"

        view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextView>(R.id.text_title)?.text = "Nomor NPWP"

        // NPWP input is capped at 15 characters and validasi rejects fewer than 15, so exactly 15
        // passes.
        view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.filters = arrayOf(InputFilter.LengthFilter(15))

        view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<TextView>(R.id.text_dropdown)?.text = "Jenis usaha"

        view?.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextView>(R.id.text_title)?.text = "Tempat berdiri"
        view?.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextInputEditText>(R.id.input_text)?.hint = "Ex. Surabaya"

        view?.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextView>(R.id.text_title)?.text = "Alamat perusahaan"
        view?.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.hint = "Ex. Jln. I.R. Soekarno No.20"

        view?.findViewById<View>(R.id.form_provinsi)?.findViewById<TextView>(R.id.text_dropdown)?.text = "Provinsi"

        view?.findViewById<View>(R.id.form_kota)?.findViewById<TextView>(R.id.text_dropdown)?.text = "Kota"

        // Kode pos is capped at 5 characters with a numeric keyboard; validasi only checks that it
        // is not empty.
        view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)!!.filters = arrayOf(InputFilter.LengthFilter(5))
        view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextView>(R.id.text_title)?.text = "Kode Pos"
        view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.hint = "00000"
        view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.setRawInputType(InputType.TYPE_CLASS_NUMBER)

        view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<TextView>(R.id.text_title_date)?.text = "Tanggal berdiri"
        view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.hint = "DD/MM/YYY"

        view?.findViewById<View>(R.id.form_website_perusahaan)?.findViewById<TextView>(R.id.text_title)?.text = "Website perusahaan (opsional)"
        view?.findViewById<View>(R.id.form_website_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.hint = "Ex. perusahaan.example"

        view?.findViewById<TextView>(R.id.title_radio_button)?.text = "Apakah anda memiliki LanviraID?"
        view?.findViewById<RadioButton>(R.id.radio_ada)?.text = "Ada"
        view?.findViewById<RadioButton>(R.id.radio_tidak)?.text = "Tidak"

        view?.findViewById<View>(R.id.privyid)?.findViewById<TextView>(R.id.text_title)?.text = "lanviraID"
        // Besides showing or hiding the ID field, the listener records the choice in prv; it also
        // fires when the lender-data observer checks a radio from code.
        view?.findViewById<RadioGroup>(R.id.radio_group)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_ada -> {
                    view?.findViewById<View>(R.id.privyid)?.visibility = View.VISIBLE
                    prv = 2
                }

                R.id.radio_tidak -> {
                    view?.findViewById<View>(R.id.privyid)?.visibility = View.GONE
                    prv = 1
                }
            }
        }

        // The picked date is shown as day-month-year but stored in date as year-month-day.
        view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.setOnClickListener { v: View -> openDatePickerDialog(v) }
        view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.date2), null)
        // This hint replaces the one set earlier for the same input, so "dd-mm-yyyy" is what
        // appears.
        view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.hint = "dd-mm-yyyy"

        // menambah default item
        mutableList.add("-Pilih Salah Satu-")
        mutableListCity.add("-Pilih Salah Satu-")
        idprovinsi.add("-Pilih Salah Satu-")
        idCity.add("-Pilih Salah Satu-")
        listSektor.add("-Pilih Salah Satu-")
        idSektor.add("-Pilih Salah Satu-")

        // Without a connection nothing is fetched and the save button gets no click listener, so
        // the form stays unfilled and cannot be submitted.
        if (isconnected()) {
            viewModel.fetchDataLender()
            // Registered after the fetch call; LiveData still hands its current value to an
            // observer added later.
            viewModel.getDataLender.observe(viewLifecycleOwner, Observer {
                dataLender = it
                // Name, deed number and NPWP come only from the server and are made read-only, so
                // the NPWP length check in validasi depends on the server value.
                view?.findViewById<View>(R.id.form_nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(it.data.cust_detail.nama)
                view?.findViewById<View>(R.id.form_nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.isFocusable = false
                view?.findViewById<View>(R.id.form_nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.isEnabled = false

                view?.findViewById<View>(R.id.form_nomor_akta)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(it.data.cust_detail.no_akta)
                view?.findViewById<View>(R.id.form_nomor_akta)?.findViewById<TextInputEditText>(R.id.input_text)?.isFocusable = false
                view?.findViewById<View>(R.id.form_nomor_akta)?.findViewById<TextInputEditText>(R.id.input_text)?.isEnabled = false

                view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(it.data.cust_detail.no_npwp)
                view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.isFocusable = false
                view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.isEnabled = false

                val data = it.data.cust_detail // untuk mempersingkat dalam pemanggilan variable.
                // Sectors and provinces are fetched only after dataLender is set, so their
                // observers' show* methods find the saved values instead of returning early. Each
                // new lender emission fetches them again.
                viewModel.fetchSektorEkonomi()
                viewModel.fetchProvinsi("ID")

                // Each field prefers the server value and falls back to verifData only when it is
                // null. For example, tempat_berdiri null with verifData.tempatBerdiri "Surabaya"
                // fills "Surabaya", while an empty server string is used as is.
                val tempatBerdiri = data.tempat_berdiri ?: act.verifData.tempatBerdiri
                view?.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(tempatBerdiri)

                val alamat_perusahaan = data.alamat ?: act.verifData.alamat
                view?.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(alamat_perusahaan)

                val kodePos = data.kode_pos ?: act.verifData.kodePos
                view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(kodePos)

                val tanggalBerdiri = data.tanggal_berdiri ?: act.verifData.tanggalBerdiri
                view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.setText(tanggalBerdiri)
                // date keeps the text as loaded, in whatever format it arrived; only a pick in the
                // date dialog turns it into year-month-day.
                date = tanggalBerdiri

                // Checking radio_ada here also fires the radio listener, which sets prv to 2. If
                // only verifData holds a Lanvira ID, the text is filled but neither radio is
                // checked, so prv keeps its current value.
                if (!data.lanvira_id.isNullOrEmpty()) {
                    view?.findViewById<RadioButton>(R.id.radio_ada)?.isChecked = true
                    view?.findViewById<View>(R.id.privyid)?.visibility = View.VISIBLE
                    view?.findViewById<View>(R.id.privyid)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(data.lanvira_id)
                } else {

                    if (act.verifData.lanviraID.isNotEmpty()) {
                        view?.findViewById<View>(R.id.privyid)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(act.verifData.lanviraID)
                    } else {
                        // Checking radio_tidak fires the radio listener, which sets prv to 1.
                        view?.findViewById<RadioButton>(R.id.radio_tidak)?.isChecked = true
                        view?.findViewById<View>(R.id.privyid)?.visibility = View.GONE
                    }
                }

                // The website comes only from verifData, never from the server response.
                val website_perusahaan = act.verifData.website
                view?.findViewById<View>(R.id.form_website_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.setText(website_perusahaan)

                // Runs last, once dataLender is set; the legal-entity adapter's content is fixed,
                // so no fetch has to finish first.
                showSelectedBadanHukum()
            })

            // click
            view?.findViewById<ExtendedFloatingActionButton>(R.id.btn_save)?.setOnClickListener {
                validasi()
            }
        }
    }

    /**
     * Maps the saved code (server first, then verifData) to a spinner index: "1" to "5" give the
     * same number, and anything else, including an empty string, gives 0, the placeholder.
     * dataLender!! holds because its only call site runs after dataLender is assigned.
     */
    private fun showSelectedBadanHukum() {
        badanhukum = when (dataLender!!.data.cust_detail.badan_hukum ?: act.verifData.badanHukum) {
            "1" -> 1
            "2" -> 2
            "3" -> 3
            "4" -> 4
            "5" -> 5
            else -> 0
        }

        // The iterated values cover 0 to 5 and badanhukum is always in that range, so
        // badanhukum_id ends equal to badanhukum; for example, code "3" selects index 3,
        // "PEMERINTAH PUSAT".
        for (i in jenis_badan_hukum_dropdown.indices + 1) {
            if (i == badanhukum) {
                badanhukum_id = i
            }
        }

        view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.setSelection(badanhukum_id)
    }

    /**
     * Returns without change while dataLender is null. The saved province id is looked up in
     * idprovinsi, and idprovinsiValue takes that id before the spinner moves, even when the lookup
     * misses. A miss selects index 0.
     */
    private fun showSelectedProvince() {
        val provinsi = (dataLender ?: return).data.cust_detail.provinsi ?: act.verifData.provinsi

        val index = if (provinsi.isNotEmpty()) {
            idprovinsi.indexOfFirst {
                it == provinsi
            }.also {
                idprovinsiValue = provinsi
            }
        } else 0

        // make sure if noting find not negative index
        val i = if (index == -1) 0 else index

        view?.findViewById<View>(R.id.form_provinsi)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.setSelection(i)
    }

    /**
     * The same lookup for cities, except that idCityValue falls back to idCity[0], the
     * placeholder, when the saved id is absent, so the user must then pick a city. An empty kota
     * selects 0 and leaves idCityValue untouched.
     */
    private fun showSelectedCity() {
        val kota = (dataLender ?: return).data.cust_detail.kota ?: act.verifData.kota
        val index = if (kota.isNotEmpty()) {
            idCity.indexOfFirst {
                it == kota
            }.also {
                idCityValue = if (it != -1) kota else idCity[0]
            }
        } else 0

        // make sure if noting find not negative index
        val i = if (index == -1) 0 else index

        view?.findViewById<View>(R.id.form_kota)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.setSelection(i)
    }

    /**
     * "-" is treated like an empty value: it selects the placeholder without touching
     * idSektorValue. A found id at index k selects k; a miss selects 0 while idSektorValue still
     * takes the saved id.
     */
    private fun showSelectJenisUsaha() {
        val sektorEkonomi = (dataLender ?: return).data.cust_detail.sektor_ekonomi ?: act.verifData.sektorEkonomi
        val index = if (sektorEkonomi.isNotEmpty() && sektorEkonomi != "-") {
            idSektor.indexOfFirst {
                it == sektorEkonomi
            }.also {
                idSektorValue = sektorEkonomi
            }
        } else 0

        // make sure if noting find not negative index
        val i = if (index == -1) 0 else index

        view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.setSelection(i)
    }

    /**
     * Every check runs before the decision, so all failing fields show their messages in one pass;
     * saving and navigation happen only when every flag is true.
     */
    fun validasi() {
        // INI INFORMASI AWAL
        val jenis_badan_hukum = view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.selectedItem.toString()
        var badanval = true
        when (view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.selectedItemPosition) {
            0 -> {
                view?.findViewById<View>(R.id.form_jenis_badan_hukum)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Pilih salah satu jenis badan hukum"
                badanval = false
            }
        }

        // INI DROPDOWN JENIS USAHA
        val jenisusaha = view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<Spinner>(R.id.dropdown_value_vertical)?.selectedItemPosition

        var jenisusahaval = true
        when (jenisusaha) {
            0 -> {
                view?.findViewById<View>(R.id.form_jenis_usaha)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Pilih salah satu jenis usaha"
                jenisusahaval = false
            }
        }

        // INI INPUT TEXT
        val tempatberdiri = view?.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextInputEditText>(R.id.input_text)?.text
        var tempatval = true

        when {
            tempatberdiri.isNullOrEmpty() -> {
                view?.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Tempat berdiri harus diisi"
                tempatval = false
            }
        }

        val alamatperusahaan = view?.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text
        var alamatval = true

        when {
            alamatperusahaan.isNullOrEmpty() -> {
                view?.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Alamat perusahaan harus diisi"
                alamatval = false
            }
        }

        // INI PROVINSI
        var provval = true
        // Province and city are judged by the ids kept by the listeners and show* methods, not by
        // spinner position, and the message is set as the TextView's error rather than its text.
        when {
            idprovinsiValue == "-Pilih Salah Satu-" -> {
                view?.findViewById<View>(R.id.form_provinsi)?.findViewById<TextView>(R.id.alert_dropdown)?.error = "Silahkan pilih provinsi"
                provval = false
            }
        }

        // INI KOTA
        var kotaval = true
        when {
            idCityValue == "-Pilih Salah Satu-" -> {
                view?.findViewById<View>(R.id.form_kota)?.findViewById<TextView>(R.id.alert_dropdown)?.error = "Silahkan pilih kota"
                kotaval = false
            }
        }

        // INI KODE POS
        val kodepos = view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.text

        var kodeposval = true

        when {
            kodepos.isNullOrEmpty() -> {
                view?.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Kode pos harus diisi"
                kodeposval = false
            }
        }

        var privyidval = true
        // A Lanvira ID is required only when "Ada" is chosen (prv == 2). When prv is 1 or 0, the
        // field is not checked.
        if (prv == 2) {
            val privyid = view?.findViewById<View>(R.id.privyid)?.findViewById<TextInputEditText>(R.id.input_text)?.text

            when {
                privyid.isNullOrEmpty() -> {
                    view?.findViewById<View>(R.id.privyid)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Lanvira ID harus diisi"
                    privyidval = false
                }
            }
        }

        // INI DATE PICKER
        val tanggalberdiri = view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.text
        var tanggalval = true

        when {
            tanggalberdiri.isNullOrEmpty() -> {
                view?.findViewById<View>(R.id.form_tanggal_berdiri)?.findViewById<EditText>(R.id.input_date)?.error = "Tanggal berdiri harus diisi"
                tanggalval = false
            }
        }

        // INI UNTUK NPWP
        val npwp = view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
        var npwpval = true
        when {
            npwp.length < 15 -> {
                view?.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "NPWP harus 15 digit"
                npwpval = false
            }
        }

        if (badanval && jenisusahaval && tanggalval && tempatval && alamatval && provval && kotaval && tanggalval && kodeposval && tanggalval && privyidval && npwpval) {
            // Values are read through the activity's view tree, which contains this fragment's
            // view. Name, deed number and NPWP are written back even though they came from the
            // server.
            act.verifData.apply {
                nama = act.findViewById<View>(R.id.form_nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                noAkta = act.findViewById<View>(R.id.form_nomor_akta)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                noNpwp = act.findViewById<View>(R.id.form_nomor_npwp)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                alamat = act.findViewById<View>(R.id.form_alamat_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                tempatBerdiri = act.findViewById<View>(R.id.form_tempat_berdiri)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()

                // The placeholder has no branch, so badanHukum would keep its earlier value, but
                // validation above already rejects position 0.
                when (jenis_badan_hukum) {
                    "PEMERINTAH DAERAH" -> badanHukum = "4"
                    "PT" -> badanHukum = "1"
                    "LAIN-LAIN" -> badanHukum = "5"
                    "KOPERASI" -> badanHukum = "2"
                    "PEMERINTAH PUSAT" -> badanHukum = "3"
                }
                // Ids, not display names, are stored for sector, province and city.
                sektorEkonomi = idSektorValue
                provinsi = idprovinsiValue
                kota = idCityValue
                kodePos = act.findViewById<View>(R.id.form_kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                // This is the picked date in year-month-day form, or the loaded text if no date
                // was picked.
                tanggalBerdiri = date

                if (act.findViewById<View>(R.id.form_website_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.isNullOrEmpty()) {
                    website = ""
                } else {
                    website = act.findViewById<View>(R.id.form_website_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
                }

                // Stored whatever the radio choice, including when "Tidak" is selected and the
                // field is hidden.
                lanviraID = act.findViewById<View>(R.id.privyid)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()
            }

            // simpan state
            act.createSaveState()

            val navController = findNavController()
            // The loaded lender response is passed to the next destination as a navigation
            // argument.
            navController.navigate(FormInformasiUmumLuDirections.toSecond(dataLender!!))
        }
    }

    /**
     * The listener acts only when v is the input_date view. For example, picking 5 March 2020
     * gives month 2, shows "5-3-2020", parses it with dd-MM-yyyy and stores "2020-03-05".
     */
    fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val selectedDate = "$dayOfMonth-${month + 1}-$year"

                when (v.id) {
                    R.id.input_date -> {
                        (v as EditText).setText(selectedDate)
                        // Parsing the shown text is how date gets its year-month-day form; both
                        // formats use the device's default locale.
                        val bfDate = SimpleDateFormat("dd-MM-yyyy")
                        val afDate = bfDate.parse(selectedDate)
                        date = SimpleDateFormat("yyyy-MM-dd").format(afDate).toString()
                    }
                }
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DATE)
        )

        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED; no active
     * network or any other state gives false. The manager and the network info are kept in fields
     * as a side effect.
     */
    fun isconnected(): Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo

        return if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
