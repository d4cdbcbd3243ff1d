/*
 * Sends log messages at five levels through one replaceable handler that decides whether to write
 * each one to android.util.Log under the tag mParticle. Each public call joins its message parts
 * and passes them, with the level and an optional throwable, to logHandler. AbstractLogHandler.log
 * then filters by sMinLogLevel, the platform's Log.isLoggable and the MParticle environment before
 * calling the matching per-level hook. The minimum level starts at DEBUG, and because all state
 * lives in this object, setMinLogLevel and setLogHandler affect every later call.
 */
package com.mparticle.media.internal

import android.util.Log
import com.mparticle.MParticle

object Logger {
    private val DEFAULT_MIN_LOG_LEVEL: MParticle.LogLevel
    private var sMinLogLevel: MParticle.LogLevel
    private val LOG_TAG = "mParticle"
    /**
     * Once true, setMinLogLevel calls that pass no flag leave the level unchanged.
     */
    private var sExplicitlySet = false

    fun debug(vararg messages: String) {
        debug(null, *messages)
    }

    /**
     * Filtering is left to the handler, so the joined message is built even when it is later
     * dropped.
     */
    fun debug(throwable: Throwable?, vararg messages: String) {
        logHandler.log(MParticle.LogLevel.DEBUG, throwable, getMessage(*messages))
    }

    fun error(vararg messages: String) {
        error(null, *messages)
    }

    fun error(throwable: Throwable?, vararg messages: String) {
        logHandler.log(MParticle.LogLevel.ERROR, throwable, getMessage(*messages))
    }

    fun info(vararg messages: String) {
        info(null, *messages)
    }

    fun info(throwable: Throwable?, vararg messages: String) {
        logHandler.log(MParticle.LogLevel.INFO, throwable, getMessage(*messages))
    }

    /**
     * Parts are joined with no separator: ("a", "b") gives "ab", and no parts give an empty
     * string, which still passes the non-null check in log.
     */
    private fun getMessage(vararg messages: String): String {
        val builder = StringBuilder()
        for (message in messages) {
            builder.append(message)
        }
        return builder.toString()
    }

    fun getMinLogLevel(): MParticle.LogLevel {
        return sMinLogLevel
    }

    fun setMinLogLevel(minLogLevel: MParticle.LogLevel) {
        setMinLogLevel(minLogLevel, null)
    }

    /**
     * A null flag changes the level only while sExplicitlySet is false, while a non-null flag is
     * stored and the level is always set. Example: after setMinLogLevel(ERROR, true),
     * setMinLogLevel(DEBUG) is ignored, whereas setMinLogLevel(DEBUG, false) applies and also
     * allows later flagless changes again.
     */
    fun setMinLogLevel(minLogLevel: MParticle.LogLevel, explicitlySet: Boolean?) {
        if (explicitlySet != null) {
            sExplicitlySet = explicitlySet
        }
        if (!sExplicitlySet || explicitlySet != null) {
            sMinLogLevel = minLogLevel
        }
    }

    fun verbose(vararg messages: String) {
        verbose(null, *messages)
    }

    fun verbose(throwable: Throwable?, vararg messages: String) {
        logHandler.log(MParticle.LogLevel.VERBOSE, throwable, getMessage(*messages))
    }

    fun warning(vararg messages: String) {
        warning(null, *messages)
    }

    fun warning(throwable: Throwable?, vararg messages: String) {
        logHandler.log(MParticle.LogLevel.WARNING, throwable, getMessage(*messages))
    }

