/*
 * Collects a corporate borrower's verification data and sends it as one multipart request.
 * onViewCreated loads provinces into the province spinner, labels the six text fields and three
 * photo uploads, and wires the save button. Each upload button runs captureImage, and
 * onActivityResult stores the photo in documentFiles and marks its upload label. On save, the text
 * fields, both dropdowns and the photos are all checked and their alerts updated;
 * fetchVerifBorrower is called only when every check passes, and the postVerifBorrwer observer
 * reports the outcome. photoFile is saved and restored across recreation so a capture result can
 * still find its file.
 */
package id.co.drateria.ui.borrowerMain.akun.fragment_content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import kotlin.jvm.internal.Ref
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Corporate borrower verification form: company data, province and city choices and photos of the
 * company's documents, submitted as the same multipart parts as the individual form (unused parts are sent empty).
 */
class BorrowerVerificationCorporate : Fragment(), KodeinAware {
    /**
     * Resolves the Kodein container from the nearest enclosing context, which supplies the factory
     * below.
     */
    override val kodein by closestKodein()
    /**
     * Resolved on first use through kodein, which happens in onCreateView once the fragment is
     * attached.
     */
    private val viewModelFactory : BorrowerViewModelFactory by instance()

    /**
     * Set in onCreateView; being lateinit, any read before that throws.
     */
    lateinit var viewModel: BorrowerViewModel

    /** The document uploads; the camera's request code is the index here plus one. */
    private val documents = listOf(R.id.upload_akta to "Akta Perusahaan", R.id.upload_npwp to "NPWP Perusahaan",
        R.id.upload_struktur to "Struktur Organisasi")
    /**
     * One slot per entry of documents, at the same index. A slot stays null until onActivityResult
     * stores a photo for it.
     */
    private val documentFiles = arrayOfNulls<File>(documents.size)
    /** The file the camera was last given to write to. */
    private var photoFile: File? = null

    /**
     * Creates the ViewModel with the injected factory, scoped to this fragment so it survives
     * configuration changes, then inflates the layout.
     */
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

