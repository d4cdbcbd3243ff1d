/*
 * Declares a consumer that takes context updates and events and can be cleared.
 */
package app.datadog

import h2.g_2

internal interface RumEventConsumer : s8.b_2 {
    fun updateContext(context: DatadogContext)
    fun handleEvent(event: g_2)
    fun clear()
}