    abstract class AbstractLogHandler {
        /**
         * Returns true whenever Log.isLoggable allows the tag and priority, even below
         * sMinLogLevel. Otherwise it returns true only when the priority number is at least
         * sMinLogLevel.logLevel and the MParticle instance runs in the Development environment. If
         * Log.isLoggable throws UnsatisfiedLinkError or RuntimeException, the method returns false
         * and nothing is logged.
         */
        private fun isLoggable(i: Int): Boolean {
            val localAndroidHandlerLevel = sMinLogLevel.logLevel
            var levelIsAtOrAboveSelector = false
            var levelIsAtOrAboveMin = 0
            if (i >= localAndroidHandlerLevel) levelIsAtOrAboveMin = 1

            val adbLevelAtOrBelowSelector: Boolean
            try {
                adbLevelAtOrBelowSelector = isADBLoggable(LOG_TAG, i)
            } catch (e: UnsatisfiedLinkError) {
                return levelIsAtOrAboveSelector
            } catch (e: RuntimeException) {
                return levelIsAtOrAboveSelector
            }
            if (adbLevelAtOrBelowSelector) {
                levelIsAtOrAboveSelector = true
            } else if (levelIsAtOrAboveMin == 1) {
                // Below the ADB threshold, messages at or above the minimum level still show in development builds
                if (MParticle.getInstance()?.environment == MParticle.Environment.Development) {
                    levelIsAtOrAboveSelector = true
                }
            }
            return levelIsAtOrAboveSelector
        }

        fun isADBLoggable(tag: String, logLevel: Int): Boolean {
            return Log.isLoggable(tag, logLevel)
        }

        /**
         * Null messages, and LogLevel values other than the five handled ones, are dropped without
         * output.
         */
        open fun log(priority: MParticle.LogLevel, throwable: Throwable?, message: String?) {
            if (message != null && isLoggable(priority.logLevel)) {
                when (priority) {
                    MParticle.LogLevel.ERROR -> error(throwable, message)
                    MParticle.LogLevel.WARNING -> warning(throwable, message)
                    MParticle.LogLevel.DEBUG -> debug(throwable, message)
                    MParticle.LogLevel.VERBOSE -> verbose(throwable, message)
                    MParticle.LogLevel.INFO -> info(throwable, message)
                    else -> Unit
                }
            }
        }

        internal abstract fun debug(throwable: Throwable?, message: String)

        internal abstract fun error(throwable: Throwable?, message: String)

        internal abstract fun info(throwable: Throwable?, message: String)

        internal abstract fun verbose(throwable: Throwable?, message: String)

        internal abstract fun warning(throwable: Throwable?, message: String)
    }

    /**
     * Writes to android.util.Log under LOG_TAG, passing the throwable only when it is non-null.
     */
    open class DefaultLogHandler : AbstractLogHandler() {

        public override fun debug(throwable: Throwable?, messages: String) {
            if (throwable != null) Log.d(LOG_TAG, messages, throwable) else Log.d(
                LOG_TAG,
                messages
            )
        }

        public override fun error(throwable: Throwable?, messages: String) {
            if (throwable != null) Log.e(LOG_TAG, messages, throwable) else Log.e(
                LOG_TAG,
                messages
            )
        }

        public override fun info(throwable: Throwable?, messages: String) {
            if (throwable != null) Log.i(LOG_TAG, messages, throwable) else Log.i(
                LOG_TAG,
                messages
            )
        }

        public override fun verbose(throwable: Throwable?, messages: String) {
            if (throwable != null) Log.v(LOG_TAG, messages, throwable) else Log.v(
                LOG_TAG,
                messages
            )
        }

        public override fun warning(throwable: Throwable?, messages: String) {
            if (throwable != null) Log.w(LOG_TAG, messages, throwable) else Log.w(
                LOG_TAG,
                messages
            )
        }

    }

    private var logHandler: AbstractLogHandler = DefaultLogHandler()

    fun getLogHandler(): AbstractLogHandler {
        return logHandler
    }

    /**
     * Passing null installs a new DefaultLogHandler, so logHandler is never null.
     */
    fun setLogHandler(handler: AbstractLogHandler?) {
        if (handler != null) {
            logHandler = handler
        } else {
            logHandler = DefaultLogHandler()
        }
    }

    /**
     * Runs after the property initializers above and sets the starting minimum level to DEBUG,
     * while sExplicitlySet stays false.
     */
    init {
        DEFAULT_MIN_LOG_LEVEL = MParticle.LogLevel.DEBUG
        sMinLogLevel = DEFAULT_MIN_LOG_LEVEL
    }
}
