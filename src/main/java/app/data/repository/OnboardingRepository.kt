package app.data.repository

interface OnboardingRepository {
    /**
     * A failed Result is distinct from success holding false.
     */
    suspend fun isOnboardingComplete(): Result<Boolean>
}
