/*
 * Collects four document photos (selfie, KTP, akta, NPWP) for a corporate lender verification form
 * and submits them with text fields held by the hosting activity. setupView reads the documents
 * already on file from the navigation args. For each type already present, it hides the capture
 * button and shows its "_false" counterpart instead. Each capture goes to the camera app through a
 * lazily created cache file, and onActivityResult wraps that file as a multipart part. On save,
 * validation marks a type satisfied if it has either a new capture or an existing doc. Only when
 * all four are satisfied and a network is connected does it call LenderViewModel.fetchVerifLender
 * and observe postVerifLender for the outcome.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.getDataLender.Doc
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.FormDokumenFragment
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.PhotoType
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.SuccessVerificationActivity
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

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Host fragment for the corporate document step; it depends on Kodein for the view-model factory
 * and on VerifikasiLenderCorporateActivity for the collected form data.
 */
class FormDokumenLu : Fragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Filled in setupView from the navigation args; validation reads them, which works because the
     * save button's listener is only attached after all four are assigned.
     */
    lateinit var docKtp: List<Doc>
    lateinit var docSelfie: List<Doc>
    lateinit var docAkta: List<Doc>
    lateinit var docNpwp: List<Doc>
    /**
     * Built on first use with requireContext, so the first access must happen while the fragment
     * is attached.
     */
    private val dialog by lazy {
        LoadingDialog(requireContext())
    }
    private lateinit var viewModel: LenderViewModel

    /**
     * Each stays null until a RESULT_OK capture for that type arrives; validation accepts null
     * when a matching doc already exists, and the null is then passed to fetchVerifLender as is.
     */
    var imageKTP: MultipartBody.Part? = null
    var imageAkta: MultipartBody.Part? = null
    var imageNPWP: MultipartBody.Part? = null
    var imageSelfie: MultipartBody.Part? = null

    var imgPath = ""
    /**
     * Each file is created by createImageFile the first time its property is read, and is then
     * cached. A retake reuses the same file, so the camera overwrites the earlier image. If
     * creation failed, the cached value is null and dispatchTakePictureIntent does nothing for
     * that type.
     */
    private val ktpTempFile by lazy { createImageFile() }
    private val selfieTempFile by lazy { createImageFile() }
    private val aktaKtpTempFile by lazy { createImageFile() }
    private val npwpTempFile by lazy { createImageFile() }
    var currentPhotoPath: String? = null
    var type: PhotoType? = null

    /**
     * The cast runs on first access and throws ClassCastException if the fragment is hosted by any
     * other activity.
     */
    private val act by lazy { activity as VerifikasiLenderCorporateActivity }
    var info: NetworkInfo? = null
    var connectivity: ConnectivityManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_verif_dokumen_lu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its LiveData and status fields live only
        // as long as the fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        // Called for its side effect: the camera permission is requested as soon as the view
        // exists. The boolean result is ignored here.
        isCameraPermissionGranted()
        setupView()
    }

    private fun setupView() {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().popBackStack()
        }
        val args : FormDokumenLuArgs by navArgs()
        val userdata = args.userdata
        // Docs are matched by their doc_type code. A non-empty match means the document is already
        // on file, so no click listener is attached and the capture button is hidden.
        docSelfie = userdata.data.cust_doc.filter { it.doc_type == "14" }
        if(docSelfie.isEmpty()){
            requireView().findViewById<TextView>(R.id.btn_selfie).setOnClickListener {
                // When permission is missing, the tap only triggers the permission request; the
                // user has to tap again after granting it.
                if (isCameraPermissionGranted()) {
                    // Reading selfieTempFile here is what creates the temp file, on the first tap.
                    dispatchTakePictureIntent(selfieTempFile, REQUEST_CAPTURE_SELFIE)
                }
            }
        }else{
            requireView().findViewById<TextView>(R.id.btn_selfie).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_selfie_false).visibility = View.VISIBLE
        }

        // Same pattern as the selfie block, using a different doc_type code and request code.
        docKtp = userdata.data.cust_doc.filter { it.doc_type == "01" }
        if(docKtp.isEmpty()){
            requireView().findViewById<TextView>(R.id.btn_ktp).setOnClickListener {
                if (isCameraPermissionGranted()) {
                    dispatchTakePictureIntent(ktpTempFile, REQUEST_CAPTURE_KTP)
                }
            }
        }else{
            requireView().findViewById<TextView>(R.id.btn_ktp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_ktp_false).visibility = View.VISIBLE
        }

        docAkta = userdata.data.cust_doc.filter { it.doc_type == "04" }
        if(docAkta.isEmpty()){
            requireView().findViewById<TextView>(R.id.btn_akta).setOnClickListener {
                if (isCameraPermissionGranted()) {
                    dispatchTakePictureIntent(aktaKtpTempFile, REQUEST_CAPTURE_AKTA)
                }
            }
        }else{
            requireView().findViewById<TextView>(R.id.btn_akta).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_akta_false).visibility = View.VISIBLE
        }

        docNpwp = userdata.data.cust_doc.filter { it.doc_type == "03" }
        if(docNpwp.isEmpty()){
            requireView().findViewById<TextView>(R.id.btn_npwp).setOnClickListener {
                if (isCameraPermissionGranted()) {
                    dispatchTakePictureIntent(npwpTempFile, REQUEST_CAPTURE_NPWP)
                }
            }
        }else{
            requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.VISIBLE
        }


        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btn_save).setOnClickListener {
            validation()
        }
    }

    /**
     * Wraps a plain string as a form-typed request body for the multipart call; for example,
     * ParseData("") yields an empty body for fields this form does not collect.
     */
    fun ParseData(data: String): RequestBody =
        RequestBody.create(MultipartBody.FORM, data)

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CAPTURE_SELFIE -> {
                    imageSelfie = selfieTempFile!!.createRequestBody("upload_selfie_no_ktp")
                }
                REQUEST_CAPTURE_KTP -> {
                    imageKTP = ktpTempFile!!.createRequestBody("upload_ktp")
                }
                REQUEST_CAPTURE_AKTA -> {
                    imageAkta = aktaKtpTempFile!!.createRequestBody("upload_akta")
                }
                REQUEST_CAPTURE_NPWP -> {
                    imageNPWP = npwpTempFile!!.createRequestBody("upload_npwp")
                }
            }
        }
    }

    private fun validation(){
        var ktp = false
        var selfie = false
        var akta = false
        var npwp = false

        // Example: imageKTP is null but docKtp holds one entry, so the else branch runs and ktp
        // becomes true. The else branch also switches the buttons to the "_false" state.
        when {
            (imageKTP == null && docKtp.isEmpty()) -> {
                ktp = false
            }
            else -> {
                ktp = true
                requireView().findViewById<TextView>(R.id.btn_ktp_false).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_ktp).visibility = View.GONE
            }
        }

        when {
            (imageSelfie == null && docSelfie.isEmpty())   -> {
                selfie = false
            }
            else -> {
                selfie = true
                requireView().findViewById<TextView>(R.id.btn_selfie_false).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_selfie).visibility = View.GONE
            }
        }

        when {
            (imageNPWP == null && docNpwp.isEmpty())   -> {
                npwp = false
            }
            else -> {
                npwp = true
                requireView().findViewById<TextView>(R.id.btn_npwp_false).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_npwp).visibility = View.GONE
            }
        }

        when {
            (imageAkta == null && docAkta.isEmpty()) -> {
                akta = false
            }
            else -> {
                akta = true
                requireView().findViewById<TextView>(R.id.btn_akta_false).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_akta).visibility = View.GONE
            }
        }
        // All four must be satisfied; if any one fails, nothing is sent and a toast is shown
        // instead.
        if ((ktp == true && selfie == true && npwp == true && akta == true)) {
            when {
                // When no connection is reported, the request is skipped without a message, while
                // createSaveState below still runs.
                isconnected() -> {
                    dialog.show()
                    // Arguments are positional and must line up with fetchVerifLender's parameter
                    // order. The image parts sit in two places: KTP, two nulls, NPWP and akta in
                    // the middle, and the selfie part further on. Empty strings fill fields that
                    // this corporate form does not collect.
                    viewModel.fetchVerifLender(
                        ParseData(act.verifData.nama),
                        ParseData(act.verifData.ktp),
                        ParseData(act.verifData.pob),
                        ParseData(act.verifData.dob),
                        ParseData(act.verifData.jeniskelamin),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.alamat),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.provinsi),
                        ParseData(act.verifData.kota),
                        ParseData(act.verifData.kodePos),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.noAkta),
                        ParseData(act.verifData.noNpwp),
                        ParseData(act.verifData.nama),
                        ParseData(act.verifData.sektorEkonomi),
                        ParseData(act.verifData.badanHukum),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(""),
                        ParseData(act.verifData.tanggalBerdiri),
                        ParseData(""),
                        ParseData(act.verifData.namaPemilik),
                        ParseData(act.verifData.alamatPemilik),
                        imageKTP, null, null, imageNPWP, imageAkta,
                        ParseData(act.verifData.website),
                        ParseData(act.verifData.pemilikSaham),
                        ParseData(act.verifData.persentaseSaham),
                        ParseData(""), ParseData(""), ParseData(""),
                        ParseData(act.verifData.emergencyName),
                        ParseData(act.verifData.emergencyNumber),
                        ParseData(act.verifData.emergencyHubungan),
                        ParseData(""),
                        ParseData(act.verifData.lanviraID),
                        imageSelfie,
                        ParseData(""), ParseData(""), ParseData(""), ParseData(""),
                        ParseData(act.verifData.noHp),
                        ParseData(act.verifData.nohp1), ParseData(act.verifData.tempatBerdiri)
                    )
                    // Dropping earlier observers first keeps repeated save taps from stacking
                    // observers that would each handle the same result.
                    viewModel.postVerifLender.removeObservers(viewLifecycleOwner)
                    // A null value signals failure, and viewModel.status picks the handler.
                    // Non-null results whose status is not "OK" are not acted on here.
                    viewModel.postVerifLender.observe(viewLifecycleOwner, { lender ->
                        if (lender == null) {
                            dialog.show(false)
                            when (viewModel.status) {
                                "ERROR" -> showErrorMessage(viewModel.message)
                                "UNAUTHORIZATION" -> navigateBackToLogin()
                                else -> showErrorMessage("Internal Server Error")
                            }
                        } else {
                            if (lender.status == "OK") {
                                dialog.show(false)
                                // The temp files are deleted only after the server has answered
                                // OK, since the parts read from them during upload.
                                clearCache()
                                navigateToSuccessPage()
                            }
                        }
                    })
                }
                else -> {

                }
            }
            // Runs right after the request is started, without waiting for the response.
            act.createSaveState()
        } else {
            Toast.makeText(
                requireContext(),
                "Anda diharuskan untuk memenuhi persyaratan dokumen yang diminta.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Removes the stored token, userType and status from Hawk. It then starts LoginActivity with
     * NEW_TASK | CLEAR_TASK, so the existing task's activities are cleared and back navigation
     * cannot return here.
     */
    private fun navigateBackToLogin() {
        Hawk.delete("token")
        Hawk.delete("userType")
        Hawk.delete("status")
        Intent(requireContext(), LoginActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
            requireActivity().finish()
        }
    }

    /**
     * Reuses the "verify" banner view as an error strip: it sets a fixed background colour, puts
     * the message in its subtitle and makes it visible. A null message leaves the subtitle empty.
     */
    private fun showErrorMessage(message: String?) {
        requireView().findViewById<View>(R.id.verify).setBackgroundColor(Color.parseColor("#e6b414"))
        requireView().findViewById<View>(R.id.verify).findViewById<TextView>(R.id.subtitle_text).text =
            message
        requireView().findViewById<View>(R.id.verify).visibility = View.VISIBLE
    }

    /**
     * CLEAR_TOP removes any activities above an existing SuccessVerificationActivity instance in
     * the task; the current activity itself is not finished here.
     */
    private fun navigateToSuccessPage() {
        Intent(requireContext(), SuccessVerificationActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
           startActivity(it)
        }
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it fires the request and returns
     * false, and the grant result is delivered to the activity under request code 100.
     */
    private fun isCameraPermissionGranted(): Boolean {
        val status =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (status != PackageManager.PERMISSION_GRANTED) {
            requestPermissions()
            return false
        }
        return true
    }

    private fun requestPermissions() {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.CAMERA)
        if (permissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissionList.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
        }
    }

    /**
     * Writes the bitmap as a PNG named with a random UUID into the app-private "Images" directory.
     * The returned Uri is parsed from the absolute path, so it carries no scheme. On IOException
     * the trace is printed and the same path is still returned.
     */
    private fun bitmapToFile(bitmap: Bitmap): Uri {
        val wrapper = ContextWrapper(context)
        var file = wrapper.getDir("Images", Context.MODE_PRIVATE)
        file = File(file, "${UUID.randomUUID()}.PNG")
        try {
            var stream: OutputStream? = null
            stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return Uri.parse(file.absolutePath)
    }

    /**
     * Stores the system ConnectivityManager and its active network info in the fields. It returns
     * true only when an active network exists and its state is CONNECTED; no active network gives
     * false.
     */
    fun isconnected(): Boolean {
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }

    @SuppressLint("SimpleDateFormat", "LogNotTimber")
    private fun createImageFile(): File? {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File = requireContext().cacheDir
        var image: File? = null
        try {
            image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        } catch (e: IOException) {
            Toast.makeText(
                requireContext(),
                "Gagal membuat file. Silakan coba kembali",
                Toast.LENGTH_SHORT
            )
                .show()
            e.printStackTrace()
        }

        currentPhotoPath = image?.absolutePath ?: ""
        return image
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE or the file is null.
     * FileProvider.getUriForFile throws IllegalArgumentException unless the authority packageName
     * + ".fileprovider" is declared and its paths cover cacheDir.
     */
    private fun dispatchTakePictureIntent(photoFile: File?, requestCode: Int) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(requireActivity().packageManager)?.also {
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().packageName + ".fileprovider",
                        photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, requestCode)
                }
            }
        }
    }

    /**
     * Builds a form part under the given field name, using the file's own name as the filename and
     * FormDokumenFragment.MULTIPART_TYPE as the content type.
     */
    private fun File.createRequestBody(params: String): MultipartBody.Part {
        val requestFile = this.asRequestBody(FormDokumenFragment.MULTIPART_TYPE)
        return MultipartBody.Part.createFormData(params, this.name, requestFile)
    }

    /**
     * Codes 1 to 4 route camera results in onActivityResult, and 100 tags the permission request.
     */
    companion object {
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 100
        const val REQUEST_CAPTURE_SELFIE = 1
        const val REQUEST_CAPTURE_KTP = 2
        const val REQUEST_CAPTURE_AKTA = 3
        const val REQUEST_CAPTURE_NPWP = 4
    }

    /**
     * Reading each lazy property here creates any temp file that was never used, and it is deleted
     * at once; each such creation also rewrites currentPhotoPath.
     */
    private fun clearCache() {
        ktpTempFile?.delete()
        selfieTempFile?.delete()
        aktaKtpTempFile?.delete()
        npwpTempFile?.delete()
    }
}
