/*
 * Whether ConfigManager serves config; INACTIVE makes isActiveMode return false.
 */
package app.config;

public enum ConfigStatus {

    ACTIVE,
    INACTIVE
}
