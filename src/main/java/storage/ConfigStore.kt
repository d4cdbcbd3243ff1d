package storage

import config.AppConfig

interface ConfigStore {

    fun setConfig(config: AppConfig)
    /**
     * Null before any setConfig.
     */
    fun getConfig(): AppConfig?

}
