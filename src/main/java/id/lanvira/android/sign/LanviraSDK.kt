package id.lanvira.android.sign

import android.content.Context
import android.net.Uri

import androidx.appcompat.R
import androidx.browser.customtabs.CustomTabsIntent

/** Opens documents of the signing service in a Custom Tab. **/
class LanviraSDK(private val context: Context){

    /// Opens the document with the given token in a Custom Tab.
    fun openDocument(tokenDocument : String, titleDocument : Boolean= true, queryDocument : String){
        val builder = CustomTabsIntent.Builder()
            .setInstantAppsEnabled(false)
            .setStartAnimations(context,R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top)
            .setExitAnimations(context,R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom)
            .setShowTitle(titleDocument)
            .build()

        // Token and query are inserted as given, so pass the query without a leading "?" because
        // one is already added here.
        val URL = "https://sign.lanvira.id/doc/${tokenDocument}?${queryDocument}"
        builder.launchUrl(context, Uri.parse(URL))
    }
}
