/*
 * Splash screen that shows a fixed version label. After 3000 ms it opens LandingPageActivity and
 * finishes itself.
 */
package id.co.drateria.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.R

class Root:AppCompatActivity() {

	private val handler = Handler()



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.root)

		findViewById<TextView>(R.id.txt_version).text = "Versi 3.0.10"

		handler.postDelayed({
			val intent = Intent(this, LandingPageActivity::class.java)
			startActivity(intent)
			finish()
		}, 3000)
	}

	override fun onDestroy() {
		// Passing a null token removes every pending callback, so leaving early cancels the
		// delayed navigation.
		handler.removeCallbacksAndMessages(null)
		super.onDestroy()
	}
}
