/*
 * Saves and restores verification progress in the private SharedPreferences file "verifSession". A
 * VerificationState, holding VerificationLender data plus a last page id, is stored as Gson JSON
 * under "state", beside a saved flag and the page id as text. createSession writes all three, and
 * getState parses the JSON back.
 */
package id.co.drateria.data

import android.content.Context

import com.google.gson.Gson

import org.json.JSONObject

class VerificationSession(context: Context) {

    object SessionKey {
        const val STATE = "state"
        const val EXPIRED = "date"
        const val LASTPAGE = "lastPage"
        const val IS_STATE_SAVED = "stateSaved"
    }

    class VerificationState(var data: VerificationLender, var lastPageid : Int)

    private val session = context.getSharedPreferences("verifSession", Context.MODE_PRIVATE)
    private val edit = session?.edit()

    fun Any.toJson(): JSONObject {
        return try {
            JSONObject(Gson().toJson(this))
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun createSession(state: VerificationState) {
        if (edit != null) {
            putState(state)
            edit.putBoolean(SessionKey.IS_STATE_SAVED, true)
            // The page id is stored as text, so 3 becomes "3". Callers reading it through
            // getString must parse it.
            edit.putString(SessionKey.LASTPAGE, state.lastPageid.toString())
            edit.apply()
        }
    }

    fun putString(key: String, data : String){
        if (edit != null){
            edit.putString(key, data).apply()
        }
    }

    fun getString(key: String): String {
        return session?.getString(key, "") ?: ""
    }

    /**
     * Returns false when the flag was never written. It returns null only when session is null.
     */
    fun isStateSaved(): Boolean? {
        return session?.getBoolean(SessionKey.IS_STATE_SAVED, false)
    }

    fun putState(data: VerificationState) {
        if (edit != null) {
            edit.putString(SessionKey.STATE, data.toJson().toString()).apply()
        }
    }

    /**
     * Check isStateSaved first. When no state was saved, the stored string is empty and there is
     * no JSON to parse.
     */
    fun getState(): VerificationState {
        return Gson().fromJson(
            session?.getString(SessionKey.STATE, "") ?: "",
            VerificationState::class.java
        )
    }

    /**
     * clear removes every key in "verifSession", including keys written through putString, not
     * only the SessionKey entries.
     */
    fun deleteSaveState() {
        if (edit != null) {
            edit.clear().apply()
        }
    }
}
