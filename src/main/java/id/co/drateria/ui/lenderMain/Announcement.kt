/*
 * Shows the announcement screen and makes its image a link: a tap fires an ACTION_VIEW intent for
 * a fixed lender URL.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R

class Announcement : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.announcement)

        var url = "https://lender.example"

        // A scheme is prefixed only when neither prefix is present, so the intent carries an
        // absolute web URI.
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://$url"


        findViewById<ImageView>(R.id.img_announcement).setOnClickListener { view ->
            val openURL = Intent(android.content.Intent.ACTION_VIEW)
            openURL.data = Uri.parse(url)
            startActivity(openURL)
        }

    }
}
