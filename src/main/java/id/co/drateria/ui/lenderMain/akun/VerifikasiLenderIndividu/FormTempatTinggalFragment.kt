/*
 * Shows the address step of individual lender verification: address, domicile address, RT, RW and
 * postal code text fields, plus four cascading spinners for province, city, kecamatan and
 * kelurahan. setupView fills the text fields from the navigation argument's cust_detail, falling
 * back to the host activity's verifData for each empty value, then asks the view model for
 * provinces. Each list delivery rebuilds that level's lists and reselects the saved value. A
 * selection that is not the placeholder then fetches the next level, so the four levels load one
 * after another. On save, validasi checks every field, writes them into the activity's verifData,
 * calls createSaveState and navigates to the work form.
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
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import id.co.drateria.R
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Depends on Kodein finding a container above it to supply the view model factory, and on being
 * hosted by VerifikasiLenderIndividuActivity, whose verifData it both reads from and writes to.
 */
class FormTempatTinggalFragment : Fragment(),
    KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel
    /**
     * Lazy so the cast happens on first use, after the fragment is attached; it throws
     * ClassCastException if any other activity hosts this fragment.
     */
    private val act by lazy { activity as VerifikasiLenderIndividuActivity }
    private lateinit var provAdapter: ArrayAdapter<String>
    private lateinit var cityAdapter: ArrayAdapter<String>
    private lateinit var kecamatanAdapter: ArrayAdapter<String>
    private lateinit var kelurahanAdapter: ArrayAdapter<String>
    /**
     * userData carries the lender's saved cust_detail; it is read for the initial values and
     * passed on unchanged to the next destination.
     */
    private val args: FormTempatTinggalFragmentArgs by navArgs()

    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Province names shown by provAdapter; each index matches the same index in idprovinsi, and
     * position 0 holds the placeholder in both lists.
     */
    var mutableList: MutableList<String> = mutableListOf()
    var idprovinsi: MutableList<String> = mutableListOf()
    /**
     * Id of the selected province; the placeholder text acts as the "nothing chosen" sentinel that
     * the listeners and validasi compare against. The same pattern holds for the city, kecamatan
     * and kelurahan values below.
     */
    var idprovinsiValue = "-Pilih Salah Satu-"
    var mutableListCity: MutableList<String> = mutableListOf()
    var idCity: MutableList<String> = mutableListOf()
    var idCityValue = "-Pilih Salah Satu-"
    var mutableListKecamatan: MutableList<String> = mutableListOf()
    var idkecamatan: MutableList<String> = mutableListOf()
    var idkecamatanValue = "-Pilih Salah Satu-"
    var mutableListKelurahan: MutableList<String> = mutableListOf()
    var idkelurahan: MutableList<String> = mutableListOf()
    var idkelurahanValue = "-Pilih Salah Satu-"
    var provid = 0
    var kotaid = 0
    var kecid = 0
    var kelid = 0

    /**
     * Adapters are built here, before any view exists, so setupDropdown can attach them and the
     * observers can update them later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ArrayAdapter keeps the list it is given, so clearing and refilling mutableList and then
        // calling notifyDataSetChanged updates the spinner without a new adapter.
        provAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableList)
        cityAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListCity)
        kecamatanAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKecamatan)
        kelurahanAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKelurahan)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_verif_tempat_tinggal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment through the injected factory; it must exist before setupView,
        // because setupDropdown observes its LiveData.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        setupView()
    }

    /**
     * Attaches the four adapters, registers one observer per location level and one selection
     * listener per spinner; setupView calls it first, before any data is requested.
     */
    private fun setupDropdown() {
        /**
         * Init adapter and attach to component
         */

        provAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.provinsi).findViewById<Spinner>(
            R.id.dropdown_value_vertical
        )
            .setAdapter(provAdapter)
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.kota).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter =
            cityAdapter
        kecamatanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.kecamatan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = kecamatanAdapter
        kelurahanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.kelurahan)
            .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = kelurahanAdapter

        // Both lists are rebuilt on every delivery with the placeholder re-added first, so name
        // and id stay at matching positions. showSelectedProvince then restores the saved
        // province.
        viewModel.getProvinsi.observe(viewLifecycleOwner) {
            // A null delivery leaves the current list and selection untouched.
            it ?: return@observe
            mutableList.clear()
            idprovinsi.clear()
            mutableList.add("-Pilih Salah Satu-")
            idprovinsi.add("-Pilih Salah Satu-")
            for (data in it.data) {
                mutableList.add(data.name)
                idprovinsi.add(data.value)
            }
            // The adapter is notified before the saved province is reselected, so setSelection can
            // reach indices beyond the placeholder.
            provAdapter.notifyDataSetChanged()
            showSelectedProvince()
        }

        // Arrives after fetchCity; it replaces the whole city list, so a city from a previously
        // chosen province cannot remain selectable.
        viewModel.getCity.observe(viewLifecycleOwner) {
            it ?: return@observe

            mutableListCity.clear()
            idCity.clear()
            idCity.add("-Pilih Salah Satu-")
            mutableListCity.add("-Pilih Salah Satu-")
            for (data in it.data) {
                mutableListCity.add(data.name)
                idCity.add(data.value)
            }
            cityAdapter.notifyDataSetChanged()
            // Reapplies the saved city; if it is not in the new list, the spinner returns to the
            // placeholder and the city counts as unchosen again.
            showSelectedCity()
        }
        viewModel.getKecamatan.observe(viewLifecycleOwner) {
            it ?: return@observe

            mutableListKecamatan.clear()
            mutableListKecamatan.add("-Pilih Salah Satu-")
            idkecamatan.clear()
            idkecamatan.add("-Pilih Salah Satu-")
            for (data in it.data) {
                mutableListKecamatan.add(data.name)
                idkecamatan.add(data.value)
            }
            kecamatanAdapter.notifyDataSetChanged()

            // Resolving the saved kecamatan may select a real entry, which in turn fetches the
            // kelurahan list.
            showSelectedDistrict()
        }
        viewModel.getKelurahan.observe(viewLifecycleOwner) {
            it ?: return@observe

            mutableListKelurahan.clear()
            mutableListKelurahan.add("-Pilih Salah Satu-")
            idkelurahan.clear()
            idkelurahan.add("-Pilih Salah Satu-")
            for (data in it.data) {
                mutableListKelurahan.add(data.name)
                idkelurahan.add(data.value)
            }
            kelurahanAdapter.notifyDataSetChanged()

            // Last level of the cascade; nothing further is fetched after a kelurahan is chosen.
            showSelectedVillage()
        }

        view?.findViewById<View>(R.id.provinsi)?.findViewById<Spinner>(
            R.id.dropdown_value_vertical
        )
            ?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Recorded for every position, including the placeholder, so going back to
                // position 0 makes validasi reject the province.
                idprovinsiValue = idprovinsi[position]

                // The fetch runs only when the reported position matches the spinner's current
                // selection and a real province id is chosen. Example: selecting index 2 of
                // ["-Pilih Salah Satu-", "11", "12"] calls fetchCity("12").
                if (position == requireView().findViewById<View>(R.id.provinsi)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition
                    && idprovinsiValue != "-Pilih Salah Satu-"
                ) {

                    viewModel.fetchCity(idprovinsiValue)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view?.findViewById<View>(R.id.kota)?.findViewById<Spinner>(
            R.id.dropdown_value_vertical
        )
            ?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Same positional lookup as the province; idCity must stay index-aligned with
                // mutableListCity.
                idCityValue = idCity[position]

                // Kecamatan can only be fetched once both the province and the city ids are real,
                // because fetchKecamatan needs both.
                if (position == requireView().findViewById<View>(R.id.kota)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition
                    && idprovinsiValue != "-Pilih Salah Satu-"
                    && idCityValue != "-Pilih Salah Satu-"
                ) {
                    viewModel.fetchKecamatan(idprovinsiValue, idCityValue)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view?.findViewById<View>(R.id.kecamatan)?.findViewById<Spinner>(
            R.id.dropdown_value_vertical
        )
            ?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The kelurahan request needs all three parent ids, so each one is checked against
                // the placeholder before the call.
                idkecamatanValue = idkecamatan[position]
                if (position == requireView().findViewById<View>(R.id.kecamatan)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition
                    && idprovinsiValue != "-Pilih Salah Satu-"
                    && idCityValue != "-Pilih Salah Satu-"
                    && idkecamatanValue != "-Pilih Salah Satu-"
                ) {
                    viewModel.fetchKelurahan(
                        idprovinsiValue,
                        idCityValue, idkecamatanValue
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view?.findViewById<View>(R.id.kelurahan)?.findViewById<Spinner>(
            R.id.dropdown_value_vertical
        )
            ?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only records the id; validasi reads it later.
                idkelurahanValue = idkelurahan[position]

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }

    /**
     * Order matters: the dropdowns and observers are wired first, then the placeholders are added
     * and the text fields filled, and fetchProvinsi runs last so its result meets ready lists.
     */
    fun setupView() {
        setupDropdown()
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            // Returns to the previous destination without saving anything from this form.
            findNavController().popBackStack()
        }

        requireView().findViewById<TextView>(R.id.text_title_alamat)
            .setText("Alamat sesuai KTP")
        requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.setHint(
            "Ex. Jln. W.R Supratman No.12"
        )
        requireView().findViewById<TextView>(R.id.text_title_alamat_domisili)
            .setText("Alamat domisili")
        requireView().findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.setHint(
            "Ex. Jln. W.R Supratman No.12"
        )

        // Starts input on the KTP address field.
        requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).requestFocus()

        requireView().findViewById<View>(R.id.provinsi)
            .findViewById<TextView>(R.id.text_dropdown)
            .setText("Provinsi")

        requireView().findViewById<View>(R.id.kota)
            .findViewById<TextView>(R.id.text_dropdown)
            .setText("Kota")

        requireView().findViewById<View>(R.id.kecamatan)
            .findViewById<TextView>(R.id.text_dropdown)
            .setText("Kecamatan")

        requireView().findViewById<View>(R.id.kelurahan)
            .findViewById<TextView>(R.id.text_dropdown)
            .setText("Kelurahan")


        requireView().findViewById<TextView>(R.id.text_title_rt)
            .setText("RT")
        // RT accepts digits only, at most 3 characters; RW below uses the same limits.
        requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.apply {
            hint = "000"
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(3))
        }
        requireView().findViewById<TextView>(R.id.text_title_rw)
            .setText("RW")
        requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.apply {
            hint = "000"
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(3))
        }
        requireView().findViewById<TextView>(R.id.text_title_kodepos)
            .setText("Kode Pos")
        requireView().findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.apply {
            hint = "00000"
            inputType = InputType.TYPE_CLASS_NUMBER
            // Postal code is digits only, at most 5 characters.
            filters = arrayOf(InputFilter.LengthFilter(5))
        }
        // Seeds position 0 of every list with the placeholder before any data arrives, so a
        // spinner's first reported selection finds an entry at index 0. The observers later clear
        // the lists and re-add it, so each list keeps exactly one placeholder.
        mutableList.add("-Pilih Salah Satu-")
        mutableListCity.add("-Pilih Salah Satu-")
        idprovinsi.add("-Pilih Salah Satu-")
        idCity.add("-Pilih Salah Satu-")
        mutableListKelurahan.add("-Pilih Salah Satu-")
        mutableListKecamatan.add("-Pilih Salah Satu-")
        idkelurahan.add("-Pilih Salah Satu-")
        idkecamatan.add("-Pilih Salah Satu-")

        // kalau data cust_detail kosong, ambil dari verifData
        val data = args.userData
        val custData = data.data.cust_detail

        // takeUnless turns null or "" into null, so the elvis falls back to the activity's
        // verifData. Example: kode_pos "" with verifData.kodePos "40123" fills the field with
        // "40123".
        val kodepos = custData.kode_pos.takeUnless { it.isNullOrEmpty() } ?: act.verifData.kodePos
        println("KODEPOS= $kodepos")

        requireView().findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.setText(kodepos)
        println("KODEPOSX= " + requireView().findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.text)

        val rw = custData.rw.takeUnless { it.isNullOrEmpty() } ?: act.verifData.rw
        println("RW= $rw")
        requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.setText(rw)
        println("RTX= " + requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.text)

        val rt = custData.rt.takeUnless { it.isNullOrEmpty() } ?: act.verifData.rt
        println("RT= $rt")
        requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.setText(rt)
        println("RTX= " + requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.text)

        val alamatSekarang = custData.alamat_sekarang.takeUnless { it.isNullOrEmpty() } ?: act.verifData.alamatSekarang
        println("AlamatS= $alamatSekarang")
        requireView().findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.setText(
            alamatSekarang
        )
        println("AlamatSX= " + requireView().findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.text)

        val alamat = custData.alamat.takeUnless { it.isNullOrEmpty() } ?: act.verifData.alamat
        println("Alamat= $alamat")
        requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.setText(alamat)
        println("AlamatX= " + requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.text)

        // Starts the cascade: provinces arrive in the getProvinsi observer, which reselects the
        // saved province and can trigger the city fetch.
        viewModel.fetchProvinsi("ID")
        // Sends the original userData on with validasi, so the next form gets the same argument
        // this one received.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btn_save).setOnClickListener {
            validasi(data)
        }
    }

    /**
     * Picks the saved province id, taking verifData's value when cust_detail has none, and moves
     * the spinner to it. If the id is missing from the list, indexOfFirst gives -1 and the spinner
     * shows position 0, while idprovinsiValue still holds the saved id.
     */
    private fun showSelectedProvince() {
        var provinsi: String? = args.userData.data.cust_detail.provinsi
        if (provinsi == null) provinsi = act.verifData.provinsi
        var provinsiIndex = 0
        // An empty saved value leaves provinsiIndex at 0, so the placeholder is selected and
        // idprovinsiValue is left as it was.
        if (provinsi.isNotEmpty()) {
            provinsiIndex = idprovinsi.indexOfFirst { it == provinsi }
            idprovinsiValue = provinsi
        } //if you don t find
        requireView().findViewById<View>(R.id.provinsi).findViewById<Spinner>(
            R.id.dropdown_value_vertical
        ).setSelection(if (provinsiIndex != -1) provinsiIndex else 0)
    }

    /**
     * Same lookup for the city. A saved city that is not found sets idCityValue to idCity[0], the
     * placeholder, so validasi flags the city until the user picks one.
     */
    private fun showSelectedCity() {
        var kota: String? = args.userData.data.cust_detail.kota
        if (kota == null) kota = act.verifData.kota
        var kotaIndex = 0
        if (kota.isNotEmpty()) {
            kotaIndex = idCity.indexOfFirst { it == kota }
            idCityValue = if (kotaIndex != -1) kota else idCity[0]
        } //if you don t find
        requireView().findViewById<View>(R.id.kota).findViewById<Spinner>(
            R.id.dropdown_value_vertical
        ).setSelection(if (kotaIndex != -1) kotaIndex else 0)
    }

    /**
     * Matches the saved kecamatan against the freshly loaded ids. Example: with idkecamatan
     * ["-Pilih Salah Satu-", "A", "B"] and saved "B", kecId is 2; with saved "C" it is -1, and the
     * spinner is set to 0.
     */
    private fun showSelectedDistrict() {
        var kecamatan: String? = args.userData.data.cust_detail.kecamatan
        if (kecamatan == null) kecamatan = act.verifData.kecamatan
        var kecId = 0
        if (kecamatan.isNotEmpty()) {
            kecId = idkecamatan.indexOfFirst { it == kecamatan }
            idkecamatanValue = if (kecId != -1) kecamatan else idkecamatan[0]
        } //if you don t find
        requireView().findViewById<View>(R.id.kecamatan).findViewById<Spinner>(
            R.id.dropdown_value_vertical
        ).setSelection(if (kecId != -1) kecId else 0)
    }

    /**
     * Last level; a match here only updates idkelurahanValue and the spinner, and fetches nothing.
     */
    private fun showSelectedVillage() {
        var kelurahan: String? = args.userData.data.cust_detail.kelurahan
        if (kelurahan == null) kelurahan = act.verifData.kelurahan
        var kelId = 0
        if (kelurahan.isNotEmpty()) {
            kelId = idkelurahan.indexOfFirst { it == kelurahan }
            idkelurahanValue = if (kelId != -1) kelurahan else idkelurahan[0]
        } //if you don t find
        requireView().findViewById<View>(R.id.kelurahan).findViewById<Spinner>(
            R.id.dropdown_value_vertical
        ).setSelection(if (kelId != -1) kelId else 0)
    }

    /**
     * Runs all nine checks without stopping early, so every missing field shows its error at once.
     * Only when all nine pass does it write to the activity, save and move on.
     */
    private fun validasi(data: ResponseDataLender) {
        /**
         * 1. Alamat sesuai ktp
         * 2. Alamat Domisili
         * 3. Provinsi
         * 4. Kota
         * 5. Kecamatan
         * 6. Kelurahan
         * 7.rt
         * 8. Rw
         * 9. kodepos
         */
        var cekAlamat = false
        var cekAlamatDomisili = false
        var cekprovinsi = false
        var cekKota = false
        var cekKecamatan = false
        var cekKelurahan = false
        var cekRT = false
        var cekRW = false
        var cekKodePos = false

        // isNullOrEmpty also covers a null editText, which is treated as missing input.
        if (this.requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.text.isNullOrEmpty()) {
            this.requireView().findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.error =
                "Alamat harus diisi"
        } else {
            cekAlamat = true
        }

        if (this.requireView().findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.text.isNullOrEmpty()) {
            this.requireView().findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.error =
                "Alamat harus diisi"
        } else {
            cekAlamatDomisili = true
        }

        // Dropdowns are judged by the stored id value, not by what the spinner shows, so a saved
        // id that is absent from the list still counts as chosen.
        if (idprovinsiValue == "-Pilih Salah Satu-") {
            // The error is set on the alert_dropdown TextView inside the included dropdown layout,
            // because a Spinner has no error field.
            requireView().findViewById<View>(R.id.provinsi)
                .findViewById<TextView>(R.id.alert_dropdown)
                .error = "Silahkan pilih provinsi"
        } else {
            cekprovinsi = true
        }

        if (idCityValue == "-Pilih Salah Satu-") {
            requireView().findViewById<View>(R.id.kota)
                .findViewById<TextView>(R.id.alert_dropdown)
                .error = "Silahkan pilih kota"
        } else {
            cekKota = true
        }
        if (idkecamatanValue == "-Pilih Salah Satu-") {
            requireView().findViewById<View>(R.id.kecamatan)
                .findViewById<TextView>(R.id.alert_dropdown)
                .error = "Silahkan pilih kecamatan"
        } else {
            cekKecamatan = true
        }
        if (idkelurahanValue == "-Pilih Salah Satu-") {
            requireView().findViewById<View>(R.id.kelurahan)
                .findViewById<TextView>(R.id.alert_dropdown)
                .error = "Silahkan pilih kelurahan"
        } else {
            cekKelurahan = true
        }

        if (this.requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.text.isNullOrEmpty()) {
            this.requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.error =
                "RT harus diisi"
        } else {
            cekRT = true
        }
        if (this.requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.text.isNullOrEmpty()) {
            this.requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.error =
                "RW harus diisi"
        } else {
            cekRW = true
        }
        if (this.requireView().findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.text.isNullOrEmpty()) {
            this.requireView().findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.error =
                "Kode Pos harus diisi"
        } else {
            cekKodePos = true
        }
        // Read before the pass check; they are only used inside it.
        val rtTxt =
            requireView().findViewById<TextInputLayout>(R.id.textbox_rt).editText?.text.toString()
        val rwTxt =
            requireView().findViewById<TextInputLayout>(R.id.textbox_rw).editText?.text.toString()
        if (cekAlamat && cekAlamatDomisili && cekprovinsi && cekKota && cekKecamatan && cekKelurahan && cekRT && cekRW && cekKodePos) {
            // The activity's verifData is also the fallback source in setupView, so values written
            // here are what the form shows when cust_detail fields are empty.
            val verifData = act.verifData
            verifData.apply {
                // Text values are read through the activity's view tree, while the dropdown values
                // come from the stored ids, not from the spinner labels.
                alamat =
                    act.findViewById<TextInputLayout>(R.id.textbox_alamat).editText?.text.toString()
                alamatSekarang =
                    act.findViewById<TextInputLayout>(R.id.textbox_alamat_domisili).editText?.text.toString()
                provinsi = idprovinsiValue
                kota = idCityValue
                kodePos = act.findViewById<TextInputLayout>(R.id.textbox_kodepos).editText?.text.toString()
                kecamatan = idkecamatanValue
                kelurahan = idkelurahanValue
                rt = rtTxt
                rw = rwTxt
            }
            // Runs only after every verifData field has been assigned, and before navigation
            // leaves this screen.
            act.createSaveState()
            findNavController().navigate(
                FormTempatTinggalFragmentDirections.toFormPekerjaan(data)
            )
        }
    }
}
