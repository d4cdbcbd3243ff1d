/*
 * Wraps an optional RUM context, which stays null unless one is supplied.
 */
package app.datadog

internal data class DatadogContext(
    val rum: RumContext? = null
)
