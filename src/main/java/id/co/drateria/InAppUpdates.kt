/*
 * Runs Play Store in-app updates for one activity, always using the immediate update type.
 * checkUpdate starts the full-screen update flow when an update is available and immediate updates
 * are allowed. monitorUpdate reads fresh update info, shows a toast once a download has finished,
 * and resumes a flow already in progress. Both launch the flow with request code 321, so the
 * activity's result callback sees that code.
 */
package id.co.drateria

import android.app.Activity
import android.content.IntentSender
import android.widget.Toast
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

class InAppUpdates(private val act: Activity) {
    private val appUpdateManager = AppUpdateManagerFactory.create(act)
    /**
     * Requested once at construction, so every checkUpdate call listens on this same task instead
     * of querying again, while monitorUpdate asks afresh each time.
     */
    private val appUpdateInfoTask = appUpdateManager.appUpdateInfo;

    companion object {
        const val TAG = "INAPPUPDATES"; const val UPDATE_REQUEST_CODE = 321
    }

    fun checkUpdate() {
        Timber.d("Checking for updates")
        // Only a success listener is attached, so only a successful lookup reaches the check
        // below.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                Timber.d("Update available")
                try {
                    startUpdate(appUpdateInfo);
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else {
                Timber.d("No Update available")
            }
        }
    }
    /**
     * Checks if the update was downloaded and completed
     */
    fun monitorUpdate() {
        // Listener lah, jadi kalau didownload, gue akan dapet notif
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateCompleted();
            }
            try {
                // Checked separately from the download status above, so one result can both show
                // the toast and resume the flow.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        IMMEDIATE,
                        act,
                        UPDATE_REQUEST_CODE
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * We start an update with IMMEDIATE
     */
    @Throws(IntentSender.SendIntentException::class)
    fun startUpdate(appUpdateInfo:AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, act, UPDATE_REQUEST_CODE)
    }
    /**
     * Show toast that download is completed
     */
    fun showUpdateCompleted() {
        Toast.makeText(act,"Update telah didownload", Toast.LENGTH_SHORT).show()
    }

}
