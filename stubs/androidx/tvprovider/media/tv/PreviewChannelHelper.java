package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for androidx.tvprovider (no registry serves it): publishes preview channels with
 * their programs and Watch Next programs through the ContentResolver.
 */
public class PreviewChannelHelper {
    private final Context mContext;

    public PreviewChannelHelper(Context context) {
        mContext = context;
    }

    /** The new row's id, or -1 when the provider refused the row. */
    public long publishWatchNextProgram(WatchNextProgram program) {
        Uri uri = mContext.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public void updateWatchNextProgram(WatchNextProgram program, long programId) {
        mContext.getContentResolver().update(TvContractCompat.buildWatchNextProgramUri(programId), program.toContentValues(), null, null);
    }

    /** Every preview channel of this app. */
    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, PreviewChannel.Columns.PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                channels.add(PreviewChannel.fromCursor(cursor));
            }
        }
        return channels;
    }

    /** The new channel's id, or -1 when the provider refused it; its logo is stored when it can be read. */
    public long publishChannel(PreviewChannel channel) {
        Uri uri = mContext.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        if (uri == null) {
            return -1;
        }
        long channelId = ContentUris.parseId(uri);
        if (channel.mLogoUri != null) {
            try (InputStream in = mContext.getContentResolver().openInputStream(channel.mLogoUri)) {
                ChannelLogoUtils.storeChannelLogo(mContext, channelId, BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                // The channel stays without a logo.
            }
        }
        return channelId;
    }

    public void updatePreviewChannel(long channelId, PreviewChannel update) {
        mContext.getContentResolver().update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null);
    }

    public long publishPreviewProgram(PreviewProgram program) {
        Uri uri = mContext.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
