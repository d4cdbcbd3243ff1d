package app.data.repository

interface AppConfig {
    /**
     * This is the only suspending member; every getter below is synchronous and can be called
     * outside coroutines.
     */
    suspend fun fetchRegion(): String

    fun getAppName(): String
    fun getApiBaseUrl(): String
    fun getBuildFlavor(): String
    fun getChannelId(): String
    fun getCountryCode(): String
    fun getDeviceModel(): String
    fun getLocale(): String
    fun getMinSdkVersion(): Int
    fun getPackageName(): String
    fun getScreenDensity(): Int
    fun getStoreUrl(): String
    fun getUserAgent(): String
    fun getVersionCode(): Int

    fun isAdsEnabled(): Boolean
    fun isDebug(): Boolean
    fun isTestMode(): Boolean
}
