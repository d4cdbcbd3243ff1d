/*
 * Supplies device, app and ad-tracking facts for AppConfig, with each value computed fresh on
 * every access from the Context, Build constants, the advertising id service, SessionStore or
 * ConfigStore. isFireTv, derived from Build.MODEL, decides where several members read from: Fire
 * TV uses Settings.Secure values, and other devices go through AdvertisingIdClient.
 * limitAdTracking gates fetchAdvertisingId, which hands back a random UUID whenever tracking is
 * limited. The device id is the only value written back, to SessionStore, and only when ANDROID_ID
 * came back blank.
 */
package app.device.info

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.data.repository.AppConfig
import storage.ConfigStore
import storage.SessionStore
import java.util.UUID

class DeviceInfoProvider(
    private val context: Context,
    private val sessionStore: SessionStore,
    private val configStore: ConfigStore
) : AppConfig {

    /**
     * Encodes the opt-out as 1 or 0. Fire TV reads the secure setting and other devices ask
     * AdvertisingIdClient; only a missing Fire TV setting is caught, and it maps to 0.
     */
    override val limitAdTracking: Int
    get() {
        return try {
            if (isFireTv) {
                if (Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking") != 0) 1 else 0
            } else {
                if (AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled) 1 else 0
            }
        } catch (e: Settings.SettingNotFoundException) {
            0
        }
    }


    override val screenHeight: Int
    get() = context.resources.displayMetrics.heightPixels


    // The app's name, as the ads' [App_Name] takes it: the application label.
    override val adsAppName: String
    get() = appLabel


    override val isDebug: Boolean
    get() = "master".trim().equals("master", ignoreCase = true)


    override suspend fun fetchAdvertisingId(): String {
        return try {
            // A missing advertising id ends in a NullPointerException and yields ""
            val advertisingId: String = if (limitAdTracking == 0) {
                if (isFireTv) {
                    Settings.Secure.getString(context.contentResolver, "advertising_id")
                } else {
                    // A null id from the advertising service falls back to a random UUID rather
                    // than to the empty string.
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: generateRandomId()
                }
            } else {
                // When limitAdTracking is 1, a fresh random UUID is returned, new on every call.
                generateRandomId()
            }
            advertisingId
        } catch (e: NullPointerException) {
            ""
        }
    }

    override val appName: String
    get() = if (isFireTv) "Fire TV" else "Android TV"


    /**
     * Yields the version code as text, so code 42 gives "42"; a failed package lookup leaves it at
     * "0".
     */
    override val appVersion: String
    get() {
        var version = 0L
        try {
            val packageInfo = appPackageInfo
            // longVersionCode exists from API 28 (P); older releases only have the int
            // versionCode.
            version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version.toString()
    }


    override val osVersion: String
    get() = Build.VERSION.RELEASE


    override val packageName: String
    get() = context.packageName


    override val screenWidth: Int
    get() = context.resources.displayMetrics.widthPixels


    override val appLabel: String
    get() {
        try {
            val packageInfo = appPackageInfo
            val appInfo = packageInfo.applicationInfo
            // Any exception, or a missing package manager or label, gives the empty string.
            return context.packageManager?.let { appManager ->
                appManager.getApplicationLabel(appInfo)?.toString()
            } ?: ""
        } catch (e: Exception) {
            return ""
        }
    }


    // Fire TV devices report a model name starting with "AFT"
    override val isFireTv: Boolean
    get() = Build.MODEL.startsWith("AFT")


    /**
     * A non-blank id already in the session wins and is returned as is.
     */
    override val deviceId: String
    get() {
        return sessionStore.getSession().deviceId.takeIf { it.isNotBlank() }
            ?: run {
                // Falls back to ANDROID_ID, then to a random id that is stored in the session
                var deviceId: String = try {
                    Settings.Secure.getString(context.contentResolver, "android_id")
                } catch (e: Exception) {
                    generateRandomId()
                }
                // Only this invented id is saved. An ANDROID_ID value is re-read on each access,
                // and a random id from the catch branch is regenerated each time.
                if (deviceId.isBlank()) {
                    deviceId = generateRandomId()
                    sessionStore.setSession(sessionStore.getSession().copy(deviceId = deviceId))
                }
                deviceId
            }
    }


    override val deviceModel: String
    get() = Build.MODEL


    /**
     * Unlike appVersion, this lets a NameNotFoundException reach the caller; a null versionName
     * becomes the empty string.
     */
    override val versionName: String
    get() = appPackageInfo?.versionName.orEmpty()


    override val manufacturer: String
    get() = Build.MANUFACTURER


    override val isAdsEnabled: Boolean
    get() = "vistaflix".contains("vistaflix", ignoreCase = true)

    // The fetched config's APS flag; an absent flag is off.
    override val isApsEnabled: Boolean
    get() = configStore.getConfig()?.globals?.featureFlags?.apsSdkEnabled?.value == true

    /**
     * Throws PackageManager.NameNotFoundException when the lookup fails; appVersion and appLabel
     * catch it.
     */
    val appPackageInfo: PackageInfo
    get() = context.packageManager.getPackageInfo(context.packageName, 0)


    /**
     * Each call makes a new UUID, so an id from it stays stable only where a caller stores it, as
     * deviceId does.
     */
    fun generateRandomId(): String {
        return UUID.randomUUID().toString()
    }


}
