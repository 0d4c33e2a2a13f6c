/*
 * Runs the document-photo step of individual lender verification: the user takes the required
 * photos with the camera and they are sent, together with the form data held by the host activity,
 * through LenderViewModel. onViewCreated registers the result observer and calls
 * checkAndRequestPermissions, which always ends in setupView. setupView hides each capture button
 * whose document is already on record and wires the others to the camera. onActivityResult turns
 * each finished capture into a multipart part. The save button runs validation, which sends the
 * request, and the observer then opens the success page, goes back to login or shows an error
 * banner.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.getDataLender.Doc
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Obtains its view model factory through Kodein and reads the collected form data from the
 * VerifikasiLenderIndividuActivity that hosts it.
 */
class FormDokumenFragment : Fragment(), KodeinAware {
    /**
     * Resolves the closest Kodein container from the fragment's context, so the fragment must be
     * attached before any injected property is read.
     */
    override val kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Assigned in onViewCreated; the save button and the observer both rely on that having
     * happened.
     */
    private lateinit var viewModel: LenderViewModel
    /**
     * The dialog is built on first use with requireContext, so it must not be touched before the
     * fragment is attached.
     */
    private val dialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Set by a cast in onCreate and again in setupView; the cast throws if the fragment is hosted
     * by any other activity.
     */
    lateinit var act : VerifikasiLenderIndividuActivity
    /**
     * Each part stays null until a capture for its slot returns RESULT_OK; validation counts a
     * null part as missing unless a matching document is already on record.
     */
    private var imageSelfie: MultipartBody.Part? = null
    private var imageSelfiektp: MultipartBody.Part? = null
    private var imageKTP: MultipartBody.Part? = null
    private var imageNpwp: MultipartBody.Part? = null
    /**
     * Refreshed on every isconnected call, not cached between calls.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Filled from the navigation arguments in onCreate; when there are no arguments it stays null
     * and imgPath stays empty.
     */
    var type : PhotoType? = null
    var imgPath: String = ""

    /**
     * Overwritten by every createImageFile call, so it holds the path of whichever temp file was
     * created last.
     */
    var currentPhotoPath: String? = null
    /**
     * Each temp file is created lazily on first access, for example on the first tap of the KTP
     * button, and the same file is reused for retakes, so a retake overwrites the earlier photo.
     * The value is null when creation failed, and dispatchTakePictureIntent then launches nothing.
     */
    private val ktpTempFile by lazy { createImageFile() }
    private val selfieTempFile by lazy { createImageFile() }
    private val selfieKtpTempFile by lazy { createImageFile() }
    private val npwpTempFile by lazy { createImageFile() }

