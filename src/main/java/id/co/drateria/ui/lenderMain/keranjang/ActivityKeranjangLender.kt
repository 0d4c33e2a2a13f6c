/*
 * Shows LenderKeranjangFragment in R.id.container under a toolbar whose up arrow finishes the
 * activity. The fragment is added with replace on every onCreate, so a recreated activity swaps in
 * a new instance rather than stacking one.
 */
package id.co.drateria.ui.lenderMain.keranjang

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import id.co.drateria.R

class ActivityKeranjangLender : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keranjang_lender)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }


        supportFragmentManager.beginTransaction().replace(R.id.container, LenderKeranjangFragment()).commit()
    }

}
