/*
 * Hosts the borrower loan screen and chooses which fragment to show from the "pinjaman" string
 * extra of the starting intent.
 */
package id.co.drateria.ui.borrowerMain.pinjaman

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.R

class BorrowerPinjamanActivity: AppCompatActivity() {

    private val gettedIntent by lazy { intent.extras?.getString("pinjaman") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pinjaman_borrower)
        destination(gettedIntent)
    }

    private fun destination(intent: String?){
        val supportFragmentManager = supportFragmentManager

        // Only "pinjamansaya" places BorrowerPinjamanFragment in the container; any other value,
        // or a missing extra, leaves it empty.
        if(intent == "pinjamansaya") {
            supportFragmentManager.beginTransaction().replace(R.id.container, BorrowerPinjamanFragment()).commit()
        }
    }
}
