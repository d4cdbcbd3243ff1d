package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.WatchNextPrograms;

/**
 * Stands in for androidx.tvprovider (no registry serves it): a row of the system TV provider's
 * Watch Next programs.
 */
public final class WatchNextProgram extends BaseProgram {
    public static final int WATCH_NEXT_TYPE_UNKNOWN = -1;

    private WatchNextProgram(ContentValues values) {
        super(values);
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        return new WatchNextProgram(rowOf(cursor));
    }

    public int getWatchNextType() {
        Integer type = mValues.getAsInteger(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE);
        return type == null ? WATCH_NEXT_TYPE_UNKNOWN : type;
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder() { }

        public Builder(WatchNextProgram program) {
            super(program);
        }

        public Builder setWatchNextType(int type) { return put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type); }

        public Builder setLastEngagementTimeUtcMillis(long time) { return put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time); }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(mValues));
        }
    }
}
