/*
 * Carries three optional identifiers and compares them by value, so two contexts with the same ids
 * count as equal.
 */
package app.datadog

internal class RumContext(val applicationId: String? = null, val sessionId: String? = null, val viewId: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumContext) return false

        if (applicationId != other.applicationId) return false
        if (sessionId != other.sessionId) return false
        if (viewId != other.viewId) return false

        return true
    }

    /**
     * Folds each id in with factor 31, using 0 for null, so contexts that are equal always share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = applicationId?.hashCode() ?: 0
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (viewId?.hashCode() ?: 0)
        return result
    }

    /**
     * The label reads DatadogRumContext, not the class name.
     */
    override fun toString(): String {
        return "DatadogRumContext(applicationId=$applicationId, sessionId=$sessionId, viewId=$viewId)"
    }
}
