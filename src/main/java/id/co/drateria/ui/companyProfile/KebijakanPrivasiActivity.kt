/*
 * Shows a privacy policy screen. The layout is inflated, its toolbar becomes the action bar with
 * an up arrow that closes the activity, and six repeated section blocks are filled from string
 * resources. Every section block reuses one inner layout, so each text lookup first finds the
 * block by its text_N id and then the shared title_point or content_point child inside it. All
 * text is set once in onCreate and is never read back or updated later.
 */
package id.co.drateria.ui.companyProfile

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import id.co.drateria.R

class KebijakanPrivasiActivity() : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_kebijakan_privasi)
    // The toolbar must be installed as the support action bar before supportActionBar is used
    // below; otherwise the safe calls find no bar and do nothing.
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Tapping the navigation icon only finishes this activity, which returns to whatever screen
    // started it.
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    // The heading block uses its own inner id, title, which is distinct from the title_point ids
    // inside the sections.
    findViewById<View>(R.id.title_kebijakan).findViewById<TextView>(R.id.title).text =
      "Kebijakan Privasi"
    // The same heading text is also shown in the toolbar itself.
    findViewById<Toolbar>(R.id.toolbar).title = "Kebijakan Privasi"
    // Contents for sections 1 to 6 are filled first and titles after them; the order is free
    // because each assignment writes a different TextView.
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
    // Titles use the title_paragraf_N strings, which pair by number with the paragraf_N content
    // set above.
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
