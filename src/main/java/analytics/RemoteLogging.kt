package analytics

/**
 * Whether warnings go to the remote log as well as to the device log; off until enabled.
 */
object RemoteLogging {
    @Volatile
    var enabled = false

    fun isEnabled() = enabled
}
