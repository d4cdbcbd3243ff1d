/*
 * Reads and writes the backgrounds table, whose rows map to TvMediaBackgroundEntity objects
 * holding an id and a Uri that is stored as text through JsonConverter. The constructor builds two
 * statement adapters that hold the SQL and bind entity fields. insertAll upserts rows with one
 * adapter and insert deletes by id with the other, each inside a transaction that commits only if
 * the adapter call returns normally. getAll reads every row back into new entities. All three
 * methods assert that they are off the main thread.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.serialization.JsonConverter;
import app.tv.model.TvMediaBackgroundEntity;

public final class BackgroundDaoImpl implements EventDao {

    public final RoomDatabase database;

    /**
     * Values are bound in column order, with id at position 1 and the URI text at position 2; a
     * conflicting row is replaced instead of failing.
     */
    public final EntityInsertionAdapter<TvMediaBackgroundEntity> insertionAdapter;
    public final JsonConverter converter = new JsonConverter();
    public final EntityDeletionOrUpdateAdapter<TvMediaBackgroundEntity> deletionAdapter;

    public BackgroundDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TvMediaBackgroundEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `backgrounds` (`id`,`uri`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TvMediaBackgroundEntity entity) {
                if (entity.getId() == null) statement.bindNull(1);
                else statement.bindString(1, entity.getId());
                // The converter turns the Uri into text, and a null result is stored as NULL.
                String uriString = converter.uriToString(entity.getUri());
                if (uriString == null) statement.bindNull(2);
                else statement.bindString(2, uriString);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TvMediaBackgroundEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `backgrounds` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TvMediaBackgroundEntity entity) {
                // A null id binds NULL, and because `id` = NULL matches no row in SQL, such an
                // entity deletes nothing.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Removes the given background row, matched by id
    @Override
    public void insert(TvMediaBackgroundEntity entity) {
        database.assertNotMainThread();
        // These checks throw before any transaction opens, so a misuse leaves the database
        // untouched.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An exception from handle skips setTransactionSuccessful, so endTransaction rolls the
            // delete back.
            deletionAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(TvMediaBackgroundEntity... entity) {
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every entity is written in one transaction, so if one row fails none is committed;
            // with no arguments nothing is written.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<TvMediaBackgroundEntity> getAll() {
        final String sql = "SELECT * FROM backgrounds";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // The lookups by name throw if the result lacks the id or uri column, before any row
            // is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            final List<TvMediaBackgroundEntity> result = new ArrayList<TvMediaBackgroundEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
                final String idString;
                if (cursor.isNull(idIndex)) {
                    idString = null;
                }
                else {
                    idString = cursor.getString(idIndex);
                }
                final String uriString;
                if (cursor.isNull(uriIndex)) {
                    uriString = null;
                }
                else {
                    uriString = cursor.getString(uriIndex);
                }
                // A NULL column stays null, and the stored text goes back through the converter to
                // become a Uri.
                final Uri _tmpUri = converter.parseUri(uriString);
                final TvMediaBackgroundEntity _item;
                _item = new TvMediaBackgroundEntity(idString, _tmpUri);
                result.add(_item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close();
            statement.release();
        }
    }

}
