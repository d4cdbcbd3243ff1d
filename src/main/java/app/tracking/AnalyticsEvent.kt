package app.tracking

/**
 * A playback progress marker that was passed, in percent of the content.
 */
data class AnalyticsEvent(val progressPercent: Int)
