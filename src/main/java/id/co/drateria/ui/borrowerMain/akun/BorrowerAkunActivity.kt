/*
 * Hosts the borrower account screens in one container and picks the fragment from the intent
 * extras. If "ajukan_pinjaman" is "ajukan", the loan form opens. Otherwise "type" chooses the
 * screen: "BU" gives corporate verification and any other value gives individual verification.
 * Either verification screen opens only when "akun" is "verification". Each creation also runs the
 * camera permission flow, and the close button returns to MainActivity.
 */
package id.co.drateria.ui.borrowerMain.akun

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.borrowerMain.akun.fragment_content.BorrowerVerificationCorporate
import id.co.drateria.ui.borrowerMain.akun.fragment_content.BorrowerVerificationIndividu
import id.co.drateria.ui.borrowerMain.pinjaman.fragment_content.BorrowerAjukanPinjamanFragment

class BorrowerAkunActivity : AppCompatActivity() {
    /**
     * Read once on first access, and null when there are no extras or the key is absent.
     */
    private val gettedIntent: String? by lazy {
        intent.extras?.getString("akun")
    }

    private val gettedIntent2: String? by lazy {
        intent.extras?.getString("type")
    }

    private val gettedIntent3: String? by lazy {
        intent.extras?.getString("ajukan_pinjaman")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verif_borrower)
        // Runs before the saved-state check below, so the permission flow repeats when the
        // activity is recreated.
        setpermission()
        findViewById<ImageButton>(R.id.btn_close_verif_borrower).setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // If MainActivity is already in the task, CLEAR_TOP finishes the activities above it,
            // and finish() closes this one in any case.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return
        }
        // The loan-form extra takes precedence over both "type" and "akun".
        if (gettedIntent3 == "ajukan") {
            destination3(gettedIntent3)
        } else {
            //additional intent
            if (gettedIntent2 == "BU") {
                destination(gettedIntent)
            } else {
                // Any type other than "BU", including a missing one, takes the individual path.
                destination2(gettedIntent)
            }
        }
    }

    private fun destination(intent: String?) {
        val fragmentManager = supportFragmentManager
        // Any other "akun" value leaves the container empty.
        if (intent == "verification") {
            fragmentManager.beginTransaction().replace(
                R.id.container, BorrowerVerificationCorporate()
            ).commit()
        }
    }

    private fun destination2(intent: String?) {
        val fragmentManager = supportFragmentManager
        if (intent == "verification") {
            fragmentManager.beginTransaction().replace(
                R.id.container, BorrowerVerificationIndividu()
            ).commit()
        }
    }

    private fun destination3(intent: String?) {
        val fragmentManager = supportFragmentManager
        if (intent == "ajukan") {
            fragmentManager.beginTransaction().replace(
                R.id.container, BorrowerAjukanPinjamanFragment()
            ).commit()
        }
    }

    //permission
    private val TAG = "Permission"
    /**
     * Identifies this camera request in the permission result callback.
     */
    private val REQUEST_RECORD_CODE = 1
    private fun setpermission() {
        // A missing grant is only logged here; the request still happens in both branches below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "Permission denied")
        }
        // True after an earlier denial without "don't ask again", so an explanation dialog comes
        // first and the request follows its OK button.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Permission to access the storage is required for this app to read storage")
            builder.setTitle("Permission Required")
            builder.setPositiveButton("OK") { _, _ ->
                Log.d(TAG, "Clicked")
                makeRequest()
            }
            val dialog = builder.create()
            dialog.show()
        } else {
            makeRequest()
        }
    }

    private fun makeRequest() {
        // If the camera permission is already granted, the result reports it as granted and no
        // system dialog is shown.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            REQUEST_RECORD_CODE
        )
    }
}
