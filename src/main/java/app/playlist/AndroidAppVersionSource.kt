/*
 * Builds a version label from the app_version string resource, a colon and the fixed text 8.1.8.
 */
package app.playlist

import android.content.Context
import com.jalvalor.androidtv.R

class AndroidAppVersionSource(val context: Context) : AppVersionSource {
    override fun getAppVersionLabel(): String {
        return "${context.getString(R.string.app_version)}: 8.1.8"
    }
}
