package app.usecase

import config.ConfigRepository
import app.data.repository.GeoBlockRepository

/**
 * Returns false when the region is "us" (ignoring case) and true otherwise.
 * A failed region lookup is returned as a failure.
 */
class GeoBlockedUseCase(
    private val countryProvider: ConfigRepository,
) : GeoBlockRepository {
    override suspend fun isGeoBlocked(): Result<Boolean> {
        val region = countryProvider.fetchClientRegion()

        if (region.isFailure) {
            return Result.failure(Exception(region.exceptionOrNull()))
        }

        val isGeoBlocked = !region.getOrDefault("").equals("us", ignoreCase = true)
        return Result.success(isGeoBlocked)
    }
}
