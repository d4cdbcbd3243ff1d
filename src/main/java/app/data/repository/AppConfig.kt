/*
 * Supplies app, device and screen facts plus ad feature flags. Only the advertising id comes from
 * a suspending call; the rest are plain properties.
 */
package app.data.repository

interface AppConfig {
    suspend fun fetchAdvertisingId(): String

    val appName: String
    val appVersion: String
    val adsAppName: String
    val packageName: String
    val deviceModel: String
    val manufacturer: String
    val appLabel: String
    val screenHeight: Int
    val osVersion: String
    val screenWidth: Int
    val deviceId: String
    val versionName: String
    val limitAdTracking: Int

    val isAdsEnabled: Boolean
    val isApsEnabled: Boolean
    val isDebug: Boolean
    val isFireTv: Boolean
}
