package app.data.repository

interface AppConfig {
    /**
     * This is the only suspending member; every getter below is synchronous and can be called
     * outside coroutines.
     */
    suspend fun fetchRegion(): String

    val appName: String
    val apiBaseUrl: String
    val buildFlavor: String
    val channelId: String
    val countryCode: String
    val deviceModel: String
    val locale: String
    val minSdkVersion: Int
    val packageName: String
    val screenDensity: Int
    val storeUrl: String
    val userAgent: String
    val versionCode: Int

    val isAdsEnabled: Boolean
    val isApsEnabled: Boolean
    val isDebug: Boolean
    val isTestMode: Boolean
}
