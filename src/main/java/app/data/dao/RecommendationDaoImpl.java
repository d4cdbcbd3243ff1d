/*
 * Stores and reads rows of the `recommendations` SQLite table through Room, mapping each row to a
 * TvMediaMetadataEntity and back. The constructor builds three statement adapters:
 * insert-or-replace, delete by id, and full-row update by id. The insert and update adapters bind
 * the same 18 columns in one fixed order, converting URIs and string lists through one shared
 * JsonConverter and the content type through the enum switches at the end of the class. getAll and
 * getByQuery run SELECT *, look up each column by name once, and rebuild one entity per row with
 * the matching parse methods. rawQuery instead returns an open cursor shaped for search
 * suggestions, which the caller must close. Each of the three write methods runs its adapter
 * inside its own transaction and asserts it is off the main thread.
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

import com.dalvezo.domain.model.ContentType;

import app.serialization.JsonConverter;
import app.tv.model.TvMediaMetadataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the database and the prepared adapters for the life of the instance. All adapters and
 * queries share the one database passed to the constructor.
 */
public final class RecommendationDaoImpl implements TaskDao {
  /**
   * Shared by every query and adapter. The write methods open and close their transactions on this
   * same object, so the adapter statements run inside those transactions.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor. insertAll passes its whole array to this adapter in a single
   * call.
   */
  public final EntityInsertionAdapter<TvMediaMetadataEntity> __insertionAdapterOfTvMediaMetadataEntity;

  /**
   * One converter serves both directions: uriToString and toJson when binding, parseUri and
   * parseStringList when reading. Each pair must stay inverse, or a stored row will not read back
   * equal to what was written.
   */
  public final JsonConverter __tvMediaMetadataEntityConverter = new JsonConverter();

