/*
 * Shows the activity_form_li registration form with a toolbar Up button. createSaveState wraps the
 * current req in RegisterSession.RegisterState and stores it through createSession, so req should
 * be filled first.
 */
package id.co.drateria.ui.register.lenderindividu

import android.os.Bundle

import id.co.drateria.BaseCompatActivity
import id.co.drateria.R
import id.co.drateria.data.RegisterLU
import id.co.drateria.data.RegisterSession

class ActivityLenderIndividu : BaseCompatActivity() {
    var req = RegisterLU()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_li)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


    }


    fun createSaveState(){
        val state = RegisterSession.RegisterState(req)
        RegisterSession(this).createSession(state)
    }
}
