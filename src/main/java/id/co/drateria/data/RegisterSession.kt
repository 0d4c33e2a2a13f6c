/*
 * Persists registration progress. A RegisterState wrapping a RegisterLU is turned into JSON by
 * Gson and written under key "state" in the private SharedPreferences file "regSession".
 * createSession delegates to putState.
 */
package id.co.drateria.data

import android.content.Context

import com.google.gson.Gson

import org.json.JSONObject

class RegisterSession(context: Context) {

    class RegisterState(var data: RegisterLU)

    private val session = context.getSharedPreferences("regSession", Context.MODE_PRIVATE)
    private val edit = session?.edit()

    /**
     * Gson serializes the receiver and JSONObject reparses the result. Any exception yields an
     * empty object, so "{}" gets stored.
     */
    fun Any.toJson(): JSONObject {
        return try {
            JSONObject(Gson().toJson(this))
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun createSession(state: RegisterState) {
        if (edit != null) {
            putState(state)
            edit.apply()
        }
    }

    fun putState(data: RegisterState) {
        if (edit != null) {
            edit.putString("state", data.toJson().toString()).apply()
        }
    }

}
