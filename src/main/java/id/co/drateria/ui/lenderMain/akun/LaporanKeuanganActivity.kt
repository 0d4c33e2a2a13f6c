/*
 * Shows two financial report rows, one per year. Each row gets a title and a download icon, and
 * tapping it hands that year's PDF URL to the system through an ACTION_VIEW intent. The toolbar's
 * back arrow closes the screen.
 */
package id.co.drateria.ui.lenderMain.akun

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import kotlinx.android.synthetic.main.activity_laporan_keuangan.*

class LaporanKeuanganActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_laporan_keuangan)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Tapping the toolbar arrow finishes the activity directly instead of going through
        // up-navigation to a parent.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // The lookup is scoped to the row view because both rows contain children with the same
        // ids. An activity-wide lookup would only reach the first match.
        laporankeuangan2020.findViewById<TextView>(R.id.txt_general_title).setText("Laporan Keuangan 2020")
        laporankeuangan2020.findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.download_icon)
        laporankeuangan2020.setOnClickListener{
            // ACTION_VIEW with an https URI lets the system choose an app that can open it. If no
            // app can handle it, startActivity throws ActivityNotFoundException.
            val i = Intent(Intent.ACTION_VIEW)
            i.data =
                Uri.parse("https://lender-platform.example/strapi/uploads/7ea67834aa1b4f88abc557f6806c5a90.pdf")
            startActivity(i)
        }

        laporankeuangan2019.findViewById<TextView>(R.id.txt_general_title).setText("Laporan Keuangan 2019")
        laporankeuangan2019.findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.download_icon)
        laporankeuangan2019.setOnClickListener{
            val i = Intent(Intent.ACTION_VIEW)
            i.data =
                Uri.parse("https://lender-platform.example/strapi/uploads/c9205be23ca145aaa66e9ba944e383db.pdf")
            startActivity(i)
        }
    }
}
