/*
 * Holds one TV provider channel row as ContentValues, read from a cursor's current row or filled
 * by the builder, which stores the app link intent as an intent: URI.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;
import android.provider.BaseColumns;

/**
 * Stands in for androidx.tvprovider (no registry serves it): a row of the system TV provider's
 * channels, kept as the ContentValues of its columns.
 */
public class Channel {
    final ContentValues mValues;

    Channel(ContentValues values) {
        mValues = values;
    }

    public static Channel fromCursor(Cursor cursor) {
        return new Channel(BaseProgram.rowOf(cursor));
    }

    public long getId() {
        Long id = mValues.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return mValues.getAsString(Channels.COLUMN_INTERNAL_PROVIDER_ID);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(BaseColumns._ID);
        return values;
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();

        public Builder setType(String type) {
            mValues.put(Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mValues.put(Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkIntent(Intent intent) {
            mValues.put(Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mValues.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(mValues));
        }
    }
}
