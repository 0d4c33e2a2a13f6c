/*
 * Shows the lender registration screen, whose only wired action is a close button that returns to
 * LoginActivity with CLEAR_TOP and finishes this screen.
 */
package id.co.drateria.ui.register

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import id.co.drateria.ui.login.LoginActivity

class FormLenderActivity : AppCompatActivity() {
    /**
     * Read from the "from" extra on first access; it is null when the intent has no extras or no
     * such key.
     */
    private val gettedIntent: String? by lazy {
        intent.extras?.getString("from")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_lender)

        val btnClose = findViewById<ImageButton>(R.id.btn_close)
        btnClose.setOnClickListener {
            Intent(this, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
                finish()
            }
        }
    }
}
