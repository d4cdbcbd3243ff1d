/*
 * Tells whether playback is new, resumed or restarted, with the string reported for each.
 */
package app.tracking

enum class PlayType(val value: String) {
    NEW("new"),
    RESUME("resume"),
    RESTART("restart");
}
