package app.common2

object DurationFormatter {

    fun formatDuration(millis: Long): String {
        // Round to the nearest whole second, never below zero
        var totalSeconds = (millis + 500) / 1000
        if (totalSeconds < 0L) totalSeconds = 0L
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
