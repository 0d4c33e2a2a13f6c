package id.co.drateria.ui

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.R

/**
 * Shows the page whose address comes in the "text" extra.
 */
class WebViewActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web_view)

		findViewById<WebView>(R.id.webview).loadUrl(intent.extras?.getString("text") ?: "")
	}
}
