/*
 * Unlike the androidx projection, this one has no description column, so a channel read back
 * through it carries no description even when one was published.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Stands in for androidx.tvprovider (no registry serves it): a preview channel read back from the
 * system TV provider.
 */
public final class PreviewChannel extends Channel {
    /** Where the channel's logo is read from when the channel is published; not a column. */
    final Uri mLogoUri;

    private PreviewChannel(ContentValues values) {
        this(values, null);
    }

    private PreviewChannel(ContentValues values, Uri logoUri) {
        super(values);
        mLogoUri = logoUri;
    }

    public static PreviewChannel fromCursor(Cursor cursor) {
        return new PreviewChannel(BaseProgram.rowOf(cursor));
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();
        private Uri mLogoUri;

        public Builder() {
            mValues.put(Channels.COLUMN_TYPE, Channels.TYPE_PREVIEW);
        }

        public Builder setDisplayName(CharSequence displayName) {
            mValues.put(Channels.COLUMN_DISPLAY_NAME, String.valueOf(displayName));
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mValues.put(Channels.COLUMN_DESCRIPTION, description == null ? null : description.toString());
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            mValues.put(Channels.COLUMN_APP_LINK_INTENT_URI, uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mValues.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Builder setLogo(Uri logoUri) {
            mLogoUri = logoUri;
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(new ContentValues(mValues), mLogoUri);
        }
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
