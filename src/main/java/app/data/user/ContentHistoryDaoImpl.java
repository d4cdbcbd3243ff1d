/*
 * Stores and reads playback-history rows in the content_history table through Room, converting
 * each row to a ContentItemHistoryDraft and back. Scalar fields map straight to columns. Catalog,
 * assets, metadata, ratings, credits, parent and season are written as Gson JSON text and parsed
 * back through the converters instance. Writes use a prepared insertion adapter and a shared
 * UPDATE statement, each inside a transaction. One-shot reads run as suspend calls through
 * CoroutinesRoom, while the observe methods return LiveData that reruns its query when
 * content_history changes. All seven reads repeat one column-to-field mapping, so a column change
 * must be made in the insert SQL, the bind indexes and every read block together.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvezo.domain.model.Assets;
import com.dalvezo.domain.model.Catalog;
import com.dalvezo.domain.model.Credit;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.PlaylistItemMetadata;
import com.dalvezo.domain.model.RatingRestriction;
import com.google.gson.Gson;

import app.serialization.JsonConverter;

import data.entity.ContentItemHistoryDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The instance holds no per-call state beyond two reusable write helpers that are built once in
 * the constructor. Each read builds its own pooled query per call, so concurrent calls do not
 * share a bound statement, except that a LiveData keeps its own query for its whole life.
 */
public final class ContentHistoryDaoImpl implements ContentHistoryDao {
    /**
     * Every transaction, cursor query and LiveData below goes through this one database, so all of
     * them see the same content_history table and share its invalidation tracking.
     */
    public final RoomDatabase database;
    /**
     * Holds the prepared INSERT for history rows; insert() hands it an entity, and the adapter
     * binds that entity through bind() below and executes the statement.
     */
    public final EntityInsertionAdapter<ContentItemHistoryDraft> insertionAdapter;
    /**
     * Used only on the read side to turn stored JSON text back into objects. The insert side
     * serializes with the static JsonConverter.gson instead, so whatever a parse method accepts
     * must match what toJson writes in bind().
     */
    public final JsonConverter converters = new JsonConverter();
    /**
     * One compiled UPDATE shared across calls to updateProgress. Each use must pair acquire with
     * release, or later calls cannot get the cached statement back.
     */
    public final SharedSQLiteStatement updateStatement;

