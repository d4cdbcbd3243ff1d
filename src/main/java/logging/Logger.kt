package logging

/**
 * The app's logger, handed to use cases, view models, views and workers (imported also as
 * app.logging.Logger, log.Logger and analytics.Logger): Timber's levels, which the tagging tree
 * implements, and the plain calls that the app's classes make over them. The sync SDK's static
 * tagged logging is app.command.Logger.
 */
interface Logger {
    fun v(message: String?, vararg args: Any?)
    fun d(message: String?, vararg args: Any?)
    fun i(message: String?, vararg args: Any?)
    fun w(message: String?, vararg args: Any?)
    fun e(t: Throwable?)
    fun e(t: Throwable?, message: String?, vararg args: Any?)
    fun wtf(message: String?, vararg args: Any?)

    fun log(message: String) = d(message)
    fun debug(message: String) = d(message)
    fun debug(tag: String, message: String) = d("$tag: $message")
    fun info(message: String) = i(message)
    fun error(message: String) = e(null, message)
    fun error(throwable: Throwable) = e(throwable)
    fun error(throwable: Throwable, message: String) = e(throwable, message)
}
