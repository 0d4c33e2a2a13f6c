/*
 * Runs the individual borrower verification form: it prefills and locks identity fields from the
 * borrower profile, loads provinces and their cities, lets the user photograph four documents with
 * the camera app, and posts everything as multipart parts through BorrowerViewModel. onViewCreated
 * wires every field and listener; the save button turns dropdown labels into server codes and
 * hands them to validator, which marks each missing input and submits only when every check
 * passes. The photo flow shares mImageFileLocation: captureImage or createImageFile sets it just
 * before the camera launches, and onActivityResult reads it to build the image body for the
 * matching request code. A document counts as uploaded once its label reads Ready, so photos must
 * be taken before saving; the profile, province and save steps call isconnected first and show a
 * toast instead when it returns false.
 */
package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Logger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * KodeinAware lets the injected factory be looked up from the nearest Kodein container reachable
 * through the fragment's context; the view model built from it is the fragment's only link to the
 * network layer.
 */
class BorrowerVerificationIndividu : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    /**
     * Resolved lazily on first access, which happens in onCreateView, so the Kodein container must
     * be reachable from the fragment's context by that point.
     */
    private val viewModelFactory : BorrowerViewModelFactory by instance()

    /**
     * Written by isconnected on each call and read only there; they hold the last lookup and carry
     * no state between calls that matters to other methods.
     */
    var info: NetworkInfo? = null
    var connectivity: ConnectivityManager? = null
    lateinit var viewModel: BorrowerViewModel
    private var btnCapturePicture: Button? = null
    /**
     * Set by the two radio listeners: 0 until the user taps one, 1 for the first button and 2 for
     * the second. validator reads it to decide whether a choice is missing and whether the
     * LanviraID field must be filled.
     */
    var pry_id: Int = 0
    /**
     * Captured once when the fragment object is built. The date picker opens on this moment and
     * uses it as the latest date that can be picked.
     */
    val cal: Calendar = Calendar.getInstance()
    /**
     * Start letter for the business-type code built on save; together with count it turns spinner
     * position n into the n-th letter of the alphabet.
     */
    val alphabet = 'A'
    /**
     * Reset to 1 by the save handler before each use, so whatever value it holds between clicks
     * has no effect.
     */
    var count = 1
    /**
     * Request code for the permission request made in makeRequest. It has the same value as
     * SELECT_FILE_KTP, but the two travel through different callbacks and do not meet.
     */
    private val REQUEST_RECORD_CODE = 1

    var sizeKTP: Boolean = false
    var sizeSelfie: Boolean = false
    var sizeSelfieKTP: Boolean = false
    var sizeKK: Boolean = false

    /**
     * Position 0 of every array here is the placeholder that validator treats as no choice. For
     * this array the save handler sends the selected position as text, so PNS goes as "1" and the
     * placeholder as "0"; reordering entries changes the codes sent.
     */
    val pekerjaan_dropdown = arrayOf(
            "-Pilih Salah Satu-",
            "PNS",
            "TNI/POLRI",
            "BUMN",
            "SWASTA",
            "WIRASWASTA",
            "Pelajar/Mahasiswa",
            "Lain-Lain",
            "Tidak Bekerja/Bukan Pelajar Mahasiswa"
    )

    /**
     * The save handler sends the position as the code, 1 for the first entry and 2 for the second,
     * and the prefill loop maps the server's numeric code back onto the same positions, so the
     * order here must follow the server's codes.
     */
    val jenis_kelamin_dropdown = arrayOf(
        "-Pilih Salah Satu-",
        "Laki-Laki",
        "Perempuan",
    )

    /**
     * Sent as a letter, not as text or position: position 1 becomes A, position 3 (Pertambangan
     * dan Penggalian) becomes C, and the last entry at position 21 becomes U. Inserting or
     * removing an entry shifts the letter of every entry after it.
     */
    val jenis_usaha_dropdown = arrayOf(
            "-Pilih Salah Satu-",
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
            "Bukan Lapangan Usaha Lainnya",
    )

    /**
     * The save handler maps each label to a fixed code by its text, not by position: Islam goes as
     * "1" although it sits at position 4. Renaming a label here without changing the mapping sends
     * the label text itself.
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
     * Labels are mapped on save by text to "1" through "7" in the order listed, which here happens
     * to equal each label's position.
     */
    val pendidikan_dropdown = arrayOf(
            "-Pilih Salah Satu-",
            "SD",
            "SMP",
            "SMA",
            "Diploma",
            "Sarjana",
            "Magister",
            "Doktor"
    )

    /**
     * Two-digit codes pair with these labels: Belum Menikah "00", Menikah "05", Cerai Hidup "10",
     * Cerai Mati "15". Prefill turns a server code into a position in this array and save turns
     * the label back into the code.
     */
    val status_pernikahan_dropdown = arrayOf(
            "-Pilih Salah Satu-",
            "Belum Menikah",
            "Menikah",
            "Cerai Hidup",
            "Cerai Mati"
    )

    /**
     * Mapped on save by text to "00", "05" and "10" for the first three choices; any other label
     * becomes "15".
     */
    val status_kepemilikan = arrayOf(
            "-Pilih Salah Satu-",
            "Sewa",
            "Pribadi Kredit",
            "Dengan Orang Tua",
            "Milik Pribadi"
    )

    /**
     * Each of these four is replaced in onActivityResult by a body wrapping the captured photo
     * file; validator sends whatever body each one holds at the moment of submission.
     */
    var imageKTP: RequestBody = RequestBody.create("".toMediaTypeOrNull(), File(""))
    var imageSelfie: RequestBody= RequestBody.create("".toMediaTypeOrNull(), File(""))
    var imageSelfieKTP: RequestBody = RequestBody.create("".toMediaTypeOrNull(), File(""))
    var imageKK: RequestBody= RequestBody.create("".toMediaTypeOrNull(), File(""))
    private var mediaPath: String? = null
    /**
     * Holds the path of the most recent photo handled in onActivityResult, whichever of the four
     * documents it was for.
     */
    private var postPath: String? = null
    private val PERMISSION_CODE = 1000
    private var mMediaUri: Uri? = null
    /**
     * Set only on the API 21-and-below capture branch and written to the saved state under
     * "file_uri".
     */
    private var fileUri: Uri? = null
    /**
     * The four SELECT_FILE codes are passed to startActivityForResult; onActivityResult compares
     * them to tell which document the returned photo belongs to and which label to mark.
     */
    companion object{
        private const val SELECT_FILE_KTP = 1
        private const val SELECT_FILE_SELFIE = 2
        private const val SELECT_FILE_SELFIE_KTP = 3
        private const val SELECT_FILE_KK = 4
        /**
         * Name of the subfolder that getOutputMediaFile creates under the shared Pictures
         * directory.
         */
        val IMAGE_DIRECTORY_NAME: String? = "Upload"
    }
    /**
     * Set by createImageFile, or from fileUri on API 21 and below, just before each camera launch
     * and read in onActivityResult. Only the
     * latest capture's path is kept.
     */
    private var mImageFileLocation = ""

    /**
     * Builds the view model and inflates the form layout; all field wiring waits for
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inside run the receiver is the activity, but the owner handed to ViewModelProvider is
        // the fragment itself, so this BorrowerViewModel instance is scoped to the fragment and a
        // new fragment instance gets its own.
        viewModel = activity.run {
            ViewModelProvider(
                    this@BorrowerVerificationIndividu,
                    viewModelFactory
            ).get(BorrowerViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_verifikasi_form_borrower_individu, container, false)
    }

    /**
     * Wires the whole form in one pass: prefill from the server, input types and titles, radio and
     * checkbox behaviour, date pickers, province and city loading, the fixed dropdowns, the camera
     * buttons, and the save button that leads to validator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//    ============================================ DATA INDIVIDU AKTIF  ===========================================
        var status_nikah_value = 0
        // These three live outside the observer below, so a later emission carrying an unknown
        // code keeps the previous emission's values instead of starting again from 0.
        var jenis_kelamin_value = 0
        var index_loop = 0

        // Without a connection nothing is fetched: the identity fields stay empty and editable and
        // only a toast appears.
        var isconnected = isconnected()
        if (isconnected){
            viewModel.fetchDataBorrower()
            // LiveData delivers only once viewLifecycleOwner is started, which is after
            // onViewCreated returns, so by the time this runs the spinner adapters set further
            // down are in place and setSelection and selectedItem work on them.
            viewModel.getDataBorrower.observe(viewLifecycleOwner) { result ->
//        TextInputEditText ----------------------------------
                for (a in 0..status_pernikahan_dropdown.size) {
                    // The loop runs a from 0 to 5 while the code stays the same on every pass.
                    // Example: "10" sets index_loop to 3, and when a reaches 3 status_nikah_value
                    // becomes 3, which is Cerai Hidup. A code outside the four leaves index_loop
                    // as it was, 0 on the first emission, so the placeholder stays selected.
                    when (result.data.custDetail.statusPernikahan) {
                        "00" -> index_loop = 1
                        "05" -> index_loop = 2
                        "10" -> index_loop = 3
                        "15" -> index_loop = 4
                    }
                    if (a == index_loop) {
                        status_nikah_value = a
                    }
                }
                val indexer_pekerja = jenis_kelamin_dropdown.size
                // indexer_pekerja is the size of the sex array, 3, so a runs from 0 to 3 and the
                // value becomes the position equal to the server's numeric code: "2" gives 2, the
                // second entry. A number outside that range leaves the value unchanged, and a
                // non-numeric code makes toInt throw.
                for (a in 0..indexer_pekerja) {
                    // The when has a single branch whose condition is the loop variable itself, so
                    // it matches on exactly one pass at most.
                    when (result.data.custDetail.jenisKelamin.toInt()) {
                        a -> jenis_kelamin_value = a
                    }
                }
                // The email comes from a second request; this inner observer writes it whenever
                // dashboard data arrives, separately from the profile data.
                viewModel.fetchDasboard()
                viewModel.dasboardBorrower.observe(viewLifecycleOwner) { result2 ->
                    view.findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text)
                        .setText(result2.data.customer.email)
                }
                // Phone, KTP number, name and birth date come straight from the profile and are
                // locked further down, so the user cannot change them here.
                view.findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text)
                    .setText(result.data.custDetail.nomorHp)
                view.findViewById<View>(R.id.noktp).findViewById<TextInputEditText>(R.id.input_text)
                    .setText(result.data.custDetail.noKtp)
                view.findViewById<View>(R.id.nama_lengkap).findViewById<TextInputEditText>(R.id.input_text)
                    .setText(result.data.custDetail.nama)

//        EditText ----------------------------------
                view.findViewById<View>(R.id.datebirth).findViewById<EditText>(R.id.input_date)
                    .setText(result.data.custDetail.tanggalLahir)

//        Dropdown ----------------------------------
                view.findViewById<View>(R.id.status_nikah)
                    .findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(status_nikah_value)
                view.findViewById<View>(R.id.jenis_kelamin)
                    .findViewById<Spinner>(R.id.dropdown_value_vertical).setSelection(jenis_kelamin_value)

//        EditText Dummy ----------------------------------
                val jk_dummy = view.findViewById<View>(R.id.jenis_kelamin2)
                    .findViewById<TextInputEditText>(R.id.input_text)
                // The marital and sex spinners are hidden after prefill, and read-only text copies
                // of their selected labels are shown instead. The hidden spinners still hold the
                // selection that the save handler reads, so these two values always come from the
                // prefill.
                jk_dummy.setText(
                    view.findViewById<View>(R.id.jenis_kelamin)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                )
                view.findViewById<View>(R.id.jenis_kelamin2)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
                view.findViewById<View>(R.id.jenis_kelamin2)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
                view.findViewById<View>(R.id.jenis_kelamin).visibility = View.GONE

                val sn_dummy = view.findViewById<View>(R.id.status_nikah2)
                    .findViewById<TextInputEditText>(R.id.input_text)
                sn_dummy.setText(
                    view.findViewById<View>(R.id.status_nikah)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                )
                view.findViewById<View>(R.id.status_nikah2)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
                view.findViewById<View>(R.id.status_nikah2)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
                view.findViewById<View>(R.id.status_nikah).visibility = View.GONE

//        ============================================ SET DATA DISABLED  ================================================

                view.findViewById<View>(R.id.noktp).findViewById<TextInputEditText>(R.id.input_text).isFocusable =
                    false
                // Each server-provided field gets both isFocusable and isEnabled set to false,
                // which keeps it from being focused, edited or opened by touch.
                view.findViewById<View>(R.id.noktp).findViewById<TextInputEditText>(R.id.input_text).isEnabled =
                    false
                view.findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).isFocusable =
                    false
                view.findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).isEnabled =
                    false
                view.findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
                view.findViewById<View>(R.id.nama_lengkap)
                    .findViewById<TextInputEditText>(R.id.input_text).isEnabled = false
                view.findViewById<View>(R.id.datebirth).findViewById<EditText>(R.id.input_date).isFocusable =
                    false
                view.findViewById<View>(R.id.datebirth).findViewById<EditText>(R.id.input_date).isEnabled =
                    false
                view.findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).isFocusable =
                    false
                view.findViewById<View>(R.id.email).findViewById<TextInputEditText>(R.id.input_text).isEnabled =
                    false
            }
        }
        else{Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()}

//        INPUTTYPE ----------------------------------
        view.findViewById<View>(R.id.kode_pos).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // setRawInputType only asks for a numeric keyboard; it installs no key listener, so these
        // fields do not by themselves reject non-digit text such as pasted characters.
        view.findViewById<View>(R.id.no_telp_rumah).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.nokk).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.noktp).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.jumlah_karyawan).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.jumlah_saudara).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)

//        INPUTFILTER ----------------------------------
        var limited_input = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        // KK and KTP numbers are capped at 16 characters while typing; validator checks only that
        // they are non-empty, not that they reach any length.
        view.findViewById<View>(R.id.nokk).findViewById<TextInputEditText>(R.id.input_text).setFilters(limited_input)
        view.findViewById<View>(R.id.noktp).findViewById<TextInputEditText>(R.id.input_text).setFilters(limited_input)

//        TEXT TITLE ----------------------------------
        view.findViewById<View>(R.id.email).findViewById<TextView>(R.id.text_title).text = "Email"
        view.findViewById<View>(R.id.nohp).findViewById<TextView>(R.id.text_title).text = "Nomor Handphone"
        view.findViewById<View>(R.id.noktp).findViewById<TextView>(R.id.text_title).text = "Nomor KTP"
        view.findViewById<View>(R.id.nama_lengkap).findViewById<TextView>(R.id.text_title).text = "Nama Lengkap (Sesuai KTP, Tanpa Gelar)"
        view.findViewById<View>(R.id.tempat_lahir).findViewById<TextView>(R.id.text_title).text = "Tempat Lahir"
        view.findViewById<View>(R.id.alamat_ktp).findViewById<TextView>(R.id.text_title).text = "Alamat KTP"
        view.findViewById<View>(R.id.alamat_sekarang).findViewById<TextView>(R.id.text_title).text = "Alamat Sekarang"
        view.findViewById<View>(R.id.kode_pos).findViewById<TextView>(R.id.text_title).text = "Kode Pos"
        view.findViewById<View>(R.id.no_telp_rumah).findViewById<TextView>(R.id.text_title).text = "Nomor Telepon Rumah"
        view.findViewById<View>(R.id.nokk).findViewById<TextView>(R.id.text_title).text = "Nomor Kartu Keluarga"
        view.findViewById<View>(R.id.nama_perusahaan).findViewById<TextView>(R.id.text_title).text = "Nama Perusahaan"
        view.findViewById<View>(R.id.nama_dagang).findViewById<TextView>(R.id.text_title).text = "Nama Dagang"
        view.findViewById<View>(R.id.alamat_usaha).findViewById<TextView>(R.id.text_title).text = "Alamat Usaha"
        view.findViewById<View>(R.id.jumlah_karyawan).findViewById<TextView>(R.id.text_title).text = "Jumlah Karyawan Usaha"
        view.findViewById<View>(R.id.nama_ayah).findViewById<TextView>(R.id.text_title).text = "Nama Ayah"
        view.findViewById<View>(R.id.nama_ibu).findViewById<TextView>(R.id.text_title).text = "Nama Ibu"
        view.findViewById<View>(R.id.jumlah_saudara).findViewById<TextView>(R.id.text_title).text = "Jumlah Saudara"
        view.findViewById<View>(R.id.nama_darurat).findViewById<TextView>(R.id.text_title).text = "Nama"
        view.findViewById<View>(R.id.nomor_darurat).findViewById<TextView>(R.id.text_title).text = "Nomor yang bisa dihubungi"
        // The emergency contact number also gets the numeric keyboard, set among the title
        // assignments.
        view.findViewById<View>(R.id.nomor_darurat).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        view.findViewById<View>(R.id.hubungan).findViewById<TextView>(R.id.text_title).text = "Hubungan"
        view.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).text = "Alamat sama dengan KTP"
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).text = "SIMPAN"

//        TEXT RADIO BUTTON ----------------------------------
        view.findViewById<TextView>(R.id.title_radio_button).text = "Apakah Anda memiliki LanviraID?"
        // The two buttons are reused with yes and no labels: radio_individu means the user has a
        // LanviraID (pry_id 1) and radio_usaha means none (pry_id 2).
        view.findViewById<RadioButton>(R.id.radio_individu).text = "Ada"
        view.findViewById<RadioButton>(R.id.radio_usaha).text = "Tidak"

//      SET LANVIRA ID EDIT TEXT  ----------------------------------
        view.findViewById<View>(R.id.lanviraID).findViewById<TextView>(R.id.text_title).text = "Lanvira Id"
        // Hidden until the first button is chosen; validator reads its text only when pry_id is 1.
        view.findViewById<View>(R.id.lanviraID).visibility = View.GONE

        // Both radio listeners apply the same rule, so tapping either one leaves pry_id and the
        // LanviraID field matching whichever button is checked.
        view.findViewById<RadioButton>(R.id.radio_individu).apply {
            // A click listener rather than a check-change listener, so only taps update pry_id;
            // checking a button from code would leave pry_id and the field's visibility unchanged.
            setOnClickListener(View.OnClickListener {
                if (view.findViewById<RadioButton>(R.id.radio_individu).isChecked) {
                    pry_id = 1
                    view.findViewById<View>(R.id.lanviraID).visibility = View.VISIBLE
                }
                if (view.findViewById<RadioButton>(R.id.radio_usaha).isChecked) {
                    pry_id = 2
                    view.findViewById<View>(R.id.lanviraID).visibility = View.GONE
                }
            })
        }

        view.findViewById<RadioButton>(R.id.radio_usaha).apply {
            setOnClickListener(View.OnClickListener {
                if (view.findViewById<RadioButton>(R.id.radio_individu).isChecked) {
                    pry_id = 1
                    view.findViewById<View>(R.id.lanviraID).visibility = View.VISIBLE
                }
                if (view.findViewById<RadioButton>(R.id.radio_usaha).isChecked) {
                    pry_id = 2
                    view.findViewById<View>(R.id.lanviraID).visibility = View.GONE
                }
            })
        }



        view.findViewById<View>(R.id.datebirth).findViewById<TextView>(R.id.text_title_date).text = "Tanggal Lahir"
        view.findViewById<View>(R.id.tanggal_menempati_rumah).findViewById<TextView>(R.id.text_title_date).text = "Tanggal Menempati Rumah"

        // tanggal_menempati_rumah
        view.findViewById<View>(R.id.tanggal_menempati_rumah).findViewById<EditText>(R.id.input_date).setOnClickListener(View.OnClickListener {
                v -> openDatePickerDialog(v) } )
        // Both date fields use the inner id input_date, which is the id openDatePickerDialog tests
        // before writing, so the picked date goes into whichever field was tapped.
        view.findViewById<View>(R.id.datebirth).findViewById<EditText>(R.id.input_date).setOnClickListener(View.OnClickListener {
                v -> openDatePickerDialog(v) } )

        // The date2 icon is drawn at the right end of each date field; taps anywhere on the field
        // are handled by the click listeners above.
        view.findViewById<View>(R.id.tanggal_menempati_rumah).findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.date2), null)
        view.findViewById<View>(R.id.datebirth).findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.date2), null)

        // Handle Event Check Box
        var boxvalue = false
        // Checking copies the KTP address once into the current-address field and makes it
        // unfocusable; later edits to the KTP address are not followed. Unchecking clears the
        // field and calls setFocusableInTouchMode(true), which also turns focusable back on.
        // boxvalue is captured by the save handler and sent as same_alamat, "true" or "false".
        view.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).setOnCheckedChangeListener { compoundButton, b ->
            if(view.findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).isChecked){
                boxvalue = b // True
                view.findViewById<View>(R.id.alamat_sekarang).findViewById<TextInputEditText>(R.id.input_text).setText(view.findViewById<View>(R.id.alamat_ktp).findViewById<TextInputEditText>(R.id.input_text).text)
                view.findViewById<View>(R.id.alamat_sekarang).findViewById<TextInputEditText>(R.id.input_text).isFocusable = false
            }
            else{
                boxvalue = false
                view.findViewById<View>(R.id.alamat_sekarang).findViewById<TextInputEditText>(R.id.input_text).isFocusableInTouchMode = true
                view.findViewById<View>(R.id.alamat_sekarang).findViewById<TextInputEditText>(R.id.input_text).setText("")
            }
        }

        // View Title Dropdown
        view.findViewById<View>(R.id.jenis_kelamin2).findViewById<TextView>(R.id.text_title).text = "Jenis Kelamin"
        view.findViewById<View>(R.id.jenis_kelamin).findViewById<TextView>(R.id.text_dropdown).text = "Jenis Kelamin"
        view.findViewById<View>(R.id.provinsi).findViewById<TextView>(R.id.text_dropdown).text = "Provinsi"
        view.findViewById<View>(R.id.kota).findViewById<TextView>(R.id.text_dropdown).text = "Kota"
        view.findViewById<View>(R.id.agama).findViewById<TextView>(R.id.text_dropdown).text = "Agama"
        view.findViewById<View>(R.id.pendidikan).findViewById<TextView>(R.id.text_dropdown).text = "Pendidikan"
        view.findViewById<View>(R.id.status_nikah).findViewById<TextView>(R.id.text_dropdown).text = "Status Pernikahan"
        view.findViewById<View>(R.id.status_nikah2).findViewById<TextView>(R.id.text_title).text = "Status Pernikahan"
        view.findViewById<View>(R.id.status_kepemilikan_rumah).findViewById<TextView>(R.id.text_dropdown).text = "Status Kepemilikan Rumah"
        view.findViewById<View>(R.id.pekerjaan).findViewById<TextView>(R.id.text_dropdown).text = "Pekerjaan"
        view.findViewById<View>(R.id.jenis_usaha).findViewById<TextView>(R.id.text_dropdown).text = "Jenis Usaha"

        // View Upload Component
        view.findViewById<View>(R.id.upload_ktp).findViewById<TextView>(R.id.text_title).text = "Unggah Foto KTP \n (JPG, JPEG, PNG Max 5MB)"
        view.findViewById<View>(R.id.upload_selfie).findViewById<TextView>(R.id.text_title).text = "Unggah Selfie Tanpa KTP \n (JPG, JPEG, PNG Max 5MB)"
        view.findViewById<View>(R.id.upload_selfie_ktp).findViewById<TextView>(R.id.text_title).text = "Unggah Selfie dengan KTP \n (JPG, JPEG, PNG Max 5MB)"
        view.findViewById<View>(R.id.upload_kk).findViewById<TextView>(R.id.text_title).text = "Unggah Foto Kartu Keluarga \n (JPG, JPEG, PNG Max 5MB)"

        // Connectivity is checked again here, so the province list can load even when the prefill
        // above was skipped, and the reverse.
        isconnected = isconnected()
        if(isconnected){
            viewModel.fetchProvinsi("ID")
            // Two lists are filled in step: provinsi_dropdown holds names for the spinner and
            // value_prov holds ids at the same index, both starting with the placeholder, so
            // spinner position i maps to value_prov[i]. Example: a first province named P with
            // value V sits at position 1 in both lists.
            viewModel.getProvinsi.observe(viewLifecycleOwner, { response ->
                val provinsi_dropdown: MutableList<String> = ArrayList()
                var city_dropdown: MutableList<String> = ArrayList()
                val value_prov: MutableList<String?> = ArrayList()
                provinsi_dropdown.add("-Pilih Salah Satu-")
                city_dropdown.add("-Pilih Salah Satu-")
                value_prov.add("-Pilih Salah Satu-")

                for (data in response.data) {
                    provinsi_dropdown.add(data.name)
                    value_prov.add(data.value)
                }
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, provinsi_dropdown)
                    .also { arrayAdapter ->
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    view.findViewById<View>(R.id.provinsi)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapter
                    view.findViewById<View>(R.id.provinsi).findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener = object :
                        AdapterView.OnItemSelectedListener {
                        // Runs for every selection, position 0 included, where value_prov[0] is
                        // the placeholder text and is what fetchCity then receives.
                        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                            // Load the cities of the selected province into the city dropdown
                            viewModel.fetchCity(value_prov[i].toString())
                            // The city spinner gets a new adapter for the chosen province, so any
                            // earlier city selection returns to the placeholder. The observer
                            // of an earlier pick is replaced.
                            viewModel.getCity.removeObservers(viewLifecycleOwner)
                            // requireView is used because this callback's own view parameter
                            // shadows the outer view. The city list is rebuilt from scratch with
                            // the placeholder first on each response.
                            viewModel.getCity.observe(viewLifecycleOwner, { response ->
                                city_dropdown = ArrayList()
                                city_dropdown.add("-Pilih Salah Satu-")
                                for (data in response.data) {
                                    city_dropdown.add(data.name)
                                }
                                val adapter_city = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, city_dropdown)
                                adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                requireView().findViewById<View>(R.id.kota)
                                    .findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_city
                            })
                        }
                        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                    }
                }
            })
        }
        else{Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()}

        // These fixed adapters show the arrays declared at the top in order, so a spinner position
        // equals the array index that the save mappings and prefill rely on.
        val adapter_jeniskelamin = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, jenis_kelamin_dropdown)
        adapter_jeniskelamin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.jenis_kelamin).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_jeniskelamin

        val adapter_agama = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, agama_dropdown)
        adapter_agama.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.agama).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_agama

        val adapter_pendidikan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, pendidikan_dropdown)
        adapter_pendidikan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.pendidikan).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_pendidikan

        val adapter_status_pernikahan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, status_pernikahan_dropdown)
        adapter_status_pernikahan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.status_nikah).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_status_pernikahan

        val adapter_status_kepemilikan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, status_kepemilikan)
        adapter_status_kepemilikan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.status_kepemilikan_rumah).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_status_kepemilikan

        val adapter_pekerjaan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, pekerjaan_dropdown)
        adapter_pekerjaan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.pekerjaan).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_pekerjaan

        val adapter_usaha = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, jenis_usaha_dropdown)
        adapter_usaha.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<View>(R.id.jenis_usaha).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter_usaha


        // Take Picture from Camera
        view.findViewById<View>(R.id.upload_ktp).findViewById<Button>(R.id.openfile).setOnClickListener(View.OnClickListener {
                // Only the KTP button calls setpermission. It either shows a dialog or starts a
                // request and returns at once, and captureImage runs in the same click without
                // waiting for the answer.
                setpermission()
                // Each upload button passes its own request code, which is how onActivityResult
                // knows which image body and which label to update.
                captureImage(SELECT_FILE_KTP)
            })
        view.findViewById<View>(R.id.upload_selfie).findViewById<Button>(R.id.openfile).setOnClickListener(View.OnClickListener {
            captureImage(SELECT_FILE_SELFIE)
        })
        view.findViewById<View>(R.id.upload_selfie_ktp).findViewById<Button>(R.id.openfile).setOnClickListener(View.OnClickListener {
            captureImage(SELECT_FILE_SELFIE_KTP)
        })
        view.findViewById<View>(R.id.upload_kk).findViewById<Button>(R.id.openfile).setOnClickListener(View.OnClickListener {
            captureImage(SELECT_FILE_KK)
        })


//        Button Functions ----------------------------------
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).setOnClickListener(View.OnClickListener {

            // The save flow checks connectivity, turns each dropdown's visible label into the code
            // the server expects, then hands the results to validator, which flags missing input
            // and posts only when all checks pass.
            isconnected = isconnected()
            if (isconnected){
                // Province and city labels are read first and swapped for their ids below when a
                // name matches.
                var value_provinsi = view.findViewById<View>(R.id.provinsi)
                    .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                var value_kota = view.findViewById<View>(R.id.kota)
                    .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                // Each province and city label is matched against the list the screen loaded to get
                // the id sent as id_provinsi and id_kabupaten. A label with no match, such as the
                // placeholder, stays as the label text.
                run {
                    // Replace the selected province name with its id
                    for (data in viewModel.getProvinsi.value?.data.orEmpty()) {
                        // The loop does not stop at the first match, so if two entries share a
                        // name the last one's id is used.
                        if (data.name == value_provinsi) {
                            value_provinsi = data.value
                        }
                    }
                    // getCity holds the list from the latest city response, which is the list the
                    // city spinner was last filled from.
                    viewModel.getCity.value?.let { city ->
                        // Replace the selected city name with its id
                        for (data in city.data) {
                            if (data.name == value_kota) {
                                value_kota = data.value
                            }
                        }
                    }

                    // Sends the position as text: "0" for the placeholder, which validator
                    // rejects, otherwise "1" or "2".
                    val jenis_kel = view.findViewById<View>(R.id.jenis_kelamin).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition.toString()

                    // This local shadows the class array of the same name inside this block; the
                    // when then swaps the label for its code.
                    var agama_dropdown = view.findViewById<View>(R.id.agama).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                    // The placeholder and any unlisted label pass through unchanged, so validator
                    // can still spot the placeholder text.
                    when(agama_dropdown) {
                    "Kristen Protestan" -> agama_dropdown = "2"
                    "Katolik" -> agama_dropdown = "3"
                    "Buddha" -> agama_dropdown = "4"
                    "Islam" -> agama_dropdown = "1"
                    "Hindu" -> agama_dropdown = "5"
                    "Konghucu" -> agama_dropdown = "6"
                    }

                    var pendidikan_dropdown = view.findViewById<View>(R.id.pendidikan).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                    // Example: Diploma becomes "4". The placeholder is left as text for validator
                    // to reject.
                    when(pendidikan_dropdown) {
                    "SD" -> pendidikan_dropdown = "1"
                    "SMP" -> pendidikan_dropdown = "2"
                    "SMA" -> pendidikan_dropdown = "3"
                    "Diploma" -> pendidikan_dropdown = "4"
                    "Sarjana" -> pendidikan_dropdown = "5"
                    "Magister" -> pendidikan_dropdown = "6"
                    "Doktor" -> pendidikan_dropdown = "7"
                    }

                    val status_nikah = view.findViewById<View>(R.id.status_nikah)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                    // Cerai Mati and any other text, the placeholder included, fall through to
                    // "15".
                    val status_nikah_dropdown = when(status_nikah) {
                        "Belum Menikah" -> "00"
                        "Menikah" -> "05"
                        "Cerai Hidup" -> "10"
                        else -> "15"
                    }

                    val status_kepemilikan = view.findViewById<View>(R.id.status_kepemilikan_rumah)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                    // Same pattern: Dengan Orang Tua becomes "10", and every label not listed
                    // before else becomes "15".
                    val status_kepemilikan_dropdown = when(status_kepemilikan) {
                        "Sewa" -> "00"
                        "Pribadi Kredit" -> "05"
                        "Dengan Orang Tua" -> "10"
                        else -> "15"
                    }

                    // Position as text, so validator's "0" check is what catches the placeholder
                    // here; this local shadows the class array of the same name.
                    val pekerjaan_dropdown = view.findViewById<View>(R.id.pekerjaan).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition.toString()

                    var jenis_usaha_dropdown = view.findViewById<View>(R.id.jenis_usaha)
                        .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
                    // Position 0 keeps the placeholder text so validator flags it.
                    if (view.findViewById<View>(R.id.jenis_usaha)
                            .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition == 0) {
                        jenis_usaha_dropdown = "-Pilih Salah Satu-"
                    } else {
                        // Position 1 maps to 'A', position 2 to 'B', and so on
                        count = 1
                        // Example: position 2 (Perikanan). count is 1 at A and 2 at B, so
                        // jenis_usaha_dropdown becomes "B". The loop runs through all 26 letters
                        // without stopping, which covers all 21 non-placeholder entries.
                        for (letter in alphabet..'Z') {
                            if (view.findViewById<View>(R.id.jenis_usaha)
                                    .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItemPosition == count) {
                                jenis_usaha_dropdown = letter.toString()
                            }
                            count++
                        }
                    }
                    // Only dropdown results, the checkbox value and the four size flags travel as
                    // arguments; validator reads the text fields and photo labels straight from
                    // the view.
                    validator(jenis_kel, agama_dropdown, pendidikan_dropdown, status_nikah_dropdown, value_provinsi,
                        value_kota, status_kepemilikan_dropdown,
                        pekerjaan_dropdown, jenis_usaha_dropdown, boxvalue, sizeKK, sizeKTP, sizeSelfie, sizeSelfieKTP   )
                }
            }
            else{ Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show() }

        })


    }

//    FILE LOGIC =====================================================================================
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Each block runs only for a confirmed capture. The photo location comes not from data but
        // from mImageFileLocation, set just before the camera launched, so it belongs to the most
        // recent capture. Example: the KTP button launches with code 1; returning OK builds
        // imageKTP from that file and marks the KTP label Ready.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE_KTP){
            postPath = mImageFileLocation
            val file = File(postPath)
            System.out.println("file " + file)
            // The body refers to the file on disk and OkHttp reads it when the request is written,
            // so the file has to stay in place until the upload runs.
            imageKTP = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            // This label's text is the only thing validator checks for this document; it stays
            // Ready until the view is rebuilt.
            view?.findViewById<View>(R.id.upload_ktp)?.findViewById<TextView>(R.id.image_name)?.text = "Ready"
        }

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE_SELFIE){
            postPath = mImageFileLocation
            val file = File(postPath)
            System.out.println("file " + file)
            imageSelfie = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            view?.findViewById<View>(R.id.upload_selfie)?.findViewById<TextView>(R.id.image_name)?.text = "Ready"
        }

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE_SELFIE_KTP){
            postPath = mImageFileLocation
            val file = File(postPath)
            System.out.println("file " + file)
            imageSelfieKTP = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            view?.findViewById<View>(R.id.upload_selfie_ktp)?.findViewById<TextView>(R.id.image_name)?.text = "Ready"
        }

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE_KK){
            postPath = mImageFileLocation
            val file = File(postPath)
            System.out.println("file " + file)
            imageKK = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            view?.findViewById<View>(R.id.upload_kk)?.findViewById<TextView>(R.id.image_name)?.text = "Ready"
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Opens a picker on the date in cal and writes the choice into v as day/month/year without
     * zero padding. The picker's month counts from 0, hence the +1. Example: day 7 with month
     * index 0 gives 7/1/ followed by the year.
     */
    public fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
              val  datemonthYear = dayOfMonth.toString() + "/" + (month + 1) + "/" + year
                // v must be the inner EditText with id input_date; a view with any other id gets
                // no text.
                when (v.id) {
                    R.id.input_date -> {
                        (v as EditText).setText(datemonthYear)
                    }
                }
            }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]
        )
        // Dates after the moment cal was created cannot be picked.
        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