        // The answer arrives through getProvinsi, observed below; the province spinner stays empty
        // until then.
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
                    // The listener receives value_prov, so it sees the same positions as the
                    // adapter.
                    view.findViewById<View>(R.id.provinsi_cor).findViewById<Spinner>(R.id.dropdown_value_vertical).onItemSelectedListener =
                        BorrowerVerificationCorporateProvinceListener(value_prov, Ref.ObjectRef(), this)
                }
        })

        // Order matters because the save handler reads text by index: text[0] is the company name,
        // text[1] the akta number, and so on through text[5], the contact's position.
        val fields = listOf(R.id.nama_perusahaan to "Nama Perusahaan", R.id.no_akta to "Nomor Akta", R.id.no_npwp to "Nomor NPWP",
            R.id.alamat_perusahaan to "Alamat Perusahaan", R.id.kontak_person to "Kontak Person", R.id.jabatan_kontak_person to "Jabatan Kontak Person")
        for ((id, title) in fields) view.findViewById<View>(id).findViewById<TextView>(R.id.text_title).text = title
        documents.forEachIndexed { i, (id, title) ->
            view.findViewById<View>(id).findViewById<TextView>(R.id.text_title).text = "Unggah Foto $title \n (JPG, JPEG, PNG Max 5MB)"
            // Akta, NPWP and Struktur uploads use request codes 1, 2 and 3.
            view.findViewById<View>(id).findViewById<Button>(R.id.openfile).setOnClickListener { captureImage(i + 1) }
        }
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).text = "SIMPAN"
        view.findViewById<View>(R.id.btn_simpan).findViewById<Button>(R.id.button_com).setOnClickListener {
            // map runs over every field, so all empty fields get an error at once rather than only
            // the first.
            val text = fields.map { (id, title) ->
                val input = view.findViewById<View>(id).findViewById<TextInputEditText>(R.id.input_text)
                if (input.text.isNullOrEmpty()) input.error = "$title harus diisi"
                input.text.toString()
            }
            // The chosen names are sent as their codes; the placeholder has none.
            val provinsi = viewModel.getProvinsi.value?.data?.find { it.name == view.findViewById<View>(R.id.provinsi_cor)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem }?.value
            // getCity is filled only once a city list has loaded. Until then, or while the
            // placeholder is selected, kota is null. If two entries share a name, find takes the
            // first match.
            val kota = viewModel.getCity.value?.data?.find { it.name == view.findViewById<View>(R.id.kota_cor)
                .findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem }?.value
            // Alerts are rewritten on each tap, so a corrected dropdown clears its old message.
            view.findViewById<View>(R.id.provinsi_cor).findViewById<TextView>(R.id.alert_dropdown).text = if (provinsi == null) "Provinsi harus diisi" else ""
            view.findViewById<View>(R.id.kota_cor).findViewById<TextView>(R.id.alert_dropdown).text = if (kota == null) "Kota harus diisi" else ""
            // A document counts as given when its image_name label is set, as on the individual form.
            val noDocument = documents.filter { (id, title) ->
                val empty = view.findViewById<View>(id).findViewById<TextView>(R.id.image_name).text.isNullOrEmpty()
                // Cleared when a photo is present, so a later photo removes an earlier warning.
                view.findViewById<View>(id).findViewById<TextView>(R.id.alert_upload_component).text = if (empty) "Mohon unggah foto $title" else ""
                empty
            }
            // All checks above run before this return, so every problem shows up after a single
            // tap.
            if (text.any { it.isEmpty() } || provinsi == null || kota == null || noDocument.isNotEmpty()) return@setOnClickListener
            // The !! relies on each non-empty image_name label having been set together with its
            // documentFiles slot in onActivityResult. Destructuring takes the three files in
            // documents order.
            val (akta, npwp, struktur) = documentFiles.map { RequestBody.create("image/*".toMediaTypeOrNull(), it!!) }

            // One empty part, reused for every field this form does not collect.
            val e = ParseData("")
            // Arguments are positional, 56 in all: the company name goes 1st and 29th, province
            // and city codes 12th and 13th, akta and NPWP numbers 24th and 25th, the address 31st,
            // contact person and position 34th and 35th, and the three photos 50th to 52nd.
            viewModel.fetchVerifBorrower(ParseData(text[0]), e, e, e, e, e, e, e, e, e, e, ParseData(provinsi), ParseData(kota),
                e, e, e, e, e, e, e, e, e, e, ParseData(text[1]), ParseData(text[2]), e, e, e, ParseData(text[0]), e,
                ParseData(text[3]), e, e, ParseData(text[4]), ParseData(text[5]), e, e, e, e, e, e, e, e, e, e,
                e, e, e, e, akta, npwp, struktur, e, e, e, e)
        }
        // Observed once: each answer is handled once, whatever the number of taps before it.
        viewModel.postVerifBorrwer.observe(viewLifecycleOwner) { response ->
            if (response == null) {
                // A null answer means the request failed. The ViewModel's message is shown when
                // its status is ERROR; otherwise a generic server error text is shown.
                view.findViewById<View>(R.id.alert_daftar_simpan_corporate).findViewById<TextView>(R.id.alert_text).text =
                    if (viewModel.status == "ERROR") viewModel.message else "Internal Server Error"
            } else if (response.status == "OK") {
                // Any status other than OK leaves the screen unchanged.
                Toast.makeText(requireContext(), "Terimakasih telah melakukan verifikasi", Toast.LENGTH_SHORT).show()
                // CLEAR_TOP removes activities above an existing MainActivity in the task.
                startActivity(Intent(requireContext(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        }
    }

    /** Launches the camera with a new file under the external cache, through the FileProvider the individual form uses. */
    private fun captureImage(requestCode: Int) {
        // A new file is made on every capture, and photoFile keeps only the latest one.
        // onActivityResult assigns that file to the slot of the returned request code.
        photoFile = File.createTempFile("IMAGE_", ".jpg", requireContext().externalCacheDir)
        // The grant flags let the camera app write to the content URI that FileProvider builds
        // from the authority.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "id.co.drateria.provider", photoFile!!))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION), requestCode)
    }

    /**
     * Restores the capture target, since this fragment may be recreated while the camera is open;
     * without it onActivityResult would store null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("photoFile")?.let { photoFile = File(it) }
    }

    /**
     * Saves the path of the pending capture file for onCreate to restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photoFile", it.path) }
    }

    /** The camera wrote the photo to photoFile; "Ready" marks the document as given. A cancelled capture changes nothing. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes 1 to 3 belong to the uploads; all results still pass on to super.
        if (resultCode == Activity.RESULT_OK && requestCode in 1..documents.size) {
            // For example, requestCode 2 fills documentFiles[1], the NPWP slot, and labels the
            // NPWP upload.
            documentFiles[requestCode - 1] = photoFile
            view?.findViewById<View>(documents[requestCode - 1].first)?.findViewById<TextView>(R.id.image_name)?.text = "Ready"
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wraps a text value as a multipart/form-data part; an empty string gives an empty part.
     */
    fun ParseData(data: String): RequestBody {
        return RequestBody.create(MultipartBody.FORM, data)
    }
}
