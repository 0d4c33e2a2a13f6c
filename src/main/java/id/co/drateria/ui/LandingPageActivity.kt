/*
 * Landing screen with login and register buttons. Each button opens its screen and finishes this
 * one, so back does not return here. An in-app update helper checks for an update on every start
 * and is told to monitor it on every resume. If the update request comes back with any result
 * other than OK, a toast is shown.
 */
package id.co.drateria.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.InAppUpdates
import id.co.drateria.R
import id.co.drateria.ui.login.LoginActivity

class LandingPageActivity : AppCompatActivity() {

	// Lazy initialize
	private val inAppUpdates: InAppUpdates by lazy {
		// The helper is built on first access, which happens in onStart after the activity is
		// fully created.
		InAppUpdates(this)
	}

	// Lifecycle
	override fun onStart() {
		super.onStart()
		inAppUpdates.checkUpdate()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.landing_page)

		findViewById<Button>(R.id.btn_login).setOnClickListener { _ ->
			startActivity(Intent(this, LoginActivity::class.java))
			// Finishing here removes the landing screen from the back stack.
			finish()
		}

		findViewById<Button>(R.id.btn_register).setOnClickListener { _ ->
			startActivity(Intent(this, SignUpActivity::class.java))
			finish()
		}


	}


	override fun onResume() {
		super.onResume()
		inAppUpdates.monitorUpdate()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// For the update request code, any result other than RESULT_OK, including cancel, shows the
		// failure toast.
		if (requestCode == InAppUpdates.UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
			Toast.makeText(
				this,
				"App Update failed, please try again on the next app launch.",
				Toast.LENGTH_SHORT
			).show()
		}
	}
}
