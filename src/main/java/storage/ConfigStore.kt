package storage

import config.AppConfig

interface ConfigStore {

    fun setConfig(config: AppConfig)
    /**
     * Return type is non-null, so implementations must supply a config even before setConfig.
     */
    fun getConfig(): AppConfig

}
