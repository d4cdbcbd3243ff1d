package logging

/**
 * The app's logger (imported also as app.logging.Logger and log.Logger): Timber's levels, which
 * the tagging tree implements, and the plain calls that the app's classes make over them.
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
    fun debug(tag: String, message: String) = d("$tag: $message")
    fun info(message: String) = i(message)
}
