/*
 * Stores the seven Preferences fields under one key each in the store's SharedPreferences file.
 * getSession rebuilds Preferences and falls back to a default Preferences for each field
 * separately.
 */
package storage

import android.content.Context
import app.maturity.Preferences

/**
 * The session preferences, one key per field, beside the other stores.
 */
class SharedPreferencesSessionStore(context: Context) : SharedPreferencesStore(context), SessionStore {

    /**
     * apply updates memory at once and writes to disk later. These keys share the file with
     * KeyValueStore, so putString("pin", ...) changes the session PIN too.
     */
    override fun setSession(preferences: Preferences) = with(preferences) {
        prefs.edit()
            .putBoolean("closedCaption", closedCaption)
            .putBoolean("autoPlayTrailer", autoPlayTrailer)
            .putString("pin", pin)
            .putInt("contentMode", contentMode)
            .putInt("sortOptions", sortOptions)
            .putString("ccpa", ccpa)
            .putString("deviceId", deviceId)
            .apply()
    }

    override fun getSession(): Preferences {
        // A key that is missing takes that field from this default, so a partly saved session
        // still loads.
        val default = Preferences()
        return Preferences(
            closedCaption = prefs.getBoolean("closedCaption", default.closedCaption),
            autoPlayTrailer = prefs.getBoolean("autoPlayTrailer", default.autoPlayTrailer),
            pin = getString("pin", default.pin),
            contentMode = prefs.getInt("contentMode", default.contentMode),
            sortOptions = prefs.getInt("sortOptions", default.sortOptions),
            ccpa = getString("ccpa", default.ccpa),
            deviceId = getString("deviceId", default.deviceId),
        )
    }
}
