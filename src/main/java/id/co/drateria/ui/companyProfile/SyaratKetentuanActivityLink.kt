/*
 * Shows the terms-and-conditions screen, whose layout holds a toolbar, an intro paragraph and a
 * series of included point blocks, each with its own title_point and content_point text views.
 * onCreate inflates the layout, makes the toolbar's up arrow close the screen, then fills every
 * block from string resources, titles first and contents second. All the text is static, so
 * nothing is saved or restored when the activity is recreated.
 */
package id.co.drateria.ui.companyProfile

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import kotlinx.android.synthetic.main.activity_syarat_ketentuan.*

class SyaratKetentuanActivityLink : AppCompatActivity() {
    // setContentView must run before any synthetic view property is read, because those properties
    // look their views up in the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_syarat_ketentuan)

        // The toolbar becomes the action bar so the up arrow can be shown, and the listener below
        // makes that arrow simply finish this activity and return to whatever screen started it.
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        paragraf.text = resources.getString(R.string.paragraf_syarat_ketentuan)

        // Every included block reuses the same child ids, so each lookup is scoped to its block
        // view; a findViewById on the activity itself would only reach the first matching view in
        // the hierarchy.
        text_1.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_1_title)
        text_2.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_2_title)
        text_3.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_3_title)
        text_4.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_4_title)
        text_5.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_5_title)
        text_6.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_6_title)
        text_7.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_7_title)
        text_9.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_9_title)
        text_10.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_10_title)
        text_11.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_11_title)
        text_12.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_12_title)
        text_13.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_13_title)
        text_14.findViewById<TextView>(R.id.title_point).text = resources.getString(R.string.text_14_title)

        // Contents are set in the same block order as the titles, so a new point needs a title
        // line above, a content line here and both matching string resources.
        text_1.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_1_content)
        text_2.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_2_content)
        text_3.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_3_content)
        text_4.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_4_content)
        text_5.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_5_content)
        text_6.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_6_content)
        text_7.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_7_content)
        text_9.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_9_content)
        text_10.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_10_content)
        text_11.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_11_content)
        text_12.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_12_content)
        text_13.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_13_content)
        text_14.findViewById<TextView>(R.id.content_point).text = resources.getString(R.string.text_14_content)
    }
}