    /**
     * Assigned in setupView from the user's cust_doc list; validation reads them, so a save click
     * before setupView has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var docSelfie: List<Doc>
    private lateinit var docSelfieKtp: List<Doc>
    private lateinit var docNpwp: List<Doc>
    private lateinit var docKtp: List<Doc>

    companion object {
        const val CAMERA = "Camera"
        const val PROFIL = "Profile"

        // Passed to requestPermissions when the camera permission is missing.
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

        // Distinct request codes that let onActivityResult tell which slot a returning capture
        // belongs to.
        const val REQUEST_CAPTURE_SELFIE = 2
        const val REQUEST_CAPTURE_SELFIEKTP = 3
        const val REQUEST_CAPTURE_KTP = 4
        const val REQUEST_CAPTURE_NPWP = 5

        // The media type attached to each uploaded file; toMediaTypeOrNull gives null for an
        // unparsable string instead of throwing.
        val MULTIPART_TYPE = "multipart/form-data".toMediaTypeOrNull()
    }

    /**
     * Caches the host activity and copies imgPath and type out of the navigation arguments when
     * arguments are present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        act = activity as VerifikasiLenderIndividuActivity


        arguments?.let {
            imgPath = FormDokumenFragmentArgs.fromBundle(it).imgPath
            type = FormDokumenFragmentArgs.fromBundle(it).type
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain every button, note and banner id that setupView, validation and
        // showErrorMessage look up, or requireView().findViewById returns null and the call that
        // follows fails.
        return inflater.inflate(R.layout.activity_verif_dokumen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it and its last result are kept across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            LenderViewModel::class.java
        )
        // A null profile is handled by the view model's status string: ERROR shows its message,
        // UNAUTHORIZATION goes back to login, and anything else shows a generic message. A
        // non-null profile with status OK dismisses the dialog, deletes the temp photos and opens
        // the success page. A non-null profile with any other status matches neither branch.
        viewModel.postVerifLender.observe(viewLifecycleOwner, Observer { profile ->
            if(profile == null){
                if(viewModel.status == "ERROR") {
                    dialog.show(false)
                    showErrorMessage(viewModel.message)
                }else if(viewModel.status == "UNAUTHORIZATION"){
                    dialog.show(false)
                    navigateBackToLogin()
                }else {
                    dialog.show(false)
                    showErrorMessage("Internal Server Error")
                }
            }else if (profile.status == "OK"){
                dialog.dismiss()
                // The temp files are deleted only after a successful response, because the
                // multipart parts read these files when the request is written.
                clearCache()
                navigateToSuccessPage()
            }
        })
        // Besides requesting the camera permission, this call runs setupView, so every click
        // listener in the screen depends on it.
        checkAndRequestPermissions()
    }

    @SuppressLint("CheckResult")
    private fun setupView(){
        act = activity as VerifikasiLenderIndividuActivity

        // userData comes from the navigation arguments and is read here rather than in onCreate.
        val args : FormDokumenFragmentArgs by navArgs()
        val userData = args.userData

        val edit = requireView().findViewById<ImageView>(R.id.btn_back)
        edit.setOnClickListener { findNavController().popBackStack() }
        val cust = userData.data.cust_doc

        // A slot is considered done when cust_doc holds an entry with the matching doc_type. Such
        // a slot shows its _false view instead of the capture button, and no listener is attached
        // to that button.
        docSelfie = cust.filter { it.doc_type == "14" }
        if (docSelfie.isEmpty()){
            val btn = requireView().findViewById<TextView>(R.id.btn_selfie)
            btn.setOnClickListener {
                dispatchTakePictureIntent(selfieTempFile, REQUEST_CAPTURE_SELFIE) }
        }else {
            requireView().findViewById<TextView>(R.id.btn_selfie).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_selfie_false).visibility = View.VISIBLE
        }
        docSelfieKtp= cust.filter { it.doc_type == "06" }
        if (docSelfieKtp.isEmpty()){
            val btn = requireView().findViewById<TextView>(R.id.btn_selfie_ktp)
            btn.setOnClickListener { dispatchTakePictureIntent(selfieKtpTempFile, REQUEST_CAPTURE_SELFIEKTP) }
        }else {
            requireView().findViewById<TextView>(R.id.btn_selfie_ktp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_selfie_ktp_false).visibility = View.VISIBLE
        }
        docKtp= cust.filter { it.doc_type == "01" }
        if (docKtp.isEmpty()){
            val btn = requireView().findViewById<TextView>(R.id.btn_ktp)
            btn.setOnClickListener { dispatchTakePictureIntent(ktpTempFile, REQUEST_CAPTURE_KTP) }
        }else {
            requireView().findViewById<TextView>(R.id.btn_ktp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_ktp_false).visibility = View.VISIBLE
        }
        // With no NPWP number the NPWP button and its note are hidden. If no doc_type "03" entry
        // exists, the listener below is still attached to the hidden button. If such an entry
        // exists, btn_npwp_false is still made visible.
        if(act.verifData.noNpwp.isNullOrEmpty()){
            println("NPWP IS EMPTY")
            requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.note_npwp).visibility = View.GONE
        } else{
            println("NPWP IS NOT EMPTY")
        }
        docNpwp= cust.filter { it.doc_type == "03" }
        if (docNpwp.isEmpty()){
            val btn = requireView().findViewById<TextView>(R.id.btn_npwp)
            btn.setOnClickListener { dispatchTakePictureIntent(npwpTempFile, REQUEST_CAPTURE_NPWP) }
        }else {
            requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.VISIBLE
        }

        // Passes docNpwp, which becomes camnpwp inside validation and decides how the NPWP views
        // are set before upload.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btn_save).setOnClickListener {
            validation( docNpwp)
        }

    }

    /**
     * Wraps a plain string as a form-data request body; an empty string gives an empty body, which
     * is how the unused fields below are sent.
     */
    fun ParseData(data : String) : RequestBody {
        return RequestBody.create(MultipartBody.FORM, data)
    }

