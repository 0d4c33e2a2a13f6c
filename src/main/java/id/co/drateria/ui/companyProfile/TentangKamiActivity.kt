/*
 * Shows the about-us screen, where each social, website and map icon opens the matching company
 * page inside the app's WebViewActivity rather than an external browser. onCreate inflates the
 * layout, turns the toolbar into the action bar with an up arrow that finishes the screen, and
 * attaches one click listener per icon. Every listener builds the same kind of intent and differs
 * only in the address it passes.
 */
package id.co.drateria.ui.companyProfile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import id.co.drateria.ui.WebViewActivity
import kotlinx.android.synthetic.main.activity_tentang_kami.*

class TentangKamiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tentang_kami)

        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The address travels in the "text" extra, the key WebViewActivity is started with
        // throughout this screen; the application context is enough to build the intent because
        // only the target class is needed.
        img_ig.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://www.instagram.com/examplefinance/")
            // With CLEAR_TOP, if a WebViewActivity is already in the task, the screens above it
            // are closed and it receives this intent, so repeated taps do not stack web views on
            // top of each other.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        toolbar.setNavigationOnClickListener { finish() }

        img_browser.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://examplefinance.example/")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        img_in.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://www.linkedin.com/company/examplefinance")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        img_youtube.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        img_twitter.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://www.twitter.com/examplefinance")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        google_maps.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("text", "https://goo.gl/maps/EXAMPLE_LOCATION")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        facebook.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("text", " https://www.facebook.com/examplefinance")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }
}
