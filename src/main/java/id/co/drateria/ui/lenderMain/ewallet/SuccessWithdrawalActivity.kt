/*
 * Shows a withdrawal-success screen, then after three seconds returns to MainActivity with the
 * direction extra set to beranda and closes itself.
 */
package id.co.drateria.ui.lenderMain.ewallet

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.MainActivity
import id.co.drateria.R

class SuccessWithdrawalActivity : AppCompatActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_ewallet)

        handler.postDelayed({
            val i = Intent(this, MainActivity::class.java)
            i.putExtra("direction", "beranda")
            // CLEAR_TOP finishes any activities above an existing MainActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        // Removes the pending redirect so it never fires after this screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
