/*
 * Presents the privacy policy screen with exactly the steps of KebijakanPrivasiActivity: the same
 * layout, a toolbar whose up arrow finishes the activity, a heading, and six section blocks filled
 * from paragraf_N and title_paragraf_N strings. Each block includes one shared inner layout, so
 * its text views are found through the block's text_N id before looking up title_point or
 * content_point. Any change to that layout or those strings affects both classes at once, since
 * neither holds its own copy.
 */
package id.co.drateria.ui.companyProfile

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import id.co.drateria.R

class KebijakanPrivasiActivityLink() : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_kebijakan_privasi)
    // This must run before the supportActionBar calls, which are safe calls and skip silently
    // while no bar is set.
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Up navigation simply finishes the activity and relies on the back stack to show the previous
    // screen.
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    // The heading's TextView is reached through the title_kebijakan container rather than
    // directly.
    findViewById<View>(R.id.title_kebijakan).findViewById<TextView>(R.id.title).text =
      "Kebijakan Privasi"
    findViewById<Toolbar>(R.id.toolbar).title = "Kebijakan Privasi"
    // Lookups are scoped to each text_N block because every block holds views with the same
    // content_point id.
    findViewById<View>(R.id.text_1).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_1)
    findViewById<View>(R.id.text_2).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_2)
    findViewById<View>(R.id.text_3).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_3)
    findViewById<View>(R.id.text_4).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_4)
    findViewById<View>(R.id.text_5).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_5)
    findViewById<View>(R.id.text_6).findViewById<TextView>(R.id.content_point).text =
      this.resources.getString(R.string.paragraf_6)
    // Section titles come second, matched by number to the contents above.
    findViewById<View>(R.id.text_1).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_1)
    findViewById<View>(R.id.text_2).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_2)
    findViewById<View>(R.id.text_3).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_3)
    findViewById<View>(R.id.text_4).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_4)
    findViewById<View>(R.id.text_5).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_5)
    findViewById<View>(R.id.text_6).findViewById<TextView>(R.id.title_point).text =
      this.resources.getString(R.string.title_paragraf_6)
  }
}
