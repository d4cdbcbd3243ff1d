package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.PreviewPrograms;

/**
 * Stands in for androidx.tvprovider (no registry serves it): a row of the system TV provider's
 * preview programs, which belongs to one preview channel.
 */
public final class PreviewProgram extends BaseProgram {
    private PreviewProgram(ContentValues values) {
        super(values);
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        return new PreviewProgram(rowOf(cursor));
    }

    public long getChannelId() {
        Long channelId = mValues.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID);
        return channelId == null ? -1 : channelId;
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder setChannelId(long channelId) { return put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId); }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(mValues));
        }
    }
}
