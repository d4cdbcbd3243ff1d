/*
 * Modes for ConfigManager.apiMode; a fetch's outcome sets service mode or no-config mode.
 */
package app.config;

public enum ConfigMode {
    CONFIG_SERVICE_MODE,
    CONFIG_RECOVERY_MODE,
    NO_CONFIG_MODE,
    CONFIG_DISABLED_MODE;
}
