/*
 * Hosts one verification fragment in the container of the shared layout, chosen by two intent
 * extras. When "type" is "BI", the corporate fragment is used, and any other value, including a
 * missing one, gives the individual fragment. "akun" must equal "verification", otherwise nothing
 * is placed.
 */
package id.co.drateria.ui.lenderMain.akun

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import id.co.drateria.ui.borrowerMain.akun.fragment_content.BorrowerVerificationCorporate
import id.co.drateria.ui.borrowerMain.akun.fragment_content.BorrowerVerificationIndividu

class LenderAkunActivity : AppCompatActivity() {
    /**
     * The extras are read lazily, on first use in onCreate, when the launching intent is
     * available.
     */
    private val gettedIntent by lazy {
        intent.extras?.getString("akun")
    }

    private val gettedIntent2 by lazy {
        intent.extras?.getString("type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pinjaman_borrower)

       // On recreation the fragment manager restores the existing fragment, so returning here
       // keeps it from being replaced by a fresh instance.
       if (savedInstanceState != null) {
           return
       }
       if (gettedIntent2 ==  "BI"){
           destination(gettedIntent)
       } else{
           destination2(gettedIntent)
       }
    }

    private fun destination(intent: String?) {
        // Any other value of the extra, including null, leaves the container empty.
        when (intent) {
            "verification" -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, BorrowerVerificationCorporate()).commit()
            }
        }
    }

    private fun destination2(intent: String?) {
        when (intent) {
            "verification" -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, BorrowerVerificationIndividu()).commit()
            }
        }
    }
}
