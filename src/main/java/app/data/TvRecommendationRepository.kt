/*
 * Mirrors a RecommendationChannel into three tables: programs through taskDao, collections through
 * sessionDao and backgrounds through eventDao. saveChannel writes a channel's entries, and the get
 * methods compare stored rows with a channel to find the ones it does not list. getChannelPrograms
 * deletes those program rows as it returns them, while the collection and background lookups pass
 * each one to insert again. Program rows are built field by field in both saveChannel and
 * updateProgram, with the same slot left null.
 */
package app.data

import android.database.Cursor
import app.data.repository.TvRecommendationSource
import app.tv.model.TvMediaBackgroundEntity
import app.tv.model.TvMediaCollectionEntity
import app.tv.model.TvMediaMetadataEntity
import com.dalvezo.domain.model.RecommendationChannel
import com.dalvezo.domain.model.recommendations.TvMediaBackground
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.dalvezo.storage.db.CrackleDatabase

/**
 * Keeps the programs, collections and backgrounds of TV recommendation channels in the database.
 */
class TvRecommendationRepository(
    private val database: CrackleDatabase,
) : TvRecommendationSource {

    /**
     * Returns the suggestion rows whose searchable title occurs in the search text, or null.
     */
    override fun queryCursor(query: String): Cursor? =
        database
            .taskDao()
            .rawQuery(query)

    /**
     * Returns stored collections that the channel does not list. Presence is decided by contains,
     * so it rests on TvMediaCollection's equals applied to a value rebuilt from id, title,
     * description and artUri; each kept row is passed to insert before it is mapped.
     */
    override suspend fun getChannelCollections(channel: RecommendationChannel) =
        database
            .sessionDao()
            .getAll()
            .filterNot { sessionEntity ->
                channel.collections.contains(
                    TvMediaCollection(
                        sessionEntity.id,
                        sessionEntity.title,
                        sessionEntity.description,
                        sessionEntity.artUri,
                    ),
                )
            }.map { sessionEntity ->
                database
                    .sessionDao()
                    .insert(sessionEntity)
                TvMediaCollection(
                    sessionEntity.id,
                    sessionEntity.title,
                    sessionEntity.description,
                    sessionEntity.artUri,
                )
            }

    /**
     * Writes the channel's programs, collections and backgrounds to their tables, so they hold the
     * channel's entries after this call.
     */
    override suspend fun saveChannel(channel: RecommendationChannel) {
        // Programs are written first, then collections, then backgrounds; the spread operator
        // passes each mapped list as a vararg array, so an empty list passes no entities.
        database
            .taskDao()
            .insertAll(
                *channel.metadata.map {
                    // Fields are copied in constructor order; the slot between trackNumber and
                    // artUri is always null here, as in updateProgram.
                    TvMediaMetadataEntity(
                        it.id,
                        it.collectionId,
                        it.title,
                        it.searchableTitle,
                        it.contentUri,
                        it.author,
                        it.year,
                        it.playbackDurationMillis,
                        it.playbackPositionMillis,
                        it.ratings,
                        it.genres,
                        it.description,
                        it.trackNumber,
                        null,
                        it.artUri,
                        it.hidden,
                        it.watchNext,
                        it.contentType,
                    )
                }.toTypedArray(),
            )
        database
            .sessionDao()
            .insertAll(
                *channel.collections.map {
                    TvMediaCollectionEntity(it.id, it.title, it.description, it.artUri)
                }.toTypedArray(),
            )
        // Backgrounds keep only their id and uri in the eventDao table.
        database
            .eventDao()
            .insertAll(*channel.backgrounds.map { TvMediaBackgroundEntity(it.id, it.uri) }.toTypedArray())
    }

    /**
     * Passes the query text straight to getByQuery and converts every returned row with
     * toTvMediaMetadata.
     */
    override suspend fun getProgramMetadata(query: String) =
        database
            .taskDao()
            .getByQuery(query)
            .map {
                it.toTvMediaMetadata()
            }

    /**
     * Finds stored programs whose id is absent from the channel's metadata, deletes each one and
     * returns them. For example, with channel ids 1 and 2 and stored rows 1 and 3, only row 3 is
     * deleted and returned.
     */
    override suspend fun getChannelPrograms(channel: RecommendationChannel) =
        database
            .taskDao()
            .getAll()
            .filterNot {
                // The id list is rebuilt for every stored row, and the match is by id alone, so a
                // stored program whose other fields differ still counts as present.
                channel
                    .metadata
                    .map { it.id }
                    .contains(it.id)
            }.map {
                database
                    .taskDao()
                    .delete(it)
                // The entity is still held in memory after the delete, so it can be converted for
                // the result.
                it.toTvMediaMetadata()
            }

    /**
     * Writes one program without suspending, using the same field mapping as saveChannel, null
     * slot included.
     */
    override fun updateProgram(program: TvMediaMetadata) {
        database
            .taskDao()
            .insert(
                TvMediaMetadataEntity(
                    program.id,
                    program.collectionId,
                    program.title,
                    program.searchableTitle,
                    program.contentUri,
                    program.author,
                    program.year,
                    program.playbackDurationMillis,
                    program.playbackPositionMillis,
                    program.ratings,
                    program.genres,
                    program.description,
                    program.trackNumber,
                    null,
                    program.artUri,
                    program.hidden,
                    program.watchNext,
                    program.contentType,
                ),
            )
    }

    /**
     * Returns stored backgrounds that the channel does not list, judged by TvMediaBackground
     * equality over id and uri, and passes each one to insert before mapping it.
     */
    override suspend fun getChannelBackgrounds(channel: RecommendationChannel) =
        database
            .eventDao()
            .getAll()
            .filterNot { backgroundEntity ->
                channel.backgrounds.contains(TvMediaBackground(backgroundEntity.id, backgroundEntity.uri))
            }.map { backgroundEntity ->
                database
                    .eventDao()
                    .insert(backgroundEntity)
                TvMediaBackground(backgroundEntity.id, backgroundEntity.uri)
            }
}
