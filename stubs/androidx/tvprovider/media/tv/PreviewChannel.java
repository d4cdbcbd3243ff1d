package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;
import android.provider.BaseColumns;

/**
 * Stands in for androidx.tvprovider (no registry serves it): a preview channel read back from the
 * system TV provider.
 */
public final class PreviewChannel extends Channel {
    private PreviewChannel(ContentValues values) {
        super(values);
    }

    public static PreviewChannel fromCursor(Cursor cursor) {
        return new PreviewChannel(BaseProgram.rowOf(cursor));
    }

    public static final class Columns {
        /** The columns a preview channel is read from. */
        public static final String[] PROJECTION = {
                BaseColumns._ID, Channels.COLUMN_TYPE, Channels.COLUMN_DISPLAY_NAME,
                Channels.COLUMN_APP_LINK_INTENT_URI, Channels.COLUMN_INTERNAL_PROVIDER_ID
        };

        private Columns() { }
    }
}
