/*
 * Keeps a program's TV provider columns in one ContentValues that the typed builder setters fill,
 * with Uri values turned into strings. It hands out a copy without the row id for writing.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContentRating;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Stands in for androidx.tvprovider (no registry serves it): the columns shared by preview and
 * watch-next programs of the system's TV provider (android.media.tv.TvContract), kept as the
 * ContentValues that are written through the ContentResolver.
 */
public abstract class BaseProgram {
    protected final ContentValues mValues;

    BaseProgram(ContentValues values) {
        mValues = values;
    }

    /** Every column of the cursor's current row. */
    static ContentValues rowOf(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    public long getId() {
        Long id = mValues.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return mValues.getAsString(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID);
    }

    /** The values to insert or update: all columns but the row id, which the provider assigns. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(BaseColumns._ID);
        return values;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + mValues;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final ContentValues mValues;

        public Builder() {
            mValues = new ContentValues();
        }

        public Builder(BaseProgram program) {
            mValues = new ContentValues(program.mValues);
        }

        T put(String column, Object value) {
            mValues.putObject(column, value instanceof Uri ? value.toString() : value);
            return (T) this;
        }

        public T setTitle(String title) { return put(PreviewPrograms.COLUMN_TITLE, title); }

        public T setDescription(String description) { return put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description); }

        public T setType(int type) { return put(PreviewPrograms.COLUMN_TYPE, type); }

        public T setDurationMillis(int durationMillis) { return put(PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis); }

        public T setLastPlaybackPositionMillis(int position) { return put(PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position); }

        public T setIntentUri(Uri intentUri) { return put(PreviewPrograms.COLUMN_INTENT_URI, intentUri); }

        public T setInternalProviderId(String id) { return put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id); }

        public T setContentId(String contentId) { return put(PreviewPrograms.COLUMN_CONTENT_ID, contentId); }

        public T setPosterArtUri(Uri posterArtUri) { return put(PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri); }

        public T setPosterArtAspectRatio(int ratio) { return put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio); }

        public T setLogoUri(Uri logoUri) { return put(PreviewPrograms.COLUMN_LOGO_URI, logoUri); }

        public T setAuthor(String author) { return put(PreviewPrograms.COLUMN_AUTHOR, author); }

        public T setReleaseDate(String releaseDate) { return put(PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate); }

        public T setEpisodeTitle(String episodeTitle) { return put(PreviewPrograms.COLUMN_EPISODE_TITLE, episodeTitle); }

        public T setEpisodeNumber(int number) { return setEpisodeNumber(String.valueOf(number), number); }

        /** The provider keeps the number as display text (API 24+); the int is that text's value. */
        public T setEpisodeNumber(String displayNumber, int number) { return put(PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, displayNumber); }

        public T setSeasonNumber(int number) { return setSeasonNumber(String.valueOf(number), number); }

        /**
         * In this stub both display-number setters ignore the int and write only the display text;
         * the library writes the int to the older number column below API 24.
         */
        public T setSeasonNumber(String displayNumber, int number) { return put(PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, displayNumber); }

        /** Stored as the provider's column text: the flattened ratings, comma separated. */
        public T setContentRatings(TvContentRating[] ratings) {
            String[] flattened = new String[ratings.length];
            for (int i = 0; i < ratings.length; i++) {
                flattened[i] = ratings[i].flattenToString();
            }
            return put(PreviewPrograms.COLUMN_CONTENT_RATING, TextUtils.join(",", flattened));
        }
    }
}
