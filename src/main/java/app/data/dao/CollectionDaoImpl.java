/*
 * Reads and writes the collections table, whose rows map to TvMediaCollectionEntity objects
 * holding an id, title, description and art Uri, with the Uri kept as text through JsonConverter.
 * The constructor builds an upsert adapter and a delete-by-id adapter that bind entity fields into
 * their SQL. insertAll and insert run these adapters inside a transaction that commits only if the
 * adapter call returns normally, while getAll reads every row into new entities. Each method
 * asserts it runs off the main thread, so callers need a background thread.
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
import app.tv.model.TvMediaCollectionEntity;

public final class CollectionDaoImpl implements SessionDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<TvMediaCollectionEntity> insertionAdapter;
    public final JsonConverter converter = new JsonConverter();
    public final EntityDeletionOrUpdateAdapter<TvMediaCollectionEntity> deletionAdapter;

    public CollectionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TvMediaCollectionEntity>(database) {
            @Override
            public String createQuery() {
                // The four placeholders take id, title, description and art URI text at positions
                // 1 to 4; a row that hits a uniqueness conflict is replaced rather than rejected.
                return "INSERT OR REPLACE INTO `collections` (`id`,`title`,`description`,`artUri`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TvMediaCollectionEntity entity) {
                // Any null field is bound as SQL NULL rather than skipped, so positions never
                // shift.
                if (entity.getId() == null) stmt.bindNull(1);
                else stmt.bindString(1, entity.getId());
                if (entity.getTitle() == null) stmt.bindNull(2);
                else stmt.bindString(2, entity.getTitle());
                if (entity.getDescription() == null) stmt.bindNull(3);
                else stmt.bindString(3, entity.getDescription());
                // The art Uri becomes text through the converter before binding, and a null result
                // is stored as NULL.
                String uriString = converter.uriToString(entity.getArtUri());
                if (uriString == null) stmt.bindNull(4);
                else stmt.bindString(4, uriString);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TvMediaCollectionEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `collections` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TvMediaCollectionEntity entity) {
                // Binding NULL here gives `id` = NULL, which is never true in SQL, so an entity
                // with a null id removes no row.
                if (entity.getId() == null) stmt.bindNull(1);
                else stmt.bindString(1, entity.getId());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insertAll(TvMediaCollectionEntity... entity) {
        // Both assertions throw before beginTransaction, so a call from the main thread or from
        // inside a suspending transaction writes nothing.
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole batch shares one transaction, so three entities with a failure on the
            // second commit none of them; with no arguments nothing is written.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<TvMediaCollectionEntity> getAll() {
        final String sql = "SELECT * FROM collections";
        // The query takes zero bind arguments, and the pooled object it comes from must be
        // released, which the finally block does.
        final RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(database, stmt, false, null);
        try {
            // Each lookup throws if its column is absent from the result, so a schema mismatch
            // fails before any entity is built.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int artUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artUri");
            final List<TvMediaCollectionEntity> result = new ArrayList<TvMediaCollectionEntity>(cursor.getCount());
            // Each column is tested with isNull so that a NULL value reaches the entity as null.
            while(cursor.moveToNext()) {
                final TvMediaCollectionEntity item;
                final String tmpId;
                if (cursor.isNull(idIndex)) {
                    tmpId = null;
                }
                else {
                    tmpId = cursor.getString(idIndex);
                }
                final String _tmpTitle;
                if (cursor.isNull(titleIndex)) {
                    _tmpTitle = null;
                }
                else {
                    _tmpTitle = cursor.getString(titleIndex);
                }
                final String _tmpDescription;
                if (cursor.isNull(descriptionIndex)) {
                    _tmpDescription = null;
                }
                else {
                    _tmpDescription = cursor.getString(descriptionIndex);
                }
                final String uriString;
                if (cursor.isNull(artUriIndex)) {
                    uriString = null;
                }
                else {
                    uriString = cursor.getString(artUriIndex);
                }
                // The stored art URI text is turned back into a Uri by the converter.
                final Uri artUri = converter.parseUri(uriString);
                item = new TvMediaCollectionEntity(tmpId, _tmpTitle, _tmpDescription, artUri);
                result.add(item);
            }
            return result;
        } finally {
            // Cleanup runs whether the loop finishes or throws, so no cursor or pooled query is
            // left open.
            cursor.close();
            stmt.release();
        }
    }

    // Removes the given collection row, matched by id
    @Override
    public void insert(TvMediaCollectionEntity entity) {
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            deletionAdapter.handle(entity);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
