/*
 * Reports whether geo blocking applies, wrapping the Boolean in Result.
 */
package app.data.repository

interface GeoBlockRepository {
    suspend fun isGeoBlocked(): Result<Boolean>
}
