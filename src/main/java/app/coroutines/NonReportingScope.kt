package app.coroutines

// Never handles exceptions of its children itself
class NonReportingScope(
    job: Job
): CancelHandle(job) {
    /**
     * Gives the same answer for every exception type, including cancellation.
     */
    override fun handles(exception: Throwable): Boolean = false
}
