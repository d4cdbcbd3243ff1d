package app.data.repository

/**
 * These are three separate flags, and nothing here ties enabled to available.
 */
interface PlaybackCapabilities {
    val available: Boolean
    val enabled: Boolean
    val isPremium: Boolean
}
