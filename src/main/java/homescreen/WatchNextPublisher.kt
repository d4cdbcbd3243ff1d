package homescreen

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import cyretor.putMetadata

/**
 * Writes the app's preview channels and Watch Next programs to the system TV provider (Android O
 * onward). Rows are found again by their internal provider id, the collection or content id.
 */
object WatchNextPublisher {

    /** An android.resource Uri of one of the app's resources, which the launcher can load. */
    fun getUriForResource(resources: Resources, resourceId: Int): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()

    /**
     * Publishes [collection] as a preview channel, or updates the channel already published for it,
     * and replaces its programs with [programs]. Each program opens its content Uri, the details
     * deep link. Returns the channel's row id.
     */
    fun publishChannel(context: Context, collection: TvMediaCollection, programs: List<TvMediaMetadata>?): Long {
        val helper = PreviewChannelHelper(context)
        val channel = PreviewChannel.Builder()
            .setDisplayName(collection.title)
            .setDescription(collection.description)
            .setAppLinkIntentUri(Uri.parse("https://media.example/channel/${collection.id}"))
            .setInternalProviderId(collection.id)
            .setLogo(collection.artUri)
            .build()
        val existing = helper.allChannels.firstOrNull { it.internalProviderId == collection.id }
        val channelId = if (existing != null) {
            helper.updatePreviewChannel(existing.id, channel)
            context.contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(existing.id), null, null)
            existing.id
        } else {
            helper.publishChannel(channel).also { TvContractCompat.requestChannelBrowsable(context, it) }
        }
        programs.orEmpty().forEach { metadata ->
            val builder = PreviewProgram.Builder().setChannelId(channelId)
            metadata.putMetadata(builder)
            builder.setIntentUri(metadata.contentUri)
            helper.publishPreviewProgram(builder.build())
        }
        return channelId
    }

    /** The Watch Next programs of this app, those matching [selection] when one is given. */
    fun getWatchNextPrograms(context: Context, selection: String? = null): List<WatchNextProgram> =
        context.contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, selection, null, null)
            ?.use { cursor -> generateSequence { if (cursor.moveToNext()) WatchNextProgram.fromCursor(cursor) else null }.toList() }
            .orEmpty()

    /** Deletes the preview programs of [metadata]'s content; returns how many there were. */
    fun removeProgram(context: Context, metadata: TvMediaMetadata): Int {
        val programs = context.contentResolver.query(TvContractCompat.PreviewPrograms.CONTENT_URI, null, null, null, null)
            ?.use { cursor -> generateSequence { if (cursor.moveToNext()) PreviewProgram.fromCursor(cursor) else null }.toList() }
            .orEmpty()
            .filter { it.internalProviderId == metadata.id }
        programs.forEach { context.contentResolver.delete(TvContractCompat.buildPreviewProgramUri(it.id), null, null) }
        return programs.size
    }

    /** Deletes the Watch Next program of [metadata]'s content; returns its row id, or null if there was none. */
    fun removeProgramFromWatchNext(context: Context, metadata: TvMediaMetadata): Long? =
        getWatchNextPrograms(context).firstOrNull { it.internalProviderId == metadata.id }?.id?.also {
            context.contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(it), null, null)
        }
}
