/*
 * The constructor builds an insertion adapter whose query and bind fix the column order. insert
 * runs that adapter over a whole list inside one transaction. query runs a raw LIKE search whose
 * aliases are the column names Android's search suggestions read.
 */
package data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.database.DatabaseAccess;
import app.records.TvContentRecord;
import app.serialization.JsonConverter;

/**
 * The discoverability_search table: records are upserted by id and found by search text.
 */
public final class DatabaseAccessImpl implements DatabaseAccess {
    public final RoomDatabase database;
    public final JsonConverter converter = new JsonConverter();
    public final EntityInsertionAdapter<TvContentRecord> insertionAdapter;

    public DatabaseAccessImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TvContentRecord>(database) {
            @Override
            public String createQuery() {
                // The 17 placeholders are filled by position from bind's array, so a column added
                // here needs its value at the same index there.
                return "INSERT OR REPLACE INTO `discoverability_search` (`id`,`title`,`searchableTitle`,`contentUri`,`author`,`year`,`playbackDurationMillis`,`playbackPositionMillis`,`ratings`,`genres`,`description`,`trackNumber`,`seasonNumber`,`artUri`,`hidden`,`watchNext`,`contentType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The content type is written by enum name, so renaming a constant changes what is
            // stored and read back.
            @Override
            public void bind(SupportSQLiteStatement statement, TvContentRecord entity) {
                // Null values bind as NULL, booleans as 1 or 0; lists and Uris are stored as text.
                SimpleSQLiteQuery.bind(statement, new Object[]{entity.getId(), entity.getTitle(), entity.getSearchableTitle(),
                        converter.uriToString(entity.getContentUri()), entity.getAuthor(), entity.getYear(),
                        entity.getPlaybackDurationMillis(), entity.getPlaybackPositionMillis(), converter.toJson(entity.getRatings()),
                        converter.toJson(entity.getGenres()), entity.getDescription(), entity.getTrackNumber(), entity.getSeasonNumber(),
                        converter.uriToString(entity.getArtUri()), entity.getHidden(), entity.getWatchNext(), entity.getContentType().name()});
            }
        };
    }

    @Override
    public void insert(List<TvContentRecord> records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in within one transaction. If any row throws,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls back every
            // row.
            insertionAdapter.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The LIKE is reversed: the query text is searched, and each row's searchableTitle is the
     * pattern. For example, the text "watch the office now" matches a row whose searchableTitle is
     * "the office". A % or _ inside a title acts as a wildcard.
     */
    @Override
    public Cursor query(String text) {
        // As RecommendationDaoImpl.rawQuery: a row matches when its searchable title occurs in the text.
        return database.query(new SimpleSQLiteQuery("SELECT id as _id, id as suggest_intent_data_id, title as suggest_text_1, description as suggest_text_2, artUri as suggest_result_card_image, year as suggest_production_year, playbackDurationMillis as suggest_duration FROM discoverability_search WHERE ? LIKE '%' || searchableTitle || '%'", new Object[]{text}));
    }
}
