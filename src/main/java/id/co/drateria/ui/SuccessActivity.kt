/*
 * Confirmation screen that shows the message passed in and sends the user back to login.
 */
package id.co.drateria.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.R
import id.co.drateria.ui.login.LoginActivity

/**
 * Shows the "message" extra after a registration and leads on to login.
 */
class SuccessActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_success)

		// With no extras or no "message" key the value is null, and the label shows empty.
		findViewById<TextView>(R.id.txt_message).text = intent.extras?.getString("message")

		findViewById<Button>(R.id.btn_login).setOnClickListener {
			// Inside apply, this is the Intent, while startActivity and finish resolve to the
			// activity. CLEAR_TOP drops activities above an existing LoginActivity in the task,
			// and finish closes this screen.
			Intent(this, LoginActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				startActivity(this)
				finish()
			}
		}
	}
}
