/*
 * Registration chooser with three buttons, each opening the form for one account kind: borrower,
 * individual lender or business lender.
 */
package id.co.drateria.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import id.co.drateria.R
import id.co.drateria.ui.register.FormBorrowerActivity
import id.co.drateria.ui.register.lenderindividu.ActivityLenderIndividu
import id.co.drateria.ui.register.lenderusaha.ActivityLenderUsaha

/**
 * Lets the user pick which kind of account to register.
 */
class SignUpActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_sign_up)

		// This activity is not finished, so going back from a form returns here.
		findViewById<Button>(R.id.btn_daftar_borrower).setOnClickListener {
			startActivity(Intent(this, FormBorrowerActivity::class.java))
		}

		findViewById<Button>(R.id.btn_daftar_lender_individu).setOnClickListener {
			startActivity(Intent(this, ActivityLenderIndividu::class.java))
		}

		findViewById<Button>(R.id.btn_daftar_lender_usaha).setOnClickListener {
			startActivity(Intent(this, ActivityLenderUsaha::class.java))
		}
	}
}