  /**
   * Binds only the id, so every other field of the passed entity is ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<TvMediaMetadataEntity> __deletionAdapterOfTvMediaMetadataEntity;

  /**
   * Writes all 18 columns of the row whose id matches the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<TvMediaMetadataEntity> __updateAdapterOfTvMediaMetadataEntity;

  /**
   * Only builds the adapter objects and runs no SQL. Every adapter is tied to the database passed
   * in here.
   */
  public RecommendationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTvMediaMetadataEntity = new EntityInsertionAdapter<TvMediaMetadataEntity>(__db) {
		  @Override
		  public String createQuery() {
		    // With INSERT OR REPLACE, a row that breaks a uniqueness constraint, such as a
		    // repeated key, is deleted and this one is written in its place. The insert does not
		    // fail on such a clash. The 18 placeholders follow the column list order, and bind
		    // must match it index by index.
		    return "INSERT OR REPLACE INTO `recommendations` (`id`,`collectionId`,`title`,`searchableTitle`,`contentUri`,`author`,`year`,`playbackDurationMillis`,`playbackPositionMillis`,`ratings`,`genres`,`description`,`trackNumber`,`seasonNumber`,`artUri`,`hidden`,`watchNext`,`contentType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		  }

		  @Override
		  public void bind(SupportSQLiteStatement statement, TvMediaMetadataEntity entity) {
		    if (entity.getId() == null) {
		      statement.bindNull(1);
		    } else {
		      statement.bindString(1, entity.getId());
		    }
		    if (entity.getCollectionId() == null) {
		      statement.bindNull(2);
		    } else {
		      statement.bindString(2, entity.getCollectionId());
		    }
		    if (entity.getTitle() == null) {
		      statement.bindNull(3);
		    } else {
		      statement.bindString(3, entity.getTitle());
		    }
		    if (entity.getSearchableTitle() == null) {
		      statement.bindNull(4);
		    } else {
		      statement.bindString(4, entity.getSearchableTitle());
		    }
		    // The URI is stored as text. A null result binds NULL, and the read loops turn the
		    // text back into a Uri with parseUri.
		    final String _tmp = __tvMediaMetadataEntityConverter.uriToString(entity.getContentUri());
		    if (_tmp == null) {
		      statement.bindNull(5);
		    } else {
		      statement.bindString(5, _tmp);
		    }
		    if (entity.getAuthor() == null) {
		      statement.bindNull(6);
		    } else {
		      statement.bindString(6, entity.getAuthor());
		    }
		    if (entity.getYear() == null) {
		      statement.bindNull(7);
		    } else {
		      // The Integer year is unboxed and widened to long for bindLong. The null check just
		      // above keeps unboxing from ever seeing null.
		      statement.bindLong(7, entity.getYear());
		    }
		    if (entity.getPlaybackDurationMillis() == null) {
		      statement.bindNull(8);
		    } else {
		      statement.bindLong(8, entity.getPlaybackDurationMillis());
		    }
		    if (entity.getPlaybackPositionMillis() == null) {
		      statement.bindNull(9);
		    } else {
		      statement.bindLong(9, entity.getPlaybackPositionMillis());
		    }
		    // The whole list goes into one text column as JSON. parseStringList reverses it when
		    // reading, so ratings and genres each take a single column.
		    final String _tmp_1 = __tvMediaMetadataEntityConverter.toJson(entity.getRatings());
		    if (_tmp_1 == null) {
		      statement.bindNull(10);
		    } else {
		      statement.bindString(10, _tmp_1);
		    }
		    final String _tmp_2 = __tvMediaMetadataEntityConverter.toJson(entity.getGenres());
		    if (_tmp_2 == null) {
		      statement.bindNull(11);
		    } else {
		      statement.bindString(11, _tmp_2);
		    }
		    if (entity.getDescription() == null) {
		      statement.bindNull(12);
		    } else {
		      statement.bindString(12, entity.getDescription());
		    }
		    if (entity.getTrackNumber() == null) {
		      statement.bindNull(13);
		    } else {
		      statement.bindLong(13, entity.getTrackNumber());
		    }
		    if (entity.getSeasonNumber() == null) {
		      statement.bindNull(14);
		    } else {
		      statement.bindLong(14, entity.getSeasonNumber());
		    }
		    final String _tmp_3 = __tvMediaMetadataEntityConverter.uriToString(entity.getArtUri());
		    if (_tmp_3 == null) {
		      statement.bindNull(15);
		    } else {
		      statement.bindString(15, _tmp_3);
		    }
		    // hidden and watchNext are primitive booleans, so they are always bound as 1 or 0 and
		    // never as NULL. The read loops treat any nonzero value as true.
		    final int _tmp_4 = entity.getHidden() ? 1 : 0;
		    statement.bindLong(16, _tmp_4);
		    final int _tmp_5 = entity.getWatchNext() ? 1 : 0;
		    statement.bindLong(17, _tmp_5);
		    // The enum is stored as its constant name, so ContentType.EPISODE binds "EPISODE". A
		    // null content type binds NULL.
		    final String _tmp_6 = contentTypeToString(RecommendationDaoImpl.this, entity.getContentType());
		    if (_tmp_6 == null) {
		      statement.bindNull(18);
		    } else {
		      statement.bindString(18, _tmp_6);
		    }
		  }
		};
    this.__deletionAdapterOfTvMediaMetadataEntity = new EntityDeletionOrUpdateAdapter<TvMediaMetadataEntity>(__db) {
		  @Override
		  public String createQuery() {
		    // Only the id is bound. If the id is null, `id = NULL` is never true, so nothing is
		    // deleted.
		    return "DELETE FROM `recommendations` WHERE `id` = ?";
		  }

		  @Override
		  public void bind(SupportSQLiteStatement statement, TvMediaMetadataEntity entity) {
		    if (entity.getId() == null) {
		      statement.bindNull(1);
		    } else {
		      statement.bindString(1, entity.getId());
		    }
		  }
		};
    this.__updateAdapterOfTvMediaMetadataEntity = new EntityDeletionOrUpdateAdapter<TvMediaMetadataEntity>(__db) {
		  @Override
		  public String createQuery() {
		    // Under OR ABORT, new values that break a constraint undo this statement and raise an
		    // exception. The exception skips setTransactionSuccessful in the calling method, so
		    // its transaction rolls back.
		    return "UPDATE OR ABORT `recommendations` SET `id` = ?,`collectionId` = ?,`title` = ?,`searchableTitle` = ?,`contentUri` = ?,`author` = ?,`year` = ?,`playbackDurationMillis` = ?,`playbackPositionMillis` = ?,`ratings` = ?,`genres` = ?,`description` = ?,`trackNumber` = ?,`seasonNumber` = ?,`artUri` = ?,`hidden` = ?,`watchNext` = ?,`contentType` = ? WHERE `id` = ?";
		  }

		  @Override
		  public void bind(SupportSQLiteStatement statement, TvMediaMetadataEntity entity) {
		    if (entity.getId() == null) {
		      statement.bindNull(1);
		    } else {
		      statement.bindString(1, entity.getId());
		    }
		    if (entity.getCollectionId() == null) {
		      statement.bindNull(2);
		    } else {
		      statement.bindString(2, entity.getCollectionId());
		    }
		    if (entity.getTitle() == null) {
		      statement.bindNull(3);
		    } else {
		      statement.bindString(3, entity.getTitle());
		    }
		    if (entity.getSearchableTitle() == null) {
		      statement.bindNull(4);
		    } else {
		      statement.bindString(4, entity.getSearchableTitle());
		    }
		    final String _tmp = __tvMediaMetadataEntityConverter.uriToString(entity.getContentUri());
		    if (_tmp == null) {
		      statement.bindNull(5);
		    } else {
		      statement.bindString(5, _tmp);
		    }
		    if (entity.getAuthor() == null) {
		      statement.bindNull(6);
		    } else {
		      statement.bindString(6, entity.getAuthor());
		    }
		    if (entity.getYear() == null) {
		      statement.bindNull(7);
		    } else {
		      statement.bindLong(7, entity.getYear());
		    }
		    if (entity.getPlaybackDurationMillis() == null) {
		      statement.bindNull(8);
		    } else {
		      statement.bindLong(8, entity.getPlaybackDurationMillis());
		    }
		    if (entity.getPlaybackPositionMillis() == null) {
		      statement.bindNull(9);
		    } else {
		      statement.bindLong(9, entity.getPlaybackPositionMillis());
		    }
		    final String _tmp_1 = __tvMediaMetadataEntityConverter.toJson(entity.getRatings());
		    if (_tmp_1 == null) {
		      statement.bindNull(10);
		    } else {
		      statement.bindString(10, _tmp_1);
		    }
		    final String _tmp_2 = __tvMediaMetadataEntityConverter.toJson(entity.getGenres());
		    if (_tmp_2 == null) {
		      statement.bindNull(11);
		    } else {
		      statement.bindString(11, _tmp_2);
		    }
		    if (entity.getDescription() == null) {
		      statement.bindNull(12);
		    } else {
		      statement.bindString(12, entity.getDescription());
		    }
		    if (entity.getTrackNumber() == null) {
		      statement.bindNull(13);
		    } else {
		      statement.bindLong(13, entity.getTrackNumber());
		    }
		    if (entity.getSeasonNumber() == null) {
		      statement.bindNull(14);
		    } else {
		      statement.bindLong(14, entity.getSeasonNumber());
		    }
		    final String _tmp_3 = __tvMediaMetadataEntityConverter.uriToString(entity.getArtUri());
		    if (_tmp_3 == null) {
		      statement.bindNull(15);
		    } else {
		      statement.bindString(15, _tmp_3);
		    }
		    final int _tmp_4 = entity.getHidden() ? 1 : 0;
		    statement.bindLong(16, _tmp_4);
		    final int _tmp_5 = entity.getWatchNext() ? 1 : 0;
		    statement.bindLong(17, _tmp_5);
		    final String _tmp_6 = contentTypeToString(RecommendationDaoImpl.this, entity.getContentType());
		    if (_tmp_6 == null) {
		      statement.bindNull(18);
		    } else {
		      statement.bindString(18, _tmp_6);
		    }
		    // Placeholder 19 is the WHERE key and takes the same entity.getId() as placeholder 1, so
		    // the row is found by the id it already has and that id is written back unchanged. A
		    // null id binds NULL, and `id = NULL` is never true, so no row is updated.
		    if (entity.getId() == null) {
		      statement.bindNull(19);
		    } else {
		      statement.bindString(19, entity.getId());
		    }
		  }
		};
    new AtomicBoolean(false);
  }

