package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.MainActivity
import id.co.drateria.R

class SuccessVerificationActivity : AppCompatActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_verification)

        // After 3000 ms (3 s), opens MainActivity on its dashboard with CLEAR_TOP, then finishes
        // this screen. The dashboard stores the server's new status (5, under review) in Hawk,
        // which the account tab reads.
        handler.postDelayed({
            val i = Intent(this, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
