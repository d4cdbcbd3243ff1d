package app.common

/**
 * Log lines of the cast player's commands: the command, then the class that ran it.
 */
object LogMessages {
    fun format(message: String, className: String): String = message + className
}