  // Search suggestions: rows whose searchable title occurs within the given text.
  @Override
  public Cursor rawQuery(final String contentUri) {
    // The bound text is the left operand and searchableTitle builds the pattern, so a row matches
    // when its searchable title occurs inside the input. For input "star wars rebels", a row
    // titled "wars" matches and one titled "star trek" does not. A NULL searchableTitle makes the
    // pattern NULL, so that row never matches. SQLite LIKE ignores ASCII case by default, and any
    // % or _ inside a stored title acts as a wildcard. The aliases give the columns the names
    // Android search suggestions read, with id used twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id as _id, id as suggest_intent_data_id, title as suggest_text_1, description as suggest_text_2, artUri as suggest_result_card_image, year as suggest_production_year, playbackDurationMillis as suggest_duration FROM recommendations WHERE ? LIKE '%' || searchableTitle || '%'", 1);
    int _argIndex = 1;
    // The statement has exactly one placeholder, and it takes this argument.
    _statement.bindString(_argIndex, contentUri);
    // The cursor is returned open and unread, and closing it is the caller's job. No row is
    // converted here, so the enum and URI conversions used by the other reads do not apply to it.
    final Cursor _result = this.__db.query(_statement, null);
    return _result;
  }

  @Override
  public List<TvMediaMetadataEntity> getAll() {
    // The statement has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recommendations", 0);
    // Throws if the caller is inside a suspending Room transaction, where this blocking query must
    // not run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter. A missing column throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSearchableTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "searchableTitle");
      final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUri");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlaybackDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDurationMillis");
      final int _cursorIndexOfPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackPositionMillis");
      final int _cursorIndexOfRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "ratings");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trackNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfWatchNext = CursorUtil.getColumnIndexOrThrow(_cursor, "watchNext");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<TvMediaMetadataEntity> _result = new ArrayList<TvMediaMetadataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TvMediaMetadataEntity _item;
        final String _tmpId;
        // Each nullable column is tested with isNull before it is read, so SQL NULL becomes a Java
        // null. A NULL year therefore comes back as null, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfCollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSearchableTitle;
        if (_cursor.isNull(_cursorIndexOfSearchableTitle)) {
          _tmpSearchableTitle = null;
        } else {
          _tmpSearchableTitle = _cursor.getString(_cursorIndexOfSearchableTitle);
        }
        final Uri _tmpContentUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContentUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContentUri);
        }
        // Runs even when the stored text is null, so parseUri decides what a missing URI becomes.
        _tmpContentUri = __tvMediaMetadataEntityConverter.parseUri(_tmp);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          // getInt narrows the stored integer to int. Boxing into Integer keeps null distinct from
          // 0.
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final Long _tmpPlaybackDurationMillis;
        if (_cursor.isNull(_cursorIndexOfPlaybackDurationMillis)) {
          _tmpPlaybackDurationMillis = null;
        } else {
          _tmpPlaybackDurationMillis = _cursor.getLong(_cursorIndexOfPlaybackDurationMillis);
        }
        final Long _tmpPlaybackPositionMillis;
        if (_cursor.isNull(_cursorIndexOfPlaybackPositionMillis)) {
          _tmpPlaybackPositionMillis = null;
        } else {
          _tmpPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfPlaybackPositionMillis);
        }
        final List<String> _tmpRatings;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRatings)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRatings);
        }
        // Turns the JSON text written by toJson back into a list. A NULL column reaches
        // parseStringList as null.
        _tmpRatings = __tvMediaMetadataEntityConverter.parseStringList(_tmp_1);
        final List<String> _tmpGenres;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
        }
        _tmpGenres = __tvMediaMetadataEntityConverter.parseStringList(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        final Uri _tmpArtUri;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfArtUri);
        }
        _tmpArtUri = __tvMediaMetadataEntityConverter.parseUri(_tmp_3);
        final boolean _tmpHidden;
        final int _tmp_4;
        // Read without an isNull test. Bind always writes 1 or 0, and any nonzero value reads as
        // true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp_4 != 0;
        final boolean _tmpWatchNext;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWatchNext);
        _tmpWatchNext = _tmp_5 != 0;
        final ContentType _tmpContentType;
        final String _tmp_6;
        // Also read without an isNull test. The string goes straight to stringToContentType, which
        // returns null for null and throws for any name not in its switch, aborting the whole
        // read.
        _tmp_6 = _cursor.getString(_cursorIndexOfContentType);
        _tmpContentType = stringToContentType(_tmp_6);
        // The arguments follow the constructor's parameter order. Swapping two same-typed values,
        // such as title and searchableTitle, would still compile and silently mix up the fields.
        _item = new TvMediaMetadataEntity(_tmpId,_tmpCollectionId,_tmpTitle,_tmpSearchableTitle,_tmpContentUri,_tmpAuthor,_tmpYear,_tmpPlaybackDurationMillis,_tmpPlaybackPositionMillis,_tmpRatings,_tmpGenres,_tmpDescription,_tmpTrackNumber,_tmpSeasonNumber,_tmpArtUri,_tmpHidden,_tmpWatchNext,_tmpContentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally happens even if a row fails to convert. Once released,
      // the statement goes back to Room's shared pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TvMediaMetadataEntity> getByQuery(final String query) {
    // Filters on collectionId with an exact match. Unlike rawQuery, no text search is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recommendations WHERE collectionId = ?", 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `collectionId = NULL` is never true. So getByQuery(null)
    // returns an empty list, even for rows whose collectionId is NULL.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSearchableTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "searchableTitle");
      final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUri");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlaybackDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDurationMillis");
      final int _cursorIndexOfPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackPositionMillis");
      final int _cursorIndexOfRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "ratings");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trackNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfWatchNext = CursorUtil.getColumnIndexOrThrow(_cursor, "watchNext");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final List<TvMediaMetadataEntity> _result = new ArrayList<TvMediaMetadataEntity>(_cursor.getCount());
      // Uses the same per-row mapping as getAll, so a change to the columns has to be made in both
      // loops.
      while (_cursor.moveToNext()) {
        final TvMediaMetadataEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfCollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSearchableTitle;
        if (_cursor.isNull(_cursorIndexOfSearchableTitle)) {
          _tmpSearchableTitle = null;
        } else {
          _tmpSearchableTitle = _cursor.getString(_cursorIndexOfSearchableTitle);
        }
        final Uri _tmpContentUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContentUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContentUri);
        }
        _tmpContentUri = __tvMediaMetadataEntityConverter.parseUri(_tmp);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final Long _tmpPlaybackDurationMillis;
        if (_cursor.isNull(_cursorIndexOfPlaybackDurationMillis)) {
          _tmpPlaybackDurationMillis = null;
        } else {
          _tmpPlaybackDurationMillis = _cursor.getLong(_cursorIndexOfPlaybackDurationMillis);
        }
        final Long _tmpPlaybackPositionMillis;
        if (_cursor.isNull(_cursorIndexOfPlaybackPositionMillis)) {
          _tmpPlaybackPositionMillis = null;
        } else {
          _tmpPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfPlaybackPositionMillis);
        }
        final List<String> _tmpRatings;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRatings)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRatings);
        }
        _tmpRatings = __tvMediaMetadataEntityConverter.parseStringList(_tmp_1);
        final List<String> _tmpGenres;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGenres);
        }
        _tmpGenres = __tvMediaMetadataEntityConverter.parseStringList(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        final Uri _tmpArtUri;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfArtUri);
        }
        _tmpArtUri = __tvMediaMetadataEntityConverter.parseUri(_tmp_3);
        final boolean _tmpHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp_4 != 0;
        final boolean _tmpWatchNext;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWatchNext);
        _tmpWatchNext = _tmp_5 != 0;
        final ContentType _tmpContentType;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfContentType);
        _tmpContentType = stringToContentType(_tmp_6);
        _item = new TvMediaMetadataEntity(_tmpId,_tmpCollectionId,_tmpTitle,_tmpSearchableTitle,_tmpContentUri,_tmpAuthor,_tmpYear,_tmpPlaybackDurationMillis,_tmpPlaybackPositionMillis,_tmpRatings,_tmpGenres,_tmpDescription,_tmpTrackNumber,_tmpSeasonNumber,_tmpArtUri,_tmpHidden,_tmpWatchNext,_tmpContentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final TvMediaMetadataEntity tvMediaMetadataEntity) {
    __db.assertNotSuspendingTransaction();
    // Room throws IllegalStateException here on the main thread, unless the database was built to
    // allow main-thread queries.
    __db.assertNotMainThread();
    // setTransactionSuccessful is reached only if the adapter call returns normally.
    // endTransaction in finally then commits, or rolls back if an exception skipped that call.
    __db.beginTransaction();
    try {
      __updateAdapterOfTvMediaMetadataEntity.handle(tvMediaMetadataEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TvMediaMetadataEntity tvMediaMetadataEntity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Binds only the id. The row count handle returns is discarded, so deleting an id that is
      // not stored passes silently.
      __deletionAdapterOfTvMediaMetadataEntity.handle(tvMediaMetadataEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final TvMediaMetadataEntity... tvMediaMetadataEntity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter binds and runs its INSERT OR REPLACE once per element, in array order. A later
      // element with the same key as an earlier one replaces it.
      __insertionAdapterOfTvMediaMetadataEntity.insert(tvMediaMetadataEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps each constant to its exact name, so MOVIE is stored as "MOVIE", and maps null to null so
   * the column gets NULL. stringToContentType must list the same names for stored rows to read
   * back.
   */
  public static String contentTypeToString(RecommendationDaoImpl dao, ContentType _value) {
    if(_value == null) {
      return null;
    }

    switch (_value) {
      case MOVIE:
        return "MOVIE";
      case FEATURE_FILM:
        return "FEATURE_FILM";
      case SERIES:
        return "SERIES";
      case SEASON:
        return "SEASON";
      case EPISODE:
        return "EPISODE";
      case TRAILER:
        return "TRAILER";
      case UNKNOWN:
        return "UNKNOWN";
      default:
        // Reached only by a ContentType constant not listed above. The exception propagates out of
        // bind and fails the write in progress.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of contentTypeToString. Matching is exact and case-sensitive, so a stored "movie" or
   * any name not listed throws IllegalArgumentException. That exception ends the read loop and
   * fails the whole getAll or getByQuery call, after the finally block closes the cursor.
   */
  public final ContentType stringToContentType(String _value) {
    if (_value == null) {
      return null;
    }

    switch (_value) {
      case "MOVIE":
        return ContentType.MOVIE;
      case "FEATURE_FILM":
        return ContentType.FEATURE_FILM;
      case "SERIES":
        return ContentType.SERIES;
      case "SEASON":
        return ContentType.SEASON;
      case "EPISODE":
        return ContentType.EPISODE;
      case "TRAILER":
        return ContentType.TRAILER;
      case "UNKNOWN":
        return ContentType.UNKNOWN;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
