/*
 * Displays the terms and conditions screen. It inflates its layout, installs the toolbar as the
 * action bar with an up arrow that finishes the activity, sets an introductory paragraph, and then
 * fills numbered section blocks from text_N_title and text_N_content strings. Each block includes
 * a shared layout, so its title_point and content_point views are reached through the block's
 * text_N container id. All titles are set first and contents after; each pair writes different
 * views, so the order has no effect on the result.
 */
package id.co.drateria.ui.companyProfile

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import id.co.drateria.R

class SyaratKetentuanActivity() : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_syarat_ketentuan)
    // This must precede the supportActionBar calls, because until a toolbar is installed the
    // safe-call lines below have no bar to act on.
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // The navigation icon closes this screen by finishing the activity, which returns to whichever
    // screen launched it.
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    // The intro paragraph sits directly in the activity layout, so it is found without going
    // through a container id.
    findViewById<TextView>(R.id.paragraf).text = this.resources.getString(R.string.paragraf_syarat_ketentuan)
    // The ids handled here run from text_1 to text_7 and from text_9 to text_14, which makes
    // thirteen blocks; the layout needs each of these ids with title_point and content_point
    // children inside.
    findViewById<View>(R.id.text_1).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_1_title)
    findViewById<View>(R.id.text_2).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_2_title)
    findViewById<View>(R.id.text_3).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_3_title)
    findViewById<View>(R.id.text_4).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_4_title)
    findViewById<View>(R.id.text_5).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_5_title)
    findViewById<View>(R.id.text_6).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_6_title)
    findViewById<View>(R.id.text_7).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_7_title)
    // After text_7 the next block set is text_9. A new section placed between them needs both a
    // title line here and a content line below.
    findViewById<View>(R.id.text_9).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_9_title)
    findViewById<View>(R.id.text_10).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_10_title)
    findViewById<View>(R.id.text_11).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_11_title)
    findViewById<View>(R.id.text_12).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_12_title)
    findViewById<View>(R.id.text_13).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_13_title)
    findViewById<View>(R.id.text_14).findViewById<TextView>(R.id.title_point).text = this.resources.getString(R.string.text_14_title)
    // The content lines mirror the title lines above, id for id, and use the text_N_content
    // strings.
    findViewById<View>(R.id.text_1).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_1_content)
    findViewById<View>(R.id.text_2).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_2_content)
    findViewById<View>(R.id.text_3).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_3_content)
    findViewById<View>(R.id.text_4).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_4_content)
    findViewById<View>(R.id.text_5).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_5_content)
    findViewById<View>(R.id.text_6).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_6_content)
    findViewById<View>(R.id.text_7).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_7_content)
    findViewById<View>(R.id.text_9).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_9_content)
    findViewById<View>(R.id.text_10).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_10_content)
    findViewById<View>(R.id.text_11).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_11_content)
    findViewById<View>(R.id.text_12).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_12_content)
    findViewById<View>(R.id.text_13).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_13_content)
    // This is the last block. A section added after text_14 needs a matching title line as well as
    // a content line.
    findViewById<View>(R.id.text_14).findViewById<TextView>(R.id.content_point).text = this.resources.getString(R.string.text_14_content)
  }
}
