package app.tracking

import app.telemetry.TelemetryLookup

/**
 * The reported names of the sort orders, by SortOrder ordinal.
 */
object SortOptions {
    val sortContentTypes: List<String> = TelemetryLookup.getValuesCache().map { TelemetryLookup.getSortOptionName(it) }
}
