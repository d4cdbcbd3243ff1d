package app.usecase

import app.content.ContentService
import app.data.repository.SyncRepository
import app.tracking.AnalyticsTracker

class LogOutUseCase(
    private val api: ContentService,
    private val analyticsTracker: AnalyticsTracker,
) : SyncRepository {
    override suspend fun syncData() {
        // Flush runs only after logOut returns; an exception here skips it.
        api.logOut()
        analyticsTracker.flush()
    }
}
