/*
 * Declares the one call that supplies a displayable app version label.
 */
package app.playlist

interface AppVersionSource {
    fun getAppVersionLabel(): String
}
