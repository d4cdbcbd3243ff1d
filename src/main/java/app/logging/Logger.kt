package app.logging

import android.util.Log

/**
 * The app's logger, handed to use cases, view models and views (not the sync SDK's static
 * app.command.Logger). [LogcatLogger] is the implementation the app creates.
 */
interface Logger {
    fun log(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun error(message: String)
    fun error(throwable: Throwable)
}

/** Writes to logcat under one tag. */
class LogcatLogger(private val tag: String = "App") : Logger {
    override fun log(message: String) { Log.i(tag, message) }
    override fun debug(message: String) { Log.d(tag, message) }
    override fun info(message: String) { Log.i(tag, message) }
    override fun error(message: String) { Log.e(tag, message) }
    override fun error(throwable: Throwable) { Log.e(tag, throwable.message, throwable) }
}
