/*
 * Shows the borrower registration screen, where two radio buttons switch the form area between an
 * individual-business fragment and a business-entity fragment. onCreate checks the individual
 * option and loads its fragment, so the checked button and the shown form agree from the start.
 * Later switches go from onRadioButtonClicked to getItem, which replaces whatever fragment the
 * form container holds.
 */
package id.co.drateria.ui.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.co.drateria.R
import id.co.drateria.ui.login.LoginActivity
import id.co.drateria.ui.register.fragment_content.FormBorrowerCorporateFragment
import id.co.drateria.ui.register.fragment_content.FormBorrowerIndividuFragment

class FormBorrowerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_borrower)


        // The header is an included layout whose title and radio labels are set in code, and the
        // individual option is checked here to match the fragment loaded at the end of onCreate.
        val title = findViewById<View>(R.id.tittle)
        val radioButton = title.findViewById<View>(R.id.radio_button)
        title.findViewById<TextView>(R.id.text_title).text = "Mendaftar Sebagai Peminjam Dana"
        radioButton.findViewById<RadioButton>(R.id.radio_individu).text = "UKM Individu"
        radioButton.findViewById<RadioButton>(R.id.radio_usaha).text = "UKM Badan Usaha"
        radioButton.findViewById<RadioButton>(R.id.radio_individu).isChecked = true

        val btnClose = findViewById<ImageButton>(R.id.btn_close)
        btnClose.setOnClickListener {
            // CLEAR_TOP closes the activities above an existing LoginActivity in the task instead
            // of stacking a new copy on top.
            Intent(this, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
                finish()
            }
        }
        getItem("individu")
    }

    /**
     * Acts only on a RadioButton that is now checked, so the event for a button becoming unchecked
     * does nothing.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.radio_individu -> {
                    if (checked) {
                        this.getItem("individu")
                    }
                }
                R.id.radio_usaha -> {
                    if (checked) {
                        this.getItem("usaha")
                    }
                }
            }
        }
    }

    /**
     * Returns the id that commit gives back, and any string other than "usaha" loads the
     * individual fragment. Each call creates a new fragment instance, so text typed into the
     * replaced form is not carried over.
     */
    private fun getItem(intent:String):Int {
        val fragmentManager = supportFragmentManager

        return if (intent == "individu") {
            fragmentManager.beginTransaction().replace(R.id.vp_form, FormBorrowerIndividuFragment())
                .commit()
        } else if (intent == "usaha") {
            fragmentManager.beginTransaction().replace(R.id.vp_form, FormBorrowerCorporateFragment())
                .commit()
        } else {
            fragmentManager.beginTransaction().replace(R.id.vp_form, FormBorrowerIndividuFragment())
                .commit()
        }

    }

}