    /**
     * Builds the insert and update helpers around the given database. Neither runs any SQL here;
     * the SQL text is supplied on demand through createQuery.
     */
    public ContentHistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContentItemHistoryDraft>(database) {
            @Override
            public String createQuery() {
                // Fifteen columns and fifteen placeholders; the position of each column in this
                // list is the index bind() uses for it. OR ABORT makes a constraint violation fail
                // only this statement with an exception, which insert() then turns into a rollback
                // of its transaction.
                return "INSERT OR ABORT INTO `content_history` (`currentProgressPosition`,`currentProgressPercentage`,`lastPlayedTimestamp`,`isWatched`,`id`,`type`,`catalog`,`assets`,`metadata`,`ratingsList`,`credits`,`showId`,`parentId`,`parent`,`season`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentItemHistoryDraft entity) {
                // Position and percentage are stored as REAL without rounding, so a value such as
                // 42.5 reads back as 42.5 through getDouble.
                statement.bindDouble(1, entity.getCurrentProgressPosition());
                statement.bindDouble(2, entity.getCurrentProgressPercentage());
                statement.bindLong(3, entity.getLastPlayedTimestamp());
                // The flag is stored as the integer 1 or 0. Reads treat any nonzero value as true,
                // and getUnwatched selects rows whose value IS 0.
                final int _tmp = entity.isWatched() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // A null id is written as SQL NULL rather than as text. A NULL id never satisfies
                // the id = ? filters used by the reads and the update.
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getId());
                }
                if (entity.getType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getType());
                }
                // Complex columns are stored as JSON
                final Gson gson = JsonConverter.gson;
                // Gson writes a null field as the four-character text null, so these JSON columns
                // receive text even when the entity field is absent. The read side then hands that
                // text, not SQL NULL, to the matching parse method.
                final String _tmp_1 = gson.toJson(entity.getCatalog());
                statement.bindString(7, _tmp_1);
                final String _tmp_2 = gson.toJson(entity.getAssets());
                statement.bindString(8, _tmp_2);
                final String _tmp_3 = gson.toJson(entity.getMetadata());
                statement.bindString(9, _tmp_3);
                final String _tmp_4 = gson.toJson(entity.getRatingsList());
                statement.bindString(10, _tmp_4);
                final String _tmp_5 = gson.toJson(entity.getCredits());
                statement.bindString(11, _tmp_5);
                if (entity.getShowId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getShowId());
                }
                // parentId follows the same rule as id and showId: a null value becomes SQL NULL,
                // so showId and parentId filters never match it.
                if (entity.getParentId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getParentId());
                }
                // parent and season are single objects serialized the same way as the lists above;
                // both are read back through parsePlaylistItem.
                final String _tmp_6 = gson.toJson(entity.getParent());
                statement.bindString(14, _tmp_6);
                final String _tmp_7 = gson.toJson(entity.getSeason());
                statement.bindString(15, _tmp_7);
            }
        };
        // Built once and reused; the UPDATE touches only the four progress columns, so the JSON
        // columns and identifiers from the original insert stay unchanged.
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders 1–4 are the new values and 5 is the row key. If no row has that id,
                // nothing changes and no row is created, so a row must be inserted before its
                // progress can be updated.
                return "UPDATE content_history SET currentProgressPosition=?, currentProgressPercentage=?, isWatched=?, lastPlayedTimestamp=? WHERE id = ?";
            }
        };
    }

    /**
     * Suspend-style entry point: the returned Object is either the result or a suspension marker,
     * and $completion is resumed when the insert finishes. The work runs through
     * CoroutinesRoom.execute with its transaction flag set to true.
     */
    @Override
    public Object insert(final ContentItemHistoryDraft item, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Opens an explicit transaction around the single insert. If the insert throws,
                // for example when OR ABORT rejects the row, setTransactionSuccessful is skipped
                // and endTransaction rolls back, so the exception reaches the caller and no
                // partial row remains.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(item);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspending call returns when the row is
                    // stored.
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs on both the success and the failure path; it commits
                    // only if setTransactionSuccessful ran first.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Blocking call that runs on the caller's thread and returns nothing, so the caller cannot
     * tell whether a row matched.
     */
    @Override
    public void updateProgress(final String id, final double progress, final double duration,
            final long lastWatched, final int isWatched) {
        // Room rejects this blocking call when it is made inside a suspending transaction on the
        // same thread.
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled UPDATE. It is returned in the finally block, so every exit
        // path after this point gives it back.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        // progress fills currentProgressPosition (placeholder 1).
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 2;
        // The duration argument fills the currentProgressPercentage column, and the reads load
        // that same column into their _tmpDuration variable, so the value that goes in here is the
        // one that comes back out.
        _stmt.bindDouble(_argIndex, duration);
        _argIndex = 3;
        // The int is stored unchanged. Passing 2 stores 2, which later reads back as watched (2 !=
        // 0), and getUnwatched skips that row because its filter is IS 0.
        _stmt.bindLong(_argIndex, isWatched);
        _argIndex = 4;
        // lastWatched replaces lastPlayedTimestamp, which orders getLatest, getUnwatched,
        // getLatestForShow and the recent lists, so an update moves the row's position in them.
        _stmt.bindLong(_argIndex, lastWatched);
        _argIndex = 5;
        // A null id binds NULL; id = NULL is never true, so the update then changes no rows.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
            // The affected-row count that executeUpdateDelete returns is discarded; zero rows for
            // an unknown id is not treated as an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released only after the transaction ends, so the same compiled
            // statement is never handed to another caller while this one may still use it.
            updateStatement.release(_stmt);
        }
    }

    /**
     * Returns the row with the given id, or null when none matches. The query object is acquired
     * and bound before the suspend work starts, and it is released inside the callable once the
     * cursor has been read.
     */
    @Override
    public Object getById(final String id,
            final Continuation<? super ContentItemHistoryDraft> $completion) {
        final String _sql = "SELECT * FROM content_history WHERE id = ?";
        // The argument count 1 matches the single placeholder in the SQL. The query comes from
        // Room's pool and must be released, which happens in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // This signal is passed to CoroutinesRoom.execute, which links it to the calling
        // coroutine's cancellation.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs the read without wrapping it in a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentItemHistoryDraft>() {
            @Override
            public ContentItemHistoryDraft call() throws Exception {
                // Runs the bound query directly. The false flag asks for no cursor copy, so the
                // cursor stays live until it is closed in finally.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each column is looked up by name once before any row is read, so the reads
                    // below use fixed indexes and do not depend on the column order that SELECT *
                    // returns.
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    final ContentItemHistoryDraft _result;
                    // Only the first row is read. An empty result, such as an unknown id, leaves
                    // the method returning null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        // The percentage column goes into the variable named _tmpDuration, which
                        // is what updateProgress's duration argument writes.
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        // Any nonzero stored value means watched; for example, 1 or 2 gives true
                        // and 0 gives false.
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        // Nullable text columns are checked with isNull first, so SQL NULL becomes
                        // a Java null instead of whatever getString would return for it.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        // parseCatalogs receives either null, when the column is SQL NULL, or the
                        // stored JSON text, which may be the text null written for an absent
                        // catalog.
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        // Assets is a single object, unlike the list columns around it, and goes
                        // through its own parser.
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        // The metadata column holds a JSON list and is parsed into
                        // PlaylistItemMetadata entries.
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        // The ratingsList column is parsed into RatingRestriction entries.
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        // The credits column is parsed into Credit entries.
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            // The showId column is read into the variable named _tmpTitle, and
                            // parentId into _tmpSubtitle; they take the showId and parentId
                            // positions in the constructor call.
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        // The parent and season columns hold PlaylistItem JSON.
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        // parent and season use the same parser, and they take the second-to-last
                        // and last constructor positions respectively.
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // The constructor arguments follow the column order of the table.
                        _result = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and then releasing the query happen even when parsing
                    // throws. After release the pooled query may be handed to another caller,
                    // which is why each call acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the row with the highest lastPlayedTimestamp across all rows, watched or not, or
     * null when the table is empty.
     */
    @Override
    public Object getLatest(
            final Continuation<? super ContentItemHistoryDraft> $completion) {
        // Rows that share the top timestamp come back in whatever order SQLite picks, so which one
        // LIMIT 1 keeps is not fixed by the query.
        final String _sql = "SELECT * FROM content_history ORDER BY lastPlayedTimestamp DESC LIMIT 1";
        // The argument count 0 matches the SQL having no placeholders, so nothing is bound before
        // execution.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentItemHistoryDraft>() {
            @Override
            public ContentItemHistoryDraft call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    final ContentItemHistoryDraft _result;
                    // An empty table gives no first row, and the result is null.
                    if (_cursor.moveToFirst()) {
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        // As in getById, the percentage column becomes _tmpDuration.
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        // Parsing is identical to getById; any change to the JSON format must be
                        // mirrored in every read block.
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // Constructor positions are the same as in getById, with showId and
                        // parentId in the _tmpTitle and _tmpSubtitle slots.
                        _result = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Close and release are paired as in getById, so the query returns to the pool
                    // after each one-shot read.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns up to 50 rows not marked watched, newest lastPlayedTimestamp first, as a list that
     * is empty rather than null when nothing matches.
     */
    @Override
    public Object getUnwatched(
            final Continuation<? super List<ContentItemHistoryDraft>> $completion) {
        // IS 0 matches only a stored 0. A NULL isWatched does not match, and neither does any
        // nonzero value such as 1 or 2. The LIMIT 50 cap means older unwatched rows beyond the
        // fiftieth are left out.
        final String _sql = "SELECT * FROM content_history WHERE isWatched IS 0 ORDER BY lastPlayedTimestamp DESC LIMIT 50";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContentItemHistoryDraft>>() {
            @Override
            public List<ContentItemHistoryDraft> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    // The list is sized to the cursor's row count, which the query caps at 50.
                    final List<ContentItemHistoryDraft> _result = new ArrayList<ContentItemHistoryDraft>(_cursor.getCount());
                    // The cursor starts before its first row, so moveToNext visits every row once
                    // and the loop ends after the last one; with no rows the loop body never runs.
                    while (_cursor.moveToNext()) {
                        final ContentItemHistoryDraft _item;
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        // The stored flag is still decoded, although the filter guarantees 0 and
                        // therefore false for every row here.
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        _item = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                        // Rows are appended in cursor order, so the list keeps the newest-first
                        // ordering from the SQL.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor and pooled query are freed even if a parse fails partway through
                    // the list, in which case no partial list is returned.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * The showTitle argument is compared against the showId column, which the insert fills from
     * entity.getShowId(). A null argument binds SQL NULL, and showId = NULL is never true, so the result
     * is then null.
     */
    @Override
    public Object getLatestForShow(final String showTitle,
            final Continuation<? super ContentItemHistoryDraft> $completion) {
        // Same ordering and LIMIT 1 as getLatest, restricted to one showId, so ties on the
        // timestamp again leave the chosen row up to SQLite.
        final String _sql = "SELECT * FROM content_history WHERE showId = ? ORDER BY lastPlayedTimestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (showTitle == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, showTitle);
        }
        // A new signal is created for each call, so cancelling one lookup does not affect another.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentItemHistoryDraft>() {
            @Override
            public ContentItemHistoryDraft call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    final ContentItemHistoryDraft _result;
                    // No row for that show, including the null-argument case described above,
                    // gives a null result.
                    if (_cursor.moveToFirst()) {
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            // The showId read here equals the bound argument whenever a row is
                            // found, since the filter requires it.
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // The object is built in the same way as in the other single-row reads.
                        _result = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The query is released here because this one-shot call never reruns it.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns LiveData whose value is the row with this id, or null when it does not exist. The
     * value is recomputed whenever content_history changes while the LiveData is observed.
     */
    @Override
    public LiveData<ContentItemHistoryDraft> observeById(final String id) {
        final String _sql = "SELECT * FROM content_history WHERE id = ?";
        // Acquired once per LiveData rather than once per run, because the callable below may run
        // many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound a single time. Every later rerun reuses this binding, so observing
        // another id needs another call.
        _statement.bindString(_argIndex, id);
        // The table list tells the invalidation tracker which writes trigger a rerun. Any insert
        // or update on content_history, even to another row, reruns the query and pushes a fresh
        // value.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_history"}, false, new Callable<ContentItemHistoryDraft>() {
            @Override
            public ContentItemHistoryDraft call() throws Exception {
                // Each rerun opens a new cursor on the same bound query.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    final ContentItemHistoryDraft _result;
                    // A missing row posts null, and the LiveData keeps emitting whenever the table
                    // changes, so a later insert of this id produces a non-null value.
                    if (_cursor.moveToFirst()) {
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // A new object is built on every run, so observers receive a fresh
                        // instance after each change.
                        _result = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query stays held because the tracker may
                    // call this callable again after the next change.
                    _cursor.close();
                }
            }

            // The pooled query lives as long as the LiveData's callable
            @Override
            public void finalize() {
                // Returns the pooled query only once the callable is garbage-collected, so the
                // query stays bound for every rerun until then.
                _statement.release();
            }
        });
    }

    /**
     * LiveData form of getLatestForShow: it emits the newest row for one showId, or null, and
     * reruns on any change to content_history.
     */
    @Override
    public LiveData<ContentItemHistoryDraft> observeLatestByShowId(final String showTitle) {
        final String _sql = "SELECT * FROM content_history WHERE showId = ? ORDER BY lastPlayedTimestamp DESC LIMIT 1";
        // As in observeById, one query serves every rerun of this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The show value is bound once and fixed for the life of the returned LiveData.
        _statement.bindString(_argIndex, showTitle);
        // Updates to other shows' rows also trigger a rerun, because invalidation is tracked per
        // table, not per row.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_history"}, false, new Callable<ContentItemHistoryDraft>() {
            @Override
            public ContentItemHistoryDraft call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    final ContentItemHistoryDraft _result;
                    // Only the newest matching row is read, and null is posted when the show has
                    // no rows.
                    if (_cursor.moveToFirst()) {
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // The object is built the same way as in getLatestForShow, so the suspend
                        // form and the LiveData form yield equal objects for the same row.
                        _result = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the bound query is kept for the next rerun.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the held query once the callable is collected, matching the lifetime
                // rule in observeById.
                _statement.release();
            }
        });
    }

    /**
     * Returns LiveData listing up to 50 of the most recently played rows, both watched and
     * unwatched. The list is recomputed on every change to content_history.
     */
    @Override
    public LiveData<List<ContentItemHistoryDraft>> observeRecent() {
        // Unlike getUnwatched, there is no isWatched filter here, so a row marked watched stays in
        // this list until fifty newer rows push it out.
        final String _sql = "SELECT * FROM content_history ORDER BY lastPlayedTimestamp DESC LIMIT 50";
        // No placeholders, so the pooled query needs no bindings and can be rerun as is.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each table change produces a whole new list, not an incremental update of the previous
        // one.
        return database.getInvalidationTracker().createLiveData(new String[]{"content_history"}, false, new Callable<List<ContentItemHistoryDraft>>() {
            @Override
            public List<ContentItemHistoryDraft> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCurrentProgressPosition = CursorUtil.getColumnIndex(_cursor, "currentProgressPosition");
                    final int _cursorIndexOfCurrentProgressPercentage = CursorUtil.getColumnIndex(_cursor, "currentProgressPercentage");
                    final int _cursorIndexOfLastPlayedTimestamp = CursorUtil.getColumnIndex(_cursor, "lastPlayedTimestamp");
                    final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndex(_cursor, "isWatched");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCatalog = CursorUtil.getColumnIndex(_cursor, "catalog");
                    final int _cursorIndexOfAssets = CursorUtil.getColumnIndex(_cursor, "assets");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
                    final int _cursorIndexOfRatingsList = CursorUtil.getColumnIndex(_cursor, "ratingsList");
                    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
                    final int _cursorIndexOfShowId = CursorUtil.getColumnIndex(_cursor, "showId");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
                    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "parent");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "season");
                    // The capacity comes from the row count, which LIMIT 50 caps.
                    final List<ContentItemHistoryDraft> _result = new ArrayList<ContentItemHistoryDraft>(_cursor.getCount());
                    // Every row from the cursor becomes one list entry. An empty table yields an
                    // empty list, not null.
                    while (_cursor.moveToNext()) {
                        final ContentItemHistoryDraft _item;
                        final double _tmpProgress;
                        _tmpProgress = _cursor.getDouble(_cursorIndexOfCurrentProgressPosition);
                        final double _tmpDuration;
                        _tmpDuration = _cursor.getDouble(_cursorIndexOfCurrentProgressPercentage);
                        final long _tmpLastWatched;
                        _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastPlayedTimestamp);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsWatched);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCatalog)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCatalog);
                        }
                        final List<Catalog> _tmpCatalog;
                        _tmpCatalog = converters.parseCatalogs(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAssets)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAssets);
                        }
                        final Assets _tmpAssets;
                        _tmpAssets = converters.parseAssets(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final List<PlaylistItemMetadata> _tmpMetadata;
                        _tmpMetadata = converters.parsePlaylistItemMetadata(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfRatingsList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfRatingsList);
                        }
                        final List<RatingRestriction> _tmpRatings;
                        _tmpRatings = converters.parseRatingRestrictions(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCredits)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCredits);
                        }
                        final List<Credit> _tmpCredits;
                        _tmpCredits = converters.parseCredits(_tmp_5);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfShowId)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfShowId);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfParent);
                        }
                        final PlaylistItem _tmpPrimaryItem;
                        _tmpPrimaryItem = converters.parsePlaylistItem(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final PlaylistItem _tmpSecondaryItem;
                        _tmpSecondaryItem = converters.parsePlaylistItem(_tmp_7);
                        // Entries are built the same way as in getUnwatched.
                        _item = new ContentItemHistoryDraft(_tmpProgress,_tmpDuration,_tmpLastWatched,_tmpCompleted,_tmpItemId,_tmpItemType,_tmpCatalog,_tmpAssets,_tmpMetadata,_tmpRatings,_tmpCredits,_tmpTitle,_tmpSubtitle,_tmpPrimaryItem,_tmpSecondaryItem);
                        // Appending in cursor order keeps newest-first ordering in the emitted
                        // list.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run while the query stays held for later
                    // runs.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The query is returned to the pool only when the callable is collected, as in the
                // other observe methods.
                _statement.release();
            }
        });
    }
}
