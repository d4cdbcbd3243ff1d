/*
 * Keeps one preview channel in the Android TV provider and fills it with preview programs built
 * from service media items. updateChannel looks the channel up by internal provider id through
 * fetchChannel, creates it with createNewChannel when none matches, then hands the channel id to
 * UpdateChannelJobService for a background refresh. That job later calls syncChannel, which
 * deletes the channel's stored programs and inserts one new program per media item through
 * buildPreviewProgram. removeProgram deletes a single preview program by its row id.
 */
package com.jalvalor.alwayson;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import com.jalvalor.alwayson.app.service.ServiceData;

import java.util.ArrayList;

import org.json.JSONException;

public class ChannelController {
    private static final String DEFAULT_CHANNEL_NAME = "Featured";
    /**
     * Sentinel returned by fetchChannel when no stored channel matches, and tested by
     * updateChannel to decide whether a channel must be created.
     */
    private static final long CHANNEL_MISSING = -1;

    public static final String BASE_INTENT_URI = "crackle://Media/";
    public static final String CONTENT_MOVIE = "movie";
    public static final String CONTENT_SERIES = "series";
    public static final String CONTENT_EPISODE = "episode";

    /**
     * The media type selects the provider program type. An item flagged isEpisode counts as an
     * episode whatever its type, so a "series" item with isEpisode true becomes TYPE_TV_EPISODE.
     * Any type other than episode, movie or series falls back to TYPE_EVENT. A null type on a
     * non-episode item throws NullPointerException from the String switch.
     */
    private static PreviewProgram buildPreviewProgram(ServiceData.MediaInfo mediaItem, long channelId) {
        int previewType;
        String mediaType = mediaItem.type;

        // METADATA hack, change mediaType to 'episode' when episode. This changes the detail page that opens bc of this.
        if (mediaItem.isEpisode) {
            mediaType = CONTENT_EPISODE;
        }
        switch (mediaType) {
            case CONTENT_EPISODE:
                previewType = TvContractCompat.PreviewPrograms.TYPE_TV_EPISODE;
                break;
            case CONTENT_MOVIE:
                previewType = TvContractCompat.PreviewPrograms.TYPE_MOVIE;
                break;
            case CONTENT_SERIES:
                previewType = TvContractCompat.PreviewPrograms.TYPE_TV_SERIES;
                break;
            default:
                previewType = TvContractCompat.PreviewPrograms.TYPE_EVENT;
        }
        // The item's internal provider id serves as both internal provider id and content id. The
        // poster comes from channelImageUrl with a fixed 16:9 aspect ratio.
        PreviewProgram.Builder builder = new PreviewProgram.Builder()
                .setChannelId(channelId)
                .setType(previewType)
                .setDurationMillis(mediaItem.durationMillis)
                .setIntentUri(mediaItem.intentUri)
                .setInternalProviderId(mediaItem.internalProviderId)
                .setContentId(mediaItem.internalProviderId)
                .setPosterArtUri(Uri.parse(mediaItem.channelImageUrl))
                .setPosterArtAspectRatio(TvContractCompat.PreviewPrograms.ASPECT_RATIO_16_9)
                .setReleaseDate(mediaItem.releaseYear)
                .setDescription(mediaItem.description)
                .setTitle(mediaItem.title)
                .setDurationMillis(mediaItem.durationMillis);

        // Only episodes get an episode title, episode number and season number; other program
        // types carry none of these.
        if (mediaItem.isEpisode) {
            builder.setEpisodeTitle(mediaItem.episodeTitle);
            builder.setEpisodeNumber(mediaItem.episodeNumber);
            builder.setSeasonNumber(mediaItem.seasonNumber);
        }

        return builder.build();
    }

    /**
     * Inserts a preview-type channel named "Featured" whose app link opens this package's leanback
     * launch activity. It stores the launcher icon as the channel logo, asks the system to make
     * the channel browsable, and returns the new row id.
     */
    private static long createNewChannel(Context context, String internalProviderId) {
        Channel channel = new Channel.Builder()
                .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setDisplayName(DEFAULT_CHANNEL_NAME)
                .setAppLinkIntent(context.getPackageManager().getLeanbackLaunchIntentForPackage(context.getApplicationContext().getPackageName()))
                .setInternalProviderId(internalProviderId)
                .build();

        Uri channelUri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        // The channel's row id is the last path segment of the Uri that the insert returned.
        long channelId = ContentUris.parseId(channelUri);
        ChannelLogoUtils.storeChannelLogo(context, channelId, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        TvContractCompat.requestChannelBrowsable(context, channelId);
        return channelId;
    }

    private static long fetchChannel(Context context, String internalProviderId) {
        // Walks every channel the provider returns to this app and returns the id of the first one
        // whose internal provider id matches. It returns CHANNEL_MISSING when there is no match or
        // when the cursor is null.
        Cursor cursor = context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Channel channel = Channel.fromCursor(cursor);

                if (!channel.getInternalProviderId().equals(internalProviderId)) {
                    continue;
                }

                long channelId = channel.getId();

                // The early return skips the close after the loop, so the cursor is closed here as
                // well.
                cursor.close();
                return channelId;
            }
            cursor.close();
        }

        return CHANNEL_MISSING;
    }

    public static void removeProgram(Context context, long id) {
        Uri uri = TvContractCompat.buildPreviewProgramUri(id);
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Replaces the channel's programs wholesale rather than diffing them. The query returns
     * preview programs of every channel, and rows with another channel id are skipped. New
     * programs are then inserted in list order. An empty list leaves the channel with no programs.
     */
    public static void syncChannel(Context context, long channelId, ArrayList<ServiceData.MediaInfo> mediaItems) throws JSONException {
        Cursor cursor = context.getContentResolver().query(TvContractCompat.PreviewPrograms.CONTENT_URI, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PreviewProgram previousProgram = PreviewProgram.fromCursor(cursor);
                if (previousProgram.getChannelId() != channelId) {
                    continue;
                }

                previousProgram.getInternalProviderId();
                Uri uri = TvContractCompat.buildPreviewProgramUri(previousProgram.getId());

                context.getContentResolver().delete(uri, null, null);
            }
            cursor.close();
        }

        for (int i = 0; i < mediaItems.size(); i++) {
            PreviewProgram previewProgram = buildPreviewProgram(mediaItems.get(i), channelId);
            context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, previewProgram.toContentValues());
        }
    }

    /**
     * Runs on program initialization and after boot, and only schedules work, so the provider sync
     * itself happens later inside the job.
     */
    public static void updateChannel(Context context, String internalProviderId) {
        long channelId = fetchChannel(context, internalProviderId);

        if (channelId == CHANNEL_MISSING) {
            channelId = createNewChannel(context, internalProviderId);
        }

        // Scheduling is skipped while a periodic refresh job is already pending.
        UpdateChannelJobService.scheduleUpdatePrograms(context, channelId);
    }
}