//    VALIDATION FORM NUMBER 1 =====================================================================
    private fun validator(
        jenis_kel: String,
        agama_value: String,
        pendidikan_value: String,
        status_nikah: String,
        provinsi_value: String,
        kota_value: String,
        status_kepemilikan: String,
        pekerjaan_value: String,
        jenis_usaha_value: String,
        box: Boolean,
        sizeKK: Boolean,
        sizeKTP: Boolean,
        sizeSelfie: Boolean,
        sizeSelfieKTP: Boolean
    ){
        // Every check runs, with no early return, so all missing fields are marked in one pass.
        // Despite their names, the *_empty flags are true when a field is filled or chosen. Text
        // fields show the error on the EditText itself; dropdowns and uploads write into a
        // separate alert TextView, cleared when the check passes. The request is built and sent
        // only when all thirty flags are true.
        println("masuk1")
        val isconnected = isconnected()
        if (isconnected){

            // view is nullable in a fragment, so every lookup uses safe calls; a missing view
            // yields null text, which isNullOrEmpty treats as empty.
            val tempat_lahir = view?.findViewById<View>(R.id.tempat_lahir)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val tempat_lahir_empty: Boolean
            // Only presence is checked, not content: a single space passes.
            if (!tempat_lahir.isNullOrEmpty()) tempat_lahir_empty = true
            else {
                tempat_lahir_empty = false
                view?.findViewById<View>(R.id.tempat_lahir)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Tempat Lahir harus diisi"
            }

            val agama_value_empty: Boolean
            // The dropdown checks compare with the placeholder text, which the save handler leaves
            // unmapped for agama and pendidikan.
            if (agama_value.equals("-Pilih Salah Satu-")) {
                agama_value_empty = false
                view?.findViewById<View>(R.id.agama)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Agama harus diisi"
            }
            else {
                agama_value_empty = true
                view?.findViewById<View>(R.id.agama)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val pendidikan_empty: Boolean
            if (pendidikan_value == "-Pilih Salah Satu-") {
                pendidikan_empty = false
                view?.findViewById<View>(R.id.pendidikan)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Pendidikan harus diisi"
            }
            else {
                pendidikan_empty = true
                view?.findViewById<View>(R.id.pendidikan)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val alamat_ktp = view?.findViewById<View>(R.id.alamat_ktp)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val alamat_ktp_empty: Boolean
            if (alamat_ktp.isNullOrEmpty()) {
                alamat_ktp_empty = false
                view?.findViewById<View>(R.id.alamat_ktp)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Alamat KTP harus diisi"
            }
            else {
                alamat_ktp_empty = true
            }

            val alamat_sekarang = view?.findViewById<View>(R.id.alamat_sekarang)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val alamat_sekarang_empty: Boolean
            // When the same-address box is checked this field already holds the copied KTP
            // address, so it passes if the KTP address was non-empty when the box was ticked.
            if (alamat_sekarang.isNullOrEmpty()) {
                alamat_sekarang_empty = false
                view?.findViewById<View>(R.id.alamat_sekarang)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Alamat Sekarang harus diisi"
            }
            else {
                alamat_sekarang_empty = true
            }


            // provinsi_value is the province id when a name matched, otherwise the label; only the
            // exact placeholder text fails.
            val provinsi_empty: Boolean
            if (provinsi_value == "-Pilih Salah Satu-") {
                provinsi_empty = false
                view?.findViewById<View>(R.id.provinsi)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Provinsi harus diisi"
            }
            else {
                provinsi_empty = true
                view?.findViewById<View>(R.id.provinsi)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val kota_empty: Boolean
            if (kota_value == "-Pilih Salah Satu-") {
                kota_empty = false
                view?.findViewById<View>(R.id.kota)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Kota harus diisi"
            }
            else {
                kota_empty = true
                view?.findViewById<View>(R.id.kota)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val kode_pos = view?.findViewById<View>(R.id.kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val kode_pos_empty: Boolean
            if (kode_pos.isNullOrEmpty()) {
                kode_pos_empty = false
                view?.findViewById<View>(R.id.kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Kode Pos harus diisi"
            }
            else {
                kode_pos_empty = true
            }

            val tanggal_menempati_rumah = view?.findViewById<View>(R.id.tanggal_menempati_rumah)?.findViewById<EditText>(R.id.input_date)?.text
            val tanggal_menempati_rumah_empty: Boolean
            // The date fields are plain EditTexts filled by the picker; any non-empty text passes.
            if (tanggal_menempati_rumah.isNullOrEmpty()) {
                tanggal_menempati_rumah_empty = false
                view?.findViewById<View>(R.id.tanggal_menempati_rumah)?.findViewById<EditText>(R.id.input_date)?.error = "Tanggal Menempati Rumah harus diisi"
            }
            else {
                tanggal_menempati_rumah_empty = true
            }

            val status_kepemilikan_empty: Boolean
            if (status_kepemilikan == "-Pilih Salah Satu-") {
                status_kepemilikan_empty = false
                view?.findViewById<View>(R.id.status_kepemilikan_rumah)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Status Kepemilikan Rumah harus diisi"
            }
            else {
                status_kepemilikan_empty = true
                view?.findViewById<View>(R.id.status_kepemilikan_rumah)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val no_telp_rumah = view?.findViewById<View>(R.id.no_telp_rumah)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val no_telp_rumah_empty: Boolean
            if (no_telp_rumah.isNullOrEmpty()) {
                no_telp_rumah_empty = false
                view?.findViewById<View>(R.id.no_telp_rumah)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nomor Telepon Rumah harus diisi"
            }
            else {
                no_telp_rumah_empty = true
            }

            val nokk = view?.findViewById<View>(R.id.nokk)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nokk_empty: Boolean
            if (nokk.isNullOrEmpty()) {
                nokk_empty = false
                view?.findViewById<View>(R.id.nokk)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nomor KK harus diisi"
            }
            else {
                nokk_empty = true
            }

            val pekerjaan_value_empty: Boolean
            // pekerjaan_value arrives as a position string, so "0" is the case that fires here;
            // the placeholder text comparison sits beside it.
            if (pekerjaan_value == "-Pilih Salah Satu-" || pekerjaan_value == "0") {
                pekerjaan_value_empty = false
                view?.findViewById<View>(R.id.pekerjaan)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Pekerjaan harus diisi"
            }
            else {
                pekerjaan_value_empty = true
                view?.findViewById<View>(R.id.pekerjaan)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val jenis_usaha_value_empty: Boolean
            if (jenis_usaha_value == "-Pilih Salah Satu-") {
                jenis_usaha_value_empty = false
                view?.findViewById<View>(R.id.jenis_usaha)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Jenis Usaha harus diisi"
            }
            else {
                jenis_usaha_value_empty = true
                view?.findViewById<View>(R.id.jenis_usaha)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

            val nama_perusahaan = view?.findViewById<View>(R.id.nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nama_perusahaan_empty: Boolean
            if (nama_perusahaan.isNullOrEmpty()) {
                nama_perusahaan_empty = false
                view?.findViewById<View>(R.id.nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nama Perusahaan harus diisi"
            }
            else {
                nama_perusahaan_empty = true
            }

            val nama_dagang = view?.findViewById<View>(R.id.nama_dagang)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nama_dagang_empty: Boolean
            if (nama_dagang.isNullOrEmpty()) {
                nama_dagang_empty = false
                view?.findViewById<View>(R.id.nama_dagang)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nama Dagang harus diisi"
            }
            else {
                nama_dagang_empty = true
            }

            val alamat_usaha = view?.findViewById<View>(R.id.alamat_usaha)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val alamat_usaha_empty: Boolean
            if (alamat_usaha.isNullOrEmpty()) {
                alamat_usaha_empty = false
                view?.findViewById<View>(R.id.alamat_usaha)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Alamat Usaha harus diisi"
            }
            else {
                alamat_usaha_empty = true
            }

            val jumlah_karyawan = view?.findViewById<View>(R.id.jumlah_karyawan)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val jumlah_karyawan_empty: Boolean
            if (jumlah_karyawan.isNullOrEmpty()) {
                jumlah_karyawan_empty = false
                view?.findViewById<View>(R.id.jumlah_karyawan)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Jumlah Karyawan harus diisi"
            }
            else {
                jumlah_karyawan_empty = true
            }

            val nama_ayah = view?.findViewById<View>(R.id.nama_ayah)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nama_ayah_empty: Boolean
            if (nama_ayah.isNullOrEmpty()) {
                nama_ayah_empty = false
                view?.findViewById<View>(R.id.nama_ayah)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nama Ayah harus diisi"
            }
            else {
                nama_ayah_empty = true
            }

            val nama_ibu = view?.findViewById<View>(R.id.nama_ibu)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nama_ibu_empty: Boolean
            if (nama_ibu.isNullOrEmpty()) {
                nama_ibu_empty = false
                view?.findViewById<View>(R.id.nama_ibu)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nama Ibu harus diisi"
            }
            else {
                nama_ibu_empty = true
            }

            val jumlah_saudara = view?.findViewById<View>(R.id.jumlah_saudara)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val jumlah_saudara_empty: Boolean
            if (jumlah_saudara.isNullOrEmpty()) {
                jumlah_saudara_empty = false
                view?.findViewById<View>(R.id.jumlah_saudara)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Jumlah Saudara harus diisi"
            }
            else {
                jumlah_saudara_empty = true
            }

            val jenis_kel_empty: Boolean
            // The hidden sex spinner is set only by prefill, so this check passes or fails on the
            // server's code rather than on user input.
            if (jenis_kel == "-Pilih Salah Satu-" || jenis_kel == "0") {
                jenis_kel_empty = false
                view?.findViewById<View>(R.id.jenis_kelamin)?.findViewById<TextView>(R.id.alert_dropdown)?.text = "Jenis Kelamin harus diisi"
            }
            else {
                jenis_kel_empty = true
                view?.findViewById<View>(R.id.jenis_kelamin)?.findViewById<TextView>(R.id.alert_dropdown)?.text = ""
            }

//        Images Validate
            val img_selfie = view?.findViewById<View>(R.id.upload_selfie)?.findViewById<TextView>(R.id.image_name)?.text
            val img_selfie_empty: Boolean
            // An upload counts as present when its image_name label has any text; onActivityResult
            // writes Ready there after a successful capture. The bodies in imageSelfie and the
            // others are not inspected.
            if(img_selfie.isNullOrEmpty()) {
                img_selfie_empty = false
                view?.findViewById<View>(R.id.upload_selfie)?.findViewById<TextView>(R.id.alert_upload_component)?.text = "Mohon unggah foto selfie anda"
            }
            else {
                img_selfie_empty = true
                view?.findViewById<View>(R.id.upload_selfie)?.findViewById<TextView>(R.id.alert_upload_component)?.text = ""
            }
            val img_ktp = view?.findViewById<View>(R.id.upload_ktp)?.findViewById<TextView>(R.id.image_name)?.text
            val img_ktp_empty: Boolean
            if(img_ktp.isNullOrEmpty()) {
                img_ktp_empty = false
                view?.findViewById<View>(R.id.upload_ktp)?.findViewById<TextView>(R.id.alert_upload_component)?.text = "Mohon unggah foto KTP anda"
            }
            else {
                img_ktp_empty = true
                view?.findViewById<View>(R.id.upload_ktp)?.findViewById<TextView>(R.id.alert_upload_component)?.text = ""
            }

            val img_kk = view?.findViewById<View>(R.id.upload_kk)?.findViewById<TextView>(R.id.image_name)?.text
            val img_kk_empty: Boolean
            if(img_kk.isNullOrEmpty()) {
                img_kk_empty = false
                view?.findViewById<View>(R.id.upload_kk)?.findViewById<TextView>(R.id.alert_upload_component)?.text = "Mohon unggah foto kartu keluarga anda"
            }
            else {
                img_kk_empty = true
                view?.findViewById<View>(R.id.upload_kk)?.findViewById<TextView>(R.id.alert_upload_component)?.text = ""
            }

            val img_selfie_ktp = view?.findViewById<View>(R.id.upload_selfie_ktp)?.findViewById<TextView>(R.id.image_name)?.text
            val img_selfie_ktp_empty: Boolean
            if(img_selfie_ktp.isNullOrEmpty()) {
                img_selfie_ktp_empty = false
                view?.findViewById<View>(R.id.upload_selfie_ktp)?.findViewById<TextView>(R.id.alert_upload_component)?.text = "Mohon unggah foto selfie dengan KTP anda"
            }
            else {
                img_selfie_ktp_empty = true
                view?.findViewById<View>(R.id.upload_selfie_ktp)?.findViewById<TextView>(R.id.alert_upload_component)?.text = ""
            }

//        Emergency Contact
            val nama_darurat = view?.findViewById<View>(R.id.nama_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nama_darurat_empty: Boolean
            if (nama_darurat.isNullOrEmpty()) {
                nama_darurat_empty = false
                view?.findViewById<View>(R.id.nama_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nama harus diisi!"
            }
            else {
                nama_darurat_empty = true
            }

            val nomor_darurat = view?.findViewById<View>(R.id.nomor_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val nomor_darurat_empty: Boolean
            if (nomor_darurat.isNullOrEmpty()) {
                nomor_darurat_empty = false
                view?.findViewById<View>(R.id.nomor_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Nomor yang bisa dihubungi harus diisi!"
            }
            else {
                nomor_darurat_empty = true
            }

            val hubungan = view?.findViewById<View>(R.id.hubungan)?.findViewById<TextInputEditText>(R.id.input_text)?.text
            val hubungan_empty: Boolean
            if (hubungan.isNullOrEmpty()) {
                hubungan_empty = false
                view?.findViewById<View>(R.id.hubungan)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "Hubungan harus diisi!"
            }
            else {
                hubungan_empty = true
            }




            // pry_id 0 means no radio was tapped and fails; 1 also requires the LanviraID field; 2
            // passes with no further input. The !! on radio_button_ttd requires that layout to be
            // present in the view.
            var pry_id_empty = true
            if (pry_id == 1) {
                view?.findViewById<ConstraintLayout>(R.id.radio_button_ttd)!!.findViewById<TextView>(R.id.alert_radio).text = ""
                val lanviraID = view?.findViewById<View>(R.id.lanviraID)?.findViewById<TextInputEditText>(R.id.input_text)?.text
                if(lanviraID.isNullOrEmpty()){
                    pry_id_empty = false
                    view?.findViewById<View>(R.id.lanviraID)?.findViewById<TextInputEditText>(R.id.input_text)?.error = "LanviraID harus diisi"
                }
            }
            else if (pry_id == 0){
                pry_id_empty = false
                view?.findViewById<ConstraintLayout>(R.id.radio_button_ttd)!!.findViewById<TextView>(R.id.alert_radio).text = "Silahkan pilih Salah satu"}

//        Handling Success
            if (tempat_lahir_empty == true && agama_value_empty == true && pendidikan_empty == true
                && alamat_ktp_empty == true && provinsi_empty == true && kota_empty == true && kode_pos_empty == true
                && tanggal_menempati_rumah_empty == true && alamat_sekarang_empty == true && status_kepemilikan_empty == true
                && no_telp_rumah_empty == true && nokk_empty == true && pekerjaan_value_empty == true
                && jenis_usaha_value_empty == true && nama_perusahaan_empty == true
                && nama_dagang_empty == true && alamat_usaha_empty == true && jumlah_karyawan_empty == true
                && nama_ayah_empty == true && nama_ibu_empty == true && jumlah_saudara_empty == true && jenis_kel_empty == true
                && img_selfie_empty == true && img_ktp_empty == true && img_kk_empty == true && img_selfie_ktp_empty == true
                && nama_darurat_empty == true && nomor_darurat_empty == true && hubungan_empty == true && pry_id_empty == true) {

//        EditText 1 ==========================================================
                val nama_lengkapBody =  ParseData(view?.findViewById<View>(R.id.nama_lengkap)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                // Each value becomes a separate multipart text part through ParseData; text fields
                // are read again from the view here rather than reused from the checks above.
                val no_identitasBody =  ParseData(view?.findViewById<View>(R.id.noktp)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val tempatBody =  ParseData(view?.findViewById<View>(R.id.tempat_lahir)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val tahun_lahirBody =  ParseData(view?.findViewById<View>(R.id.datebirth)?.findViewById<EditText>(R.id.input_date)?.text.toString())
                val jenis_kelaminBody =  ParseData(jenis_kel)
                val agamaBody =  ParseData(agama_value)
                val pendidikanBody =  ParseData(pendidikan_value)
                // status_nikah and status_kepemilikan here are the two-digit codes from the save
                // handler, not the labels.
                val status_nikahBody =  ParseData(status_nikah)
//        EditText 2 ==========================================
                val alamatKTPBody =  ParseData(view?.findViewById<View>(R.id.alamat_ktp)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val alamat_regis_customerBody =  ParseData(view?.findViewById<View>(R.id.alamat_sekarang)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                // Sent as the text "true" or "false".
                val same_alamatBody =  ParseData(box.toString())
                val id_provinsiBody =  ParseData(provinsi_value)
                val id_kabupatenBody =  ParseData(kota_value)
                val tanggal_menempati_rumahBody =  ParseData(view?.findViewById<View>(R.id.tanggal_menempati_rumah)?.findViewById<EditText>(R.id.input_date)?.text.toString())
                val status_menempati_rumahBody =  ParseData(status_kepemilikan)
                val no_kartu_keluargaBody =  ParseData(view?.findViewById<View>(R.id.nokk)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val no_telp_rumahBody =  ParseData(view?.findViewById<View>(R.id.no_telp_rumah)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val nama_ayahBody =  ParseData(view?.findViewById<View>(R.id.nama_ayah)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val nama_ibu_kandungBody =  ParseData(view?.findViewById<View>(R.id.nama_ibu)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val jumlah_bersaudaraBody =  ParseData(view?.findViewById<View>(R.id.jumlah_saudara)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                // Fields this form does not collect are sent as empty text parts, so every
                // argument of fetchVerifBorrower gets a value.
                val nama_bankBody =  ParseData("")
//        Dropdown ======================================================
                val pekerjaanBody =  ParseData(pekerjaan_value)
                val jenis_usUsahaBody =  ParseData(jenis_usaha_value)
//        EditText 3 ========================================================
                val nama_perusahaanBody =  ParseData(view?.findViewById<View>(R.id.nama_perusahaan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val nama_dagangBody =  ParseData(view?.findViewById<View>(R.id.nama_dagang)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val alamat_usahaBody =  ParseData(view?.findViewById<View>(R.id.alamat_usaha)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val no_telp_usahaBody =  ParseData("")
                val jumlah_karyawanBody =  ParseData(view?.findViewById<View>(R.id.jumlah_karyawan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val b_modalBody =  ParseData("")
                val b_kredit_tetapBody =  ParseData("")
                val b_kredit_reguler_dayaBody =  ParseData("")
                val b_kredit_usahaBody =  ParseData("")
                val b_kredit_konsumenBody =  ParseData("")
                val b_kredit_lainnyaBody =  ParseData("")
                val b_kredit_properti_dayaBody =  ParseData("")
                val b_kredit_produktifBody =  ParseData("")
                val b_pelindungan_kreditBody =  ParseData("")
//        Images ====================================
                val ktpImgBody =  ParseData("")
                // These locals shadow the properties of the same name and simply take the bodies
                // built in onActivityResult.
                val imageKTP =  imageKTP
                val imageSelfieKTP =  imageSelfieKTP
                val image_selfieBody =  imageSelfie
                val image_kkBody =  imageKK
                val pekerjaan_identitas_pemasanganBody =  ParseData("")
                val foto_bersama_suami_istriBody =  ParseData("")
                val keterangan_usaha_nasabahBody =  ParseData("")
//        Emergency Contact =======================================================
                val nama_contact_emergencyBody =  ParseData(view?.findViewById<View>(R.id.nama_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                val nomor_contact_emergencyBody =  ParseData(view?.findViewById<View>(R.id.nomor_darurat)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
                // After this last part is built the request goes out through a positional call:
                // each argument must stay in the slot the view model expects, including the
                // unnamed empty ParseData parts and the postal code in the last slot.
                val hubungan_contact_emergencyBody =  ParseData(view?.findViewById<View>(R.id.hubungan)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString())
//        ===============================================================================

                viewModel.fetchVerifBorrower(nama_lengkapBody, no_identitasBody, tempatBody, tahun_lahirBody, jenis_kelaminBody, agamaBody, pendidikanBody, status_nikahBody,
                    alamatKTPBody, alamat_regis_customerBody, same_alamatBody, id_provinsiBody, id_kabupatenBody, tanggal_menempati_rumahBody, status_menempati_rumahBody, no_kartu_keluargaBody,
                    no_telp_rumahBody, nama_ayahBody, nama_ibu_kandungBody, jumlah_bersaudaraBody, nama_bankBody, b_modalBody, b_kredit_tetapBody,
                    b_kredit_reguler_dayaBody, b_kredit_usahaBody, pekerjaanBody, jenis_usUsahaBody, pekerjaan_identitas_pemasanganBody,
                    nama_perusahaanBody, nama_dagangBody, alamat_usahaBody, no_telp_usahaBody, jumlah_karyawanBody,
                    keterangan_usaha_nasabahBody, b_kredit_konsumenBody, b_kredit_lainnyaBody, b_kredit_properti_dayaBody, b_kredit_produktifBody, b_pelindungan_kreditBody,
                    ktpImgBody, foto_bersama_suami_istriBody, ParseData(""), ParseData(""), ParseData(""), ParseData(""),
                    imageKTP, imageSelfieKTP, image_selfieBody, image_kkBody, ParseData(""), ParseData(""), ParseData(""),
                    nama_contact_emergencyBody, nomor_contact_emergencyBody, hubungan_contact_emergencyBody, ParseData(view?.findViewById<View>(R.id.kode_pos)?.findViewById<TextInputEditText>(R.id.input_text)?.text.toString()))

                // A null response is treated as a failure. The view model's message is shown when
                // its status is "ERROR", otherwise a generic server error text. One observer serves
                // every later submission, so each answer is handled once.
                if (!viewModel.postVerifBorrwer.hasObservers()) viewModel.postVerifBorrwer.observe(viewLifecycleOwner) { response ->
                    if (response == null) {
                        // For a null response the status and message are read from the view model
                        // at the moment the observer runs.
                        if (viewModel.status == "ERROR") { view?.findViewById<View>(R.id.alert_daftar_simpan_individu)?.findViewById<TextView>(R.id.alert_text)?.text = viewModel.message }
                        else { view?.findViewById<View>(R.id.alert_daftar_simpan_individu)?.findViewById<TextView>(R.id.alert_text)?.text = "Internal Server Error" }
                    } else {
                        // A non-null response whose status is anything other than OK leaves the
                        // screen as it is, with no message.
                        if (response.status == "OK") {

                            val intent =
                                Intent(requireContext(), MainActivity::class.java)
                            // The observer is bound to viewLifecycleOwner, so it stops once the
                            // view is destroyed and requireContext is reached only while the
                            // fragment has a view.
                            Toast.makeText(
                                requireContext(),
                                "Terimakasih telah melakukan verifikasi",
                                Toast.LENGTH_SHORT
                            ).show()
                            // If MainActivity is already in the task, the activities above it are
                            // closed and that instance receives the intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        else{Toast.makeText(requireContext(), "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet", Toast.LENGTH_SHORT).show()}
    }

    /**
     * Launches the camera app to write a full-size photo into a file chosen here and passes the
     * caller's request code through, so onActivityResult can route the result. Both branches set
     * mImageFileLocation before the launch.
     */
    private fun captureImage(SELECT_FILE: Int) {
        if (Build.VERSION.SDK_INT > 21) { //use this if Lollipop_Mr1 (API 22) or above
            val callCameraApplicationIntent = Intent()
            callCameraApplicationIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
            // We give some instruction to the intent to save the image
            var photoFile : File? = null
            try {
                // If the createImageFile will be successful, the photo file will have the address of the file
                photoFile = createImageFile()
            } catch (e : IOException) {
                Logger.getAnonymousLogger().info("Exception error in generating the file")
                e.printStackTrace()
            }

            // The camera app receives a FileProvider content URI for the chosen file; the
            // authority string must match a provider declared for the app, and the grant flags let
            // the camera app write through that URI.
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(requireContext(), "id.co.drateria.provider", photoFile!!))
            callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(callCameraApplicationIntent, SELECT_FILE)

        } else { //API 21 and below
            val callCameraApplicationIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // The older path uses a plain file URI into the shared Pictures folder named by
            // IMAGE_DIRECTORY_NAME; mImageFileLocation takes its path, or an empty string when
            // there is none.
            fileUri = getOutputMediaFileUri(1)
            mImageFileLocation = fileUri?.path ?: ""

            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            startActivityForResult(callCameraApplicationIntent, SELECT_FILE);
        }

    }

    /**
     * Restores the pending photo path when the fragment is recreated, for example while the camera
     * app was in front; without it the path set before the launch would be lost before
     * onActivityResult reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("photoFile")?.let { mImageFileLocation = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // fileUri is saved as well, but onCreate reads back only the path stored under
        // "photoFile".
        outState.putParcelable("file_uri", fileUri)
        outState.putString("photoFile", mImageFileLocation)
    }



    /**
     * Wraps the file from getOutputMediaFile in a file URI; in this fragment it is called only on
     * the API 21-and-below branch of captureImage.
     */
    fun getOutputMediaFileUri(type: Int): Uri {
        return Uri.fromFile(getOutputMediaFile(type))
    }

    // API 21 and below
    private fun getOutputMediaFile(type: Int) : File? {
        // Returns null when the folder cannot be created or when type is anything other than 1.
        val mediaStorageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME
        )

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("TAG", "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory")
                return null
            }
        }

        // A second-precision timestamp, so type 1 yields IMG_ plus the timestamp plus .jpg, and
        // two captures in the same second produce the same name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        var mediaFile: File? = null
        if (type == 1) {
            mediaFile = File(mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
        }
        return mediaFile
    }



    /**
     * Wraps a string as a request body typed multipart/form-data, used as a plain text part of the
     * verification upload; every non-image value sent by validator passes through here.
     */
    fun ParseData(data: String): RequestBody {
        return RequestBody.create(MultipartBody.FORM, data)
    }


    /**
     * Looks up the file-system path stored in the media DATA column for a content URI: it queries
     * that one column, moves to the first row and reads it. The cursor is closed in finally
     * whether the read succeeds or throws.
     */
    fun getRealPathFromUri(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }

    //        Check network connection =========================================================
    @Suppress("DEPRECATION")
    fun isconnected() : Boolean{
        // Returns true only when an active network exists and reports CONNECTED; connecting,
        // suspended or no network all give false. It uses the older NetworkInfo API, hence the
        // suppression above.
        connectivity = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (connectivity  != null){
            info = connectivity!!.activeNetworkInfo

            if (info != null){
                if (info!!.state == NetworkInfo.State.CONNECTED){
                    return true
                }
            }
        }
        return false
    }



    /**
     * Starts the camera to write into the given file through a FileProvider URI built with a
     * different authority string from captureImage, without the URI grant flags, and without
     * setting mImageFileLocation.
     */
    private fun dispatchTakePictureIntent(photoFile: File, requestCode: Int) {
        val intentCam = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intentCam.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "id.co.drateria", photoFile))

        startActivityForResult(intentCam, requestCode)
    }

    /**
     * Picks the file the camera will write and records its absolute path in mImageFileLocation,
     * which onActivityResult reads. The name is IMAGE_ plus a timestamp with no extension and the
     * file sits in the app's external cache directory; the photo_saving_app folder under the app's
     * external Pictures is created here if missing.
     */
    @Throws(IOException::class)
    internal fun createImageFile(): File{
        val imageFileName = "IMAGE_" + SimpleDateFormat("yyyyMMdd_HHmmSS").format(Date())
        val rootDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES+"/photo_saving_app")!!

        if(!rootDir.exists()){
            rootDir.mkdir()
        }
        // Constructing the File only builds a path; nothing is written until the camera app saves
        // the photo.
        val image = File(context?.externalCacheDir,imageFileName)
        mImageFileLocation = image.absolutePath
        return image
    }

    /**
     * Saves the small bitmap that a camera app may return in the data extra as a JPEG at quality
     * 100, under the app's external Pictures folder named after app_name, as _upload plus the
     * current millis. The path is returned even if writing failed, since the exceptions are only
     * printed.
     */
    private fun onCaptureImageResult(data: Intent): String? {

        val thumbnail = data.extras!!["data"] as Bitmap?
        val bytes = ByteArrayOutputStream()
        thumbnail!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val dir =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/" + getString(
                R.string.app_name
            ) + "/"
        val wallpaperDirectory = File(dir)// have the object build the directory structure, if needed.
        val destination = File(wallpaperDirectory,"_upload"+System.currentTimeMillis()+".jpg")
        // mkdirs runs before createNewFile so the folder exists when the file is made.
        wallpaperDirectory.mkdirs()
        try {
            destination.createNewFile()
            val fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            fo.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return destination.absolutePath
    }


    /**
     * Checks the camera permission: if the system says a rationale should be shown, a dialog comes
     * first and makeRequest runs when OK is tapped; otherwise makeRequest runs at once. The denial
     * log is informational, and the request goes ahead whatever the current state.
     */
    private fun setpermission(){
        val permission = ContextCompat.checkSelfPermission(
            requireContext(),Manifest.permission.CAMERA)

        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "Permission denied")
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage("Permission to access the storage is required for this app to read storage")
            builder.setTitle("Permission Required")
            builder.setPositiveButton("OK") { dialog: DialogInterface?, id: Int ->
                Log.d("", "Clicked")
                makeRequest()
            }
            val dialog = builder.create()
            dialog.show()
        }
        else{
            makeRequest()
        }
    }

    private fun makeRequest() {
        // Requested through the activity, so the answer goes to the host activity's
        // onRequestPermissionsResult with REQUEST_RECORD_CODE; this fragment does not read it.
        ActivityCompat.requestPermissions(requireActivity(),
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_RECORD_CODE
        )
    }


}