    //validation
    @SuppressLint("CheckResult")
    private fun validation(
        camnpwp: List<Doc>
    ){
        // Starts true and can only become false. Example: KTP captured, selfie already on record,
        // selfie with KTP neither captured nor on record, so isValid ends false and only the toast
        // is shown.
        var isValid = true
        val valNpwp = !act.verifData.noNpwp.isNullOrEmpty()
        // The else branch runs when the slot has a fresh capture or an existing document, and it
        // switches the slot to its done view.
        if (imageKTP == null && docKtp.isEmpty()){
            isValid = isValid && false
        }else {
            requireView().findViewById<TextView>(R.id.btn_ktp_false).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_ktp).visibility = View.GONE
            isValid = isValid && true
        }

        if (imageSelfie == null && docSelfie.isEmpty()){
            isValid = isValid && false
        }else {
            requireView().findViewById<TextView>(R.id.btn_selfie_false).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_selfie).visibility = View.GONE
            isValid = isValid && true
        }

        if (imageSelfiektp == null && docSelfieKtp.isEmpty()){
            isValid = isValid && false
        }else {
            requireView().findViewById<TextView>(R.id.btn_selfie_ktp_false).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_selfie_ktp).visibility = View.GONE
            isValid = isValid && true
        }

        // A missing NPWP photo fails validation only when an NPWP number was entered. Example:
        // noNpwp empty makes valNpwp false, so isValid && !valNpwp leaves isValid unchanged.
        if (imageNpwp == null && docNpwp.isEmpty()){
            isValid = isValid && !valNpwp
        }else {
            requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
            isValid = isValid && true
        }

        // The two branches send the same arguments, except that only the second passes imageNpwp,
        // in the fourth of the five consecutive file slots. Arguments are positional, so their
        // order must match fetchVerifLender's parameter order.
        if (isValid) {
            if (act.verifData.noNpwp.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
                // When offline, no request is sent and no message is shown, but createSaveState
                // below still runs.
                if (isconnected()) {
                    dialog.show()
                    viewModel.fetchVerifLender(
                        ParseData(act.verifData.nama),
                        ParseData(act.verifData.ktp),
                        ParseData(act.verifData.pob),
                        ParseData(formatDateForRequest(act.verifData.dob)),
                        ParseData(act.verifData.jeniskelamin),
                        ParseData(act.verifData.agama),
                        ParseData(act.verifData.pendidikan),
                        ParseData(act.verifData.statuspernikahan),
                        ParseData(act.verifData.alamat),
                        ParseData(act.verifData.alamatSekarang),
                        ParseData(""),
                        ParseData(act.verifData.provinsi),
                        ParseData(act.verifData.kota),
                        ParseData(act.verifData.kodePos),
                        ParseData(act.verifData.kk),
                        ParseData(act.verifData.telepon),
                        ParseData(act.verifData.namaIbu),
                        ParseData(act.verifData.pekerjaan),
                        ParseData(""),
                        ParseData(act.verifData.noNpwp),
                        ParseData(""),
                        ParseData(act.verifData.sektorEkonomi),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        imageKTP,
                        imageSelfiektp,
                        null,
                        null,
                        null,
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.sumberDana),
                        ParseData(act.verifData.bni),
                        ParseData(act.verifData.emergencyName),
                        ParseData(act.verifData.emergencyNumber),
                        ParseData(act.verifData.emergencyHubungan),
                        ParseData(""),
                        ParseData(act.verifData.lanviraID),
                        imageSelfie,
                        ParseData(act.verifData.kecamatan),
                        ParseData(act.verifData.kelurahan),
                        ParseData(act.verifData.rt),
                        ParseData(act.verifData.rw),
                        ParseData(act.verifData.noHp),
                        ParseData(act.verifData.nohp1),
                        ParseData(""),
                    )
                }
                // Called whether or not the request was sent.
                act.createSaveState()
            }else{
                // Here camnpwp is never null, so only emptiness matters: with no NPWP document on
                // record the live NPWP button is shown again, otherwise the done view is shown.
                if (camnpwp.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.VISIBLE
                }
                if (isconnected()) {
                    dialog.show()
                    viewModel.fetchVerifLender(
                        ParseData(act.verifData.nama),
                        ParseData(act.verifData.ktp),
                        ParseData(act.verifData.pob),
                        ParseData(formatDateForRequest(act.verifData.dob)),
                        ParseData(act.verifData.jeniskelamin),
                        ParseData(act.verifData.agama),
                        ParseData(act.verifData.pendidikan),
                        ParseData(act.verifData.statuspernikahan),
                        ParseData(act.verifData.alamat),
                        ParseData(act.verifData.alamatSekarang),
                        ParseData(""),
                        ParseData(act.verifData.provinsi),
                        ParseData(act.verifData.kota),
                        ParseData(act.verifData.kodePos),
                        ParseData(act.verifData.kk),
                        ParseData(act.verifData.telepon),
                        ParseData(act.verifData.namaIbu),
                        ParseData(act.verifData.pekerjaan),
                        ParseData(""),
                        ParseData(act.verifData.noNpwp),
                        ParseData(""),
                        ParseData(act.verifData.sektorEkonomi),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        imageKTP,
                        imageSelfiektp,
                        null,
                        imageNpwp,
                        null,
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.sumberDana),
                        ParseData(act.verifData.bni),
                        ParseData(act.verifData.emergencyName),
                        ParseData(act.verifData.emergencyNumber),
                        ParseData(act.verifData.emergencyHubungan),
                        ParseData(""),
                        ParseData(act.verifData.lanviraID),
                        imageSelfie,
                        ParseData(act.verifData.kecamatan),
                        ParseData(act.verifData.kelurahan),
                        ParseData(act.verifData.rt),
                        ParseData(act.verifData.rw),
                        ParseData(act.verifData.noHp),
                        ParseData(act.verifData.nohp1),
                        ParseData(""),
                    )
                }
                act.createSaveState()
            }
        } else{
            // Shown whenever any required slot has neither a capture nor a document on record.
            Toast.makeText(requireContext(), "Anda diharuskan untuk memenuhi persyaratan dokumen yang diminta.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The camera writes the photo into the file given as EXTRA_OUTPUT, so the result Intent is
     * ignored and the part is built from the temp file. A cancelled capture leaves any earlier
     * part for that slot in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){
            when (requestCode) {
                REQUEST_CAPTURE_SELFIE -> {
                    // The !! holds in practice because a capture is only launched for a non-null
                    // temp file. The string is the form field name the server receives for this
                    // slot.
                    imageSelfie = createRequestBody(selfieTempFile!!, "upload_selfie_no_ktp")
                }
                REQUEST_CAPTURE_SELFIEKTP -> {
                    imageSelfiektp = createRequestBody(selfieKtpTempFile!!, "upload_selfie")
                }
                REQUEST_CAPTURE_KTP -> {
                    imageKTP = createRequestBody(ktpTempFile!!, "upload_ktp")
                }
                REQUEST_CAPTURE_NPWP -> {
                    imageNpwp = createRequestBody(npwpTempFile!!, "upload_npwp")
                }
            }
        }
    }

    /**
     * Builds a form-data part named by the field name and the file's own name. OkHttp's
     * asRequestBody reads the file when the request is written, not here, so the file must still
     * exist at upload time.
     */
    private fun createRequestBody(
        file: File,
        name: String
    ): MultipartBody.Part {
        val reqFile = file.asRequestBody(MULTIPART_TYPE)
        return MultipartBody.Part.createFormData(
            name,
            file.name,
            reqFile
        )
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing SuccessVerificationActivity in the task and
     * finishes the activities above it.
     */
    private fun navigateToSuccessPage() {
        val intent = Intent(requireContext(), SuccessVerificationActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    /**
     * Removes the stored session keys before the restart, so the login screen starts without a
     * token. NEW_TASK together with CLEAR_TASK clears the whole back stack.
     */
    private fun navigateBackToLogin() {
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")

        val intent = Intent(requireContext(), LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        // Finish the current activity
        requireActivity().finish()
    }


    /**
     * Reuses the verify layout as an alert banner: it tints the banner and puts the message in its
     * subtitle, and a null message leaves the text empty.
     */
    private fun showErrorMessage(message : String?) {
        val alertLayout =
            requireView().findViewById<View>(R.id.verify)
        alertLayout.setBackgroundColor(Color.parseColor("#e6b414"))
        val iconAlert =
            alertLayout.findViewById<TextView>(R.id.subtitle_text)
        iconAlert.text = message
        alertLayout.visibility = View.VISIBLE
    }

    /**
     * Writes the bitmap as a PNG into the app-private Images directory under a random UUID name.
     * An IOException is only printed, and a Uri is still returned. Uri.parse on a bare absolute
     * path gives a Uri without a scheme.
     */
    private fun bitmapToFile(bitmap: Bitmap): Uri {
        // Get the context wrapper
        val wrapper = ContextWrapper(context)
        // Initialize a new file instance to save bitmap object
        var file = wrapper.getDir("Images", 0)
        file = File(file, "${UUID.randomUUID()}.PNG")
        try {
            val stream: OutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Return the saved bitmap uri
        return Uri.parse(file.absolutePath)
    }

    /**
     * Asks for the camera permission without waiting for the answer, so setupView runs at once
     * even while the permission dialog is still open.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun checkAndRequestPermissions() {
        val camera = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
        val listPermissionsNeeded = ArrayList<String>()
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
        }
        setupView()
    }

    /**
     * Reports true only when an active network exists and its state is CONNECTED; with no active
     * network it returns false.
     */
    fun isconnected(): Boolean {
        connectivity =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        return if (info != null) {
            info!!.state == NetworkInfo.State.CONNECTED
        } else false
    }


    /**
     * Converts the form's day/month/year text to ISO order, for example "25/12/1990" becomes
     * "1990-12-25". Text that does not match the pattern makes parse throw ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDateForRequest(date: String): String {
        val currentDate= SimpleDateFormat("dd/MM/yyyy").parse(date)
        return SimpleDateFormat("yyyy-MM-dd").format(currentDate)
    }

    /** Creates a temporary JPEG file in the cache directory for a camera capture */
    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The cache directory is private to the app, and the camera app reaches the file only
        // through the FileProvider URI built in dispatchTakePictureIntent.
        val storageDir: File = requireContext().cacheDir
        // The timestamp prefix is at one-second resolution; createTempFile adds its own random
        // part, so files made within the same second do not clash.
        val imageFile: File? = try {
            File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        } catch (e: IOException) {
            Toast.makeText(requireContext(), "Gagal membuat file. Silakan coba kembali", Toast.LENGTH_SHORT).show();e.printStackTrace()
            null
        }

        // Set to an empty string when creation failed.
        currentPhotoPath = imageFile?.absolutePath ?: ""
        return imageFile
    }

    /**
     * Does nothing when no activity handles ACTION_IMAGE_CAPTURE or when the temp file is null.
     * The authority string must match a FileProvider declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private fun dispatchTakePictureIntent(photoFile: File?, requestCode: Int) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { intent ->
            // Ensure that there's a camera activity to handle the intent
            intent.resolveActivity(requireActivity().packageManager)?.also {
                if (photoFile != null) {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "${requireActivity().packageName}.fileprovider",
                        photoFile
                    )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // The request code routes the result back to the matching slot in
                    // onActivityResult.
                    startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    /**
     * Reading each lazy property forces createImageFile for any slot never used, so an untouched
     * slot gets a new temp file that is deleted straight away.
     */
    private fun clearCache(){
        ktpTempFile?.delete()
        selfieTempFile?.delete()
        selfieKtpTempFile?.delete()
        npwpTempFile?.delete()
    }
}
