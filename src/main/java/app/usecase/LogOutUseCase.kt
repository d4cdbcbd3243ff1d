package app.usecase

import app.content.ContentService
import app.data.repository.LogOutRepository
import app.tracking.AnalyticsTracker

class LogOutUseCase(
    private val api: ContentService,
    private val analyticsTracker: AnalyticsTracker,
) : LogOutRepository {
    override suspend fun logOut() {
        // The analytics logout runs only after logOut returns; an exception here skips it.
        api.logOut()
        analyticsTracker.logOutUser()
    }
}
