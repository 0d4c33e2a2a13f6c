/*
 * Runs the general-information step of individual lender verification. It labels a set of reusable
 * form blocks, fills them from the lender data that LenderViewModel publishes, checks the user's
 * input and hands the result to the host activity. Control starts in onViewCreated, which builds
 * the view model and then calls setupView. setupView wires the listeners and, only while a network
 * is connected, sets up the dropdowns, the save button and the data observer. On save, validasi
 * copies the form into the activity's shared verifData, asks the activity to save it, then
 * navigates with toFormTempatTinggal, passing dataLender.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import id.co.drateria.R
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory

import java.text.DateFormat
import java.text.SimpleDateFormat

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Gets its LenderViewModelFactory from Kodein through closestKodein, so the surrounding context
 * must provide a Kodein with that binding before the factory is first read in onViewCreated.
 */
class FormInformasiUmumFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    var prv = 0
    /**
     * Stays 0 until a sex is known. The observer sets 1 or 2 from jenis_kelamin, and validasi sets
     * it again from the radios. A 0 at save time blocks saving with a toast. Nothing sets it back
     * to 0.
     */
    var gender = 0
    var nomorhandphone = ""
    /**
     * Holds the last payload from getDataLender and is null until the first emission. While it is
     * null the save button does nothing, and validasi relies on it being non-null when it
     * navigates.
     */
    var dataLender: ResponseDataLender? = null
    /**
     * isconnected writes these on each call; no other method here reads them.
     */
    var info: NetworkInfo? = null
    var connectivity: ConnectivityManager? = null
    /**
     * The cast happens on first use, so the host must be VerifikasiLenderIndividuActivity or that
     * first access throws ClassCastException. Its verifData is both the fallback source when
     * fields are filled and the target that validasi writes.
     */
    private val act by lazy { activity as VerifikasiLenderIndividuActivity }

    /**
     * These are scratch values for selectPendidikan and selectAgama. value_* holds the spinner
     * position mapped from a server code, and *_id holds the position finally selected. Because
     * they are fields, an empty code leaves the previous selection in *_id.
     */
    var value_pendidikan = 0
    var value_agama = 0
    var pendidikan_id = 0
    var agama_id = 0
    /**
     * Position 0 is a placeholder that validasi rejects. The order matters because selectAgama
     * maps server codes to these positions and validasi maps the chosen label back, e.g. code "1"
     * goes to position 4, "Islam", and "Islam" goes back to "1".
     */
    val agama_dropdown = arrayOf(
        "-Pilih Salah Satu-",
        "Kristen Protestan",
        "Katolik",
        "Buddha",
        "Islam",
        "Hindu",
        "Konghucu"
    )
    /**
     * Positions 1 to 7 line up with server codes "1" to "7", so the code itself is the position.
     * For example, "3" selects "SMA" and validasi turns "SMA" back into "3".
     */
    val pendidikan_dropdown =
        arrayOf("-Pilih Salah Satu-", "SD", "SMP", "SMA", "Diploma", "Sarjana", "Magister", "Doktor")

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    /**
     * Inflates activity_verif_umum. Every later lookup goes through requireView(), so no setup can
     * run before this view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.activity_verif_umum, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before setupView, which both calls fetchDataLender and
        // observes getDataLender. ViewModelProvider(this, ...) scopes it to this fragment, so each
        // fragment instance gets its own LenderViewModel.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        setupView()
    }

    /**
     * Works in two stages. First it sets titles, hints and filters on included blocks that all
     * reuse the ids text_title and input_text, so each lookup goes through the block's own id
     * first. Then, only if connected, it attaches the adapters, the save handler and the data
     * observer. Offline the form is labelled but stays empty, and saving does nothing.
     */
    fun setupView() {
        // SetUI Nomor Ktp
        val formKtp = requireView().findViewById<View>(R.id.form_ktp)
        formKtp.findViewById<TextView>(R.id.text_title).setText("Nomor KTP")
        // Caps KTP input at 16 characters. validasi rejects anything shorter, so together the two
        // checks require exactly 16 characters.
        val filterKtp = InputFilter.LengthFilter(16)
        formKtp.findViewById<TextInputEditText>(R.id.input_text).filters = arrayOf(filterKtp)
        // SetUI Nama
        val nama = requireView().findViewById<View>(R.id.nama_lengkap)
        nama.findViewById<TextView>(R.id.text_title).setText("Nama lengkap")
        // SetUI Tanggal Lahir
        val tgl_lahir = requireView().findViewById<View>(R.id.tanggal_lahir)
        tgl_lahir.findViewById<TextView>(R.id.text_title_date).setText("Tanggal lahir")


        // Status pernikahan
        val status_pernikahan = requireView().findViewById<View>(R.id.status_pernikahan_data)
        status_pernikahan.findViewById<TextView>(R.id.text_title).setText("Status Pernikahan")

        // Agama
        val agama = requireView().findViewById<View>(R.id.agama)
        agama.findViewById<TextView>(R.id.text_dropdown).setText("Agama")

        // Pendidikan
        val pendidikan = requireView().findViewById<View>(R.id.pendidikan)
        pendidikan.findViewById<TextView>(R.id.text_dropdown).setText("Pendidikan")

        // Nama ibu
        val nama_ibu = requireView().findViewById<View>(R.id.nama_ibu)
        nama_ibu.findViewById<TextView>(R.id.text_title).setText("Nama Ibu")
        nama_ibu.findViewById<TextInputEditText>(R.id.input_text).setHint("Ex. Rina Putri")

        // LanviraID
        requireView().findViewById<View>(R.id.privyid).setVisibility(View.GONE)
        // Nama Darurat
        val nama_darurat = requireView().findViewById<View>(R.id.nama_darurat)
        nama_darurat.findViewById<TextView>(R.id.text_title).setText("Nama")
        nama_darurat.findViewById<TextInputEditText>(R.id.input_text).setHint("Ex. Rina Putri")
        // Nomor Darurat
        val nomor_darurat = requireView().findViewById<View>(R.id.nomor_darurat)
        nomor_darurat.findViewById<TextView>(R.id.text_title).setText("No. Handphone")
        nomor_darurat.findViewById<TextInputEditText>(R.id.input_text)
            .setHint("Ex. 0817283777665")
        // Only the input type changes, which brings up a number keypad. validasi checks only that
        // this field is not empty.
        nomor_darurat.findViewById<TextInputEditText>(R.id.input_text)
            .setRawInputType(InputType.TYPE_CLASS_NUMBER)

        // Hubungan darurat
        val hubungan = requireView().findViewById<View>(R.id.hubungan)
        hubungan.findViewById<TextView>(R.id.text_title).setText("Hubungan")
        hubungan.findViewById<TextInputEditText>(R.id.input_text).setHint("Ex. Ibu")

        requireView().findViewById<TextView>(R.id.title_radio_button)
            .setText("Apakah Anda Memiliki LanviraID?")
        requireView().findViewById<RadioButton>(R.id.radio_ada).setText("Ada")
        requireView().findViewById<RadioButton>(R.id.radio_tidak).setText("Tidak")

        // Lanvira id
        var lanvira = requireView().findViewById<View>(R.id.privyid)
        lanvira.findViewById<TextView>(R.id.text_title).setText("Lanvira Id")


        // prv records the LanviraID answer: 2 means "Ada", 1 means "Tidak", and 0 means neither has
        // been chosen. validasi requires the Lanvira ID text only when prv is 2.
        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radio_ada -> {
                        requireView().findViewById<View>(R.id.privyid).setVisibility(View.VISIBLE)
                        prv = 2
                    }
                    R.id.radio_tidak -> {
                        requireView().findViewById<View>(R.id.privyid).setVisibility(View.GONE)
                        prv = 1
                    }
                }
            })

        // Everything in this branch depends on a network being present at the moment setupView
        // runs. setupView is called only from onViewCreated, so the check is not repeated while
        // the view lives.
        if (isconnected()) {
            // The closed spinner uses simple_list_item_activated_1 and the open list uses
            // simple_spinner_dropdown_item. The adapters are attached before the observer is
            // registered, so selectAgama and selectPendidikan always have a list to select in.
            var adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_activated_1, agama_dropdown
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<View>(R.id.agama)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter

            var adapter_pendidikan = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_activated_1, pendidikan_dropdown
            )
            adapter_pendidikan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<View>(R.id.pendidikan)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter =
                adapter_pendidikan

            requireView().findViewById<ExtendedFloatingActionButton>(R.id.btn_save)
                .setOnClickListener {
                    // dataLender?.let ignores taps until the observer has stored a payload. This
                    // keeps validasi, and its later dataLender!!, from running without data.
                    dataLender?.let { validasi(it) }
                }

            // The fetch is started and the LiveData observed against viewLifecycleOwner, so
            // observation ends when the view is destroyed. Each emission refills every field and
            // replaces whatever the user had typed.
            viewModel.fetchDataLender()
            viewModel.getDataLender.observe(viewLifecycleOwner, Observer { dt ->
                dataLender = dt
                val datax = dt.data.cust_detail
                val status_nikah = dt.data.cust_detail.status_pernikahan
                // Server codes become labels: "00" Belum Menikah, "05" Menikah, "10" Cerai Hidup,
                // "15" Cerai Mati. Any other code blanks the field, and then validasi's reverse
                // mapping matches nothing and leaves verifData.statuspernikahan unchanged.
                when (status_nikah) {
                    "00" -> {
                        requireView().findViewById<View>(R.id.status_pernikahan_data)
                            .findViewById<TextInputEditText>(R.id.input_text).setText("Belum Menikah")
                    }

                    "05" -> {
                        requireView().findViewById<View>(R.id.status_pernikahan_data)
                            .findViewById<TextInputEditText>(R.id.input_text).setText("Menikah")
                    }

                    "10" -> {
                        requireView().findViewById<View>(R.id.status_pernikahan_data)
                            .findViewById<TextInputEditText>(R.id.input_text).setText("Cerai Hidup")
                    }

                    "15" -> {
                        requireView().findViewById<View>(R.id.status_pernikahan_data)
                            .findViewById<TextInputEditText>(R.id.input_text).setText("Cerai Mati")
                    }

                    else -> {
                        requireView().findViewById<View>(R.id.status_pernikahan_data)
                            .findViewById<TextInputEditText>(R.id.input_text).setText("")
                    }

                }

                // Marital status, KTP, name and birth date are shown read-only. They come only
                // from the server, and the user cannot edit them here.
                requireView().findViewById<View>(R.id.status_pernikahan_data)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
                requireView().findViewById<View>(R.id.status_pernikahan_data)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false


                requireView().findViewById<View>(R.id.form_ktp)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(datax.no_ktp)
                requireView().findViewById<View>(R.id.form_ktp)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
                requireView().findViewById<View>(R.id.form_ktp)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false

                requireView().findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(datax.nama)
                requireView().findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
                requireView().findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false

                // The server value wins. Only a null tempat_lahir falls back to what verifData
                // already holds, while an empty string from the server is kept. The same null-only
                // fallback applies to religion, education, mother's name and the emergency contact
                // below.
                val tempat_lahir = datax.tempat_lahir ?: act.verifData.pob
                val pob =
                    requireView().findViewById<TextInputLayout>(R.id.textbox_pob).editText
                pob?.setText(tempat_lahir)


                // Converts the server's year-month-day text to day/month/year for display, e.g.
                // "1990-05-17" becomes "17/05/1990". validasi later stores this displayed text, so
                // verifData.dob holds the dd/MM/yyyy form.
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                val formated: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                val date = formated.format(dateFormat.parse(datax.tanggal_lahir.toString()))
                requireView().findViewById<View>(R.id.tanggal_lahir)
                    .findViewById<EditText>(R.id.input_date).setText(date)
                requireView().findViewById<View>(R.id.tanggal_lahir)
                    .findViewById<EditText>(R.id.input_date).isEnabled = false
                requireView().findViewById<View>(R.id.tanggal_lahir)
                    .findViewById<EditText>(R.id.input_date).isFocusable = false

                // The sex radios cannot be clicked, but setting isChecked in code still works,
                // which is how the server value gets shown.
                requireView().findViewById<RadioButton>(R.id.laki).isClickable = false
                requireView().findViewById<RadioButton>(R.id.perempuan).isClickable = false

                // Only "1" and "2" are handled. Any other value checks neither radio and leaves
                // gender as it was, which blocks saving while it is still 0.
                when (dt.data.cust_detail.jenis_kelamin) {
                    "1" -> {
                        requireView().findViewById<RadioButton>(R.id.laki).isChecked = true
                        gender = 1
                    }
                    "2" -> {
                        requireView().findViewById<RadioButton>(R.id.perempuan).isChecked =
                            true
                        gender = 2
                    }
                }

                // The selectors receive the code, not the label. A null server code falls back to
                // the code stored earlier in verifData.
                val agamadata = datax.agama ?: act.verifData.agama
                selectAgama(agamadata)
                val pendidikanData = datax.pendidikan ?: act.verifData.pendidikan
                selectPendidikan(pendidikanData)

                val namaIbuData = datax.nama_ibu ?: act.verifData.namaIbu
                requireView().findViewById<View>(R.id.nama_ibu)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(namaIbuData)

                // Checking a radio here fires the listener registered above, which also sets prv.
                // That listener must be registered before this observer runs, or prv stays 0. An
                // empty, non-null lanvira_id changes neither the radios nor the field.
                if (datax.lanvira_id == null) {
                    requireView().findViewById<View>(R.id.privyid).setVisibility(View.GONE)
                    requireView().findViewById<View>(R.id.privyid)
                        .findViewById<TextInputEditText>(R.id.input_text).setText("")
                    requireView().findViewById<RadioButton>(R.id.radio_tidak).isChecked = true
                } else if (datax.lanvira_id.length > 0) {
                    requireView().findViewById<View>(R.id.privyid).setVisibility(View.VISIBLE)
                    requireView().findViewById<RadioButton>(R.id.radio_ada).isChecked = true
                    requireView().findViewById<View>(R.id.privyid)
                        .findViewById<TextInputEditText>(R.id.input_text)
                        .setText(datax.lanvira_id.toString())
                }

                val namaDaruratData = datax.emergency_contact_nama ?: act.verifData.emergencyName
                requireView().findViewById<View>(R.id.nama_darurat)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(namaDaruratData)

                val nomorDaruratData = datax.emergency_contact_hp ?: act.verifData.emergencyNumber
                requireView().findViewById<View>(R.id.nomor_darurat)
                    .findViewById<TextInputEditText>(R.id.input_text).setText(nomorDaruratData)

                val hubunganDaruratData =
                    datax.emergency_contact_hubungan ?: act.verifData.emergencyHubungan
                requireView().findViewById<View>(R.id.hubungan)
                    .findViewById<TextInputEditText>(R.id.input_text)
                    .setText(hubunganDaruratData)
            })

        }
    }

    /**
     * Turns an education code into a spinner position and selects it. Each pass of the loop
     * computes the same mapping and records the index that equals it, so the net effect is
     * pendidikan_id = mapped code: "4" selects position 4, "Diploma". A null or unknown code maps
     * to 0, the placeholder. An empty string skips the loop and reselects whatever pendidikan_id
     * held before.
     */
    private fun selectPendidikan(data: String?) {
        if (data != "") {
            for (i in 0..pendidikan_dropdown.size) {
                val s = when (data) {
                    "1" -> 1
                    "2" -> 2
                    "3" -> 3
                    "4" -> 4
                    "5" -> 5
                    "6" -> 6
                    "7" -> 7
                    else -> 0
                }
                value_pendidikan = s
                if (i == value_pendidikan) {
                    pendidikan_id = i
                }
            }
        }
        requireView().findViewById<View>(R.id.pendidikan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .setSelection(pendidikan_id)
    }

    /**
     * Has the same shape as selectPendidikan, but religion codes do not match positions, hence the
     * table. For example, "2" selects position 1, "Kristen Protestan", and "1" selects position 4,
     * "Islam". A null or unknown code selects the placeholder, and an empty string keeps the
     * earlier agama_id.
     */
    private fun selectAgama(data: String?) {
        if (data != "") {
            for (i in 0..agama_dropdown.size) {
                // server codes map to positions in agama_dropdown
                val s = when (data) {
                    "1" -> 4
                    "2" -> 1
                    "3" -> 2
                    "4" -> 3
                    "5" -> 5
                    "6" -> 6
                    else -> 0
                }
                value_agama = s
                if (i == value_agama) {
                    agama_id = i
                }
            }
        }
        requireView().findViewById<View>(R.id.agama)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
            .setSelection(agama_id)
    }

    /**
     * Runs every check instead of stopping at the first failure, so all bad fields show their
     * errors at once. Each failed check clears isValid and its own flag. Only when all checks pass
     * does it copy the on-screen values into act.verifData, call createSaveState and navigate.
     * From the data argument it uses only nomor_hp.
     */
    private fun validasi(data: ResponseDataLender) {
        var isValid = true
        var ktp = true
        var pob = true
        var agama = true
        var pddk = true
        var ibu = true
        var lanvira = true
        var emergency = true
        var nomor = true
        var hubungan = true
        var genderValid = true
        val pobForm = requireView().findViewById<TextInputLayout>(R.id.textbox_pob).editText
        var pob_text = pobForm?.text
        // If the layout has no editText, pob_text is null, which counts as empty and fails the
        // check.
        if (pob_text.isNullOrEmpty()) {
            isValid = false
            pob = false
            pobForm?.error = "Tempat lahir harus diisi"
        }

        var spinner_agama = requireView().findViewById<View>(R.id.agama)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
        // Position 0 is the placeholder label, so this condition means no religion has been
        // chosen.
        if (spinner_agama.selectedItemPosition == 0) {
            isValid = false
            agama = false
            requireView().findViewById<View>(R.id.agama)
                .findViewById<TextView>(R.id.alert_dropdown)
                .setText("Silahkan pilih Agama")
        }

        var spinner_pddk = requireView().findViewById<View>(R.id.pendidikan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical)
        if (spinner_pddk.selectedItemPosition == 0) {
            isValid = false
            pddk = false
            requireView().findViewById<View>(R.id.pendidikan)
                .findViewById<TextView>(R.id.alert_dropdown)
                .setText("Silahkan pilih Pendidikan")
        }

        var ibuText = requireView().findViewById<View>(R.id.nama_ibu)
            .findViewById<TextInputEditText>(R.id.input_text).text
        if (ibuText.isNullOrEmpty()) {
            isValid = false
            ibu = false
            requireView().findViewById<View>(R.id.nama_ibu)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("Nama ibu harus diisi")
        }

        var nomor_ktp = requireView().findViewById<View>(R.id.form_ktp)
            .findViewById<TextInputEditText>(R.id.input_text).text
        // An empty field fails first. Otherwise the length check applies, e.g. 15 digits fails
        // with the 16-digit message.
        if (nomor_ktp.isNullOrEmpty()) {
            isValid = false
            ktp = false
            requireView().findViewById<View>(R.id.form_ktp)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("No. KTP harus diisi")
        } else if (requireView().findViewById<View>(R.id.form_ktp)
                .findViewById<TextInputEditText>(R.id.input_text).text
                .toString().length < 16) {
            isValid = false
            ktp = false
            requireView().findViewById<View>(R.id.form_ktp)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("No. KTP harus 16 digit")
        }

        // If neither LanviraID radio is checked, saving is blocked. This check sets no field error.
        var checkedId = requireView().findViewById<RadioButton>(R.id.radio_ada).isChecked ||
                requireView().findViewById<RadioButton>(R.id.radio_tidak).isChecked
        if (!checkedId) {
            isValid = false
        }

        // When "Tidak" is chosen (prv 1), the hidden Lanvira field is not checked at all.
        if (prv == 2) {
            var lanvira_id = requireView().findViewById<View>(R.id.privyid)
                .findViewById<TextInputEditText>(R.id.input_text).text
            if (lanvira_id.isNullOrEmpty()) {
                isValid = false
                lanvira = false
                requireView().findViewById<View>(R.id.privyid)
                    .findViewById<TextInputEditText>(R.id.input_text)
                    .setError("Lanvira ID harus diisi")
            }
        }

        var darurat_nama = requireView().findViewById<View>(R.id.nama_darurat)
            .findViewById<TextInputEditText>(R.id.input_text).text
        if (darurat_nama.isNullOrEmpty()) {
            isValid = false
            emergency = false
            requireView().findViewById<View>(R.id.nama_darurat)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("Nama harus diisi")
        }

        var darurat_nomor = requireView().findViewById<View>(R.id.nomor_darurat)
            .findViewById<TextInputEditText>(R.id.input_text).text
        if (darurat_nomor.isNullOrEmpty()) {
            isValid = false
            nomor = false
            requireView().findViewById<View>(R.id.nomor_darurat)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("Nomor harus diisi")
        }

        var darurat_hub = requireView().findViewById<View>(R.id.hubungan)
            .findViewById<TextInputEditText>(R.id.input_text).text
        if (darurat_hub.isNullOrEmpty()) {
            isValid = false
            hubungan = false
            requireView().findViewById<View>(R.id.hubungan)
                .findViewById<TextInputEditText>(R.id.input_text)
                .setError("Hubungan harus diisi")
        }

        // jenis kelamin
        if (requireView().findViewById<RadioButton>(R.id.laki).isChecked) {
            gender = 1
        }
        if (requireView().findViewById<RadioButton>(R.id.perempuan).isChecked) {
            gender = 2
        }

        if (gender == 0) {
            isValid = false
            genderValid = false
            // This is the only failure reported by a toast. The others set an error on their own
            // field or a dropdown alert, except the LanviraID radio check, which shows nothing.
            Toast.makeText(requireContext(), "Anda belum memilih jenis kelamin.", Toast.LENGTH_SHORT)
                .show()
        }
        // The labels are read as text and turned into codes below. The placeholder never gets that
        // far when saving, because the position-0 checks above already block it.
        val agama_value = requireView().findViewById<View>(R.id.agama)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
        val pendidikan_value = requireView().findViewById<View>(R.id.pendidikan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
        // Every flag must be true. isValid also carries the LanviraID radio check, which has no flag
        // of its own.
        if (isValid and ktp and pob and agama and pddk and ktp and ibu and lanvira and emergency and nomor and hubungan and genderValid) {
            // Fills the activity's shared verifData. Values are read back through
            // act.findViewById, which searches the activity's whole view tree for these ids.
            act.verifData.apply {
                this.ktp = act.findViewById<View>(R.id.form_ktp)
                    .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                nama = act.findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                val pobEdit =
                    act.findViewById<TextInputLayout>(R.id.textbox_pob).editText
                this.pob = pobEdit?.text.toString()
                val tanggalLahir =
                    act.findViewById<View>(R.id.tanggal_lahir)
                        .findViewById<EditText>(R.id.input_date).text.toString()
                dob = tanggalLahir
                jeniskelamin = gender.toString()
                // The phone number comes from the server payload, not from any field on this form.
                noHp = data.data.cust_detail.nomor_hp.toString()

                val sts_apus =
                    act.findViewById<View>(R.id.status_pernikahan_data)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                // Reverses the mapping in the observer. A blank label matches no branch and keeps
                // the earlier statuspernikahan.
                when (sts_apus) {
                    "Belum Menikah" -> {
                        statuspernikahan = "00"
                    }
                    "Menikah" -> {
                        statuspernikahan = "05"
                    }
                    "Cerai Hidup" -> {
                        statuspernikahan = "10"
                    }
                    "Cerai Mati" -> {
                        statuspernikahan = "15"
                    }
                }

                // Reverses selectAgama, e.g. "Islam" becomes "1" and "Katolik" becomes "3".
                when (agama_value) {
                    "Kristen Protestan" -> {
                        this.agama = "2"
                    }
                    "Katolik" -> {
                        this.agama = "3"
                    }
                    "Buddha" -> {
                        this.agama = "4"
                    }
                    "Islam" -> {
                        this.agama = "1"
                    }
                    "Hindu" -> {
                        this.agama = "5"
                    }
                    "Konghucu" -> {
                        this.agama = "6"
                    }
                }

                // Reverses selectPendidikan. Each label's position equals its code, e.g.
                // "Magister" becomes "6".
                when (pendidikan_value) {
                    "SD" -> {
                        pendidikan = "1"
                    }
                    "SMP" -> {
                        pendidikan = "2"
                    }
                    "SMA" -> {
                        pendidikan = "3"
                    }
                    "Diploma" -> {
                        pendidikan = "4"
                    }
                    "Sarjana" -> {
                        pendidikan = "5"
                    }
                    "Magister" -> {
                        pendidikan = "6"
                    }
                    "Doktor" -> {
                        pendidikan = "7"
                    }
                }

                namaIbu = act.findViewById<View>(R.id.nama_ibu)
                    .findViewById<TextInputEditText>(R.id.input_text).text.toString()

                // The Lanvira ID text is stored whatever prv is.
                lanviraID =
                    act.findViewById<View>(R.id.privyid)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString()

                emergencyName =
                    act.findViewById<View>(R.id.nama_darurat)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                emergencyNumber =
                    act.findViewById<View>(R.id.nomor_darurat)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString()
                emergencyHubungan =
                    act.findViewById<View>(R.id.hubungan)
                        .findViewById<TextInputEditText>(R.id.input_text).text.toString()
            }

            // verifData must be completely filled before this call, which is why it comes after
            // the apply block.
            act.createSaveState()

            // dataLender is non-null here because the save button calls validasi only through
            // dataLender?.let, and nothing sets it back to null.
            findNavController().navigate(
                FormInformasiUmumFragmentDirections.toFormTempatTinggal(
                    dataLender!!
                )
            )
        }
    }


    /**
     * Returns true only when there is an active network and its state is CONNECTED. No active
     * network, or one still connecting, gives false. It stores the looked-up service and network
     * info in connectivity and info.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

    private fun formatDate(date: String) {
        val current_date_string: String = date
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        val formated: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    }
}
