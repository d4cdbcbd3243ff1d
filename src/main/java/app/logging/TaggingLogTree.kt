package app.logging

import analytics.RemoteLogging
import com.datadog.android.log.Logger as InternalLogger
import logging.Logger
import timber.log.Timber

/**
 * Log tree that tags each message with the calling class and method and forwards some levels to
 * internalLogger.
 */
// No compatibility bridges for Logger's plain calls: they stay one frame above the levels below,
// which callStackIndex counts on.
@JvmDefaultWithoutCompatibility
internal class TaggingLogTree(
    private val internalLogger: InternalLogger
) : Timber.DebugTree(), Logger {
    // Index of the stack frame whose class and method name make up the tag.
    private val callStackIndex = 3

    override fun v(message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.v(escapeFormat(message), args)
    }

    override fun d(message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.d(escapeFormat(message), args)
    }

    override fun i(message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.i(escapeFormat(message), args)
        internalLogger.i(
            message.orEmpty()
        )
    }

    override fun w(message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.w(escapeFormat(message), args)
        // Warnings go to internalLogger only while RemoteLogging is enabled; errors with a message
        // are forwarded unconditionally.
        if (RemoteLogging.isEnabled()) {
            internalLogger.w(
                message.orEmpty()
            )
        }
    }

    override fun e(t: Throwable?) {
        tagFromCaller()
        // A throwable logged without a message is not forwarded to internalLogger.
        Timber.e(t)
    }

    override fun wtf(message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.wtf(escapeFormat(message), args)
        if (RemoteLogging.isEnabled()) {
            internalLogger.wtf(
                message.orEmpty()
            )
        }
    }

    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        tagFromCaller()
        Timber.e(t, escapeFormat(message), args)
        internalLogger.e(
            message.orEmpty(),
            t
        )
    }

    /**
     * Doubles every '%' so the formatter prints the message literally, e.g. "50% done" becomes
     * "50%% done" and prints as "50% done".
     */
    private fun escapeFormat(message: String?) = if (message != null && message.contains("%")) {
        message.replace("%", "%%")
    } else {
        message
    }

    private fun tagFromCaller() {
        // The caller is looked up in the stack trace of a new Throwable.
        val stackTrace = Throwable().stackTrace
        // Throws IllegalStateException when the trace has fewer than four frames.
        check(stackTrace.size > callStackIndex) {
            "Synthetic stacktrace didn't have enough elements: are you using proguard?"
        }
        // Frames are counted from tagFromCaller, so it must be called directly from the log
        // methods above; an extra frame in between shifts which caller is picked.
        val caller = stackTrace[callStackIndex]
        val tag = createStackElementTag(caller)
        // The explicit Timber tag applies only to the next log call, so this must run right before
        // it. Example tag: "Foo::bar:".
        Timber.tag("$tag::${caller.methodName}:")
    }
}
