/*
 * Checks and requests a fixed set of runtime permissions for the given context, which must be an
 * Activity when requesting, since it is cast. Requests ask only for permissions not yet granted
 * and use request code 101. The caller forwards its permission results to
 * onRequestPermissionsResult. That method returns false at the first denial and asks again when
 * the system says a rationale should be shown.
 */
package id.co.drateria.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

class PermissionUtility(private val context: Context, vararg permissions: String) {
    private val PERMISSIONS: Array<out String>

    /**
     * With no permissions given, this returns true.
     */
    fun arePermissionsEnabled(): Boolean {
        for (permission in PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) return false
        }
        return true
    }

    fun requestMultiplePermissions() {
        val remainingPermissions: MutableList<String?> = ArrayList()
        for (permission in PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                remainingPermissions.add(permission)
            }
        }
        ActivityCompat.requestPermissions(
            context as Activity,
            remainingPermissions.toTypedArray(),
            101
        )
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ): Boolean {
        when (requestCode) {
            // Results for any other request code are not inspected, and the method returns true.
            101 -> for (x in grantResults.indices) {
                if (grantResults[x] != PackageManager.PERMISSION_GRANTED) {
                    when {
                        // A true rationale means the user denied without choosing never ask again,
                        // so all still-missing permissions are requested again. This repeats for
                        // as long as the user keeps denying.
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity,
                            permissions[x]!!
                        ) -> {
                            // user denied without Never ask again
                            requestMultiplePermissions()
                        }
                        else -> {
                            // User has denied with Never Ask Again.
                        }
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * The permissions are stored at construction, before any method can use them.
     */
    init {
        PERMISSIONS = permissions
    }
}
