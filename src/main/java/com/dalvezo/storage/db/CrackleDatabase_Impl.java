/*
 * Supplies the Room database its schema and DAOs: createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, opens and validates six data tables at schema version 3, then hands it to
 * the configured SQLite helper factory. On open the delegate stores the database, initializes the
 * invalidation tracker and runs registered callbacks; onValidateSchema compares each table's
 * expected columns with what is on disk. createInvalidationTracker watches the same six table
 * names. Each DAO getter lazily builds one implementation per database instance, shared across
 * threads through a volatile field and a lock on this.
 */
package com.dalvezo.storage.db;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.data.dao.BackgroundDaoImpl;
import app.data.dao.CollectionDaoImpl;
import app.data.dao.EventDao;
import app.data.dao.SessionDao;

import app.data.user.ContentHistoryDao;
import app.data.user.ContentHistoryDaoImpl;
import app.database.DatabaseAccess;
import data.DatabaseAccessImpl;
import app.data.dao.RecommendationDaoImpl;
import app.data.dao.TaskDao;

import app.data.user.DiscoverabilityDao;
import app.data.user.UserDataDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("unchecked")
public final class CrackleDatabase_Impl extends CrackleDatabase {
  /**
   * Each DAO field is volatile and starts null; its getter below fills it once under the lock on
   * this, and the volatile read lets later callers skip the lock.
   */
  public volatile EventDao _contentItemHistoryDao;

  public volatile SessionDao _recommendationsDao;

  public volatile ContentHistoryDao _collectionsDao;

  public volatile DatabaseAccess _backgroundsDao;

  public volatile TaskDao _userDataDao;

  public volatile DiscoverabilityDao _discoverabilitySearchDao;

  /**
   * Builds the SQLite helper that Room opens through: the delegate carries the schema, and the two
   * strings after it are the identity and legacy hashes RoomOpenHelper checks against
   * room_master_table when the database opens.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 3 is the schema version handed to RoomOpenHelper; a schema change needs a new
    // version plus matching edits in createAllTables, dropAllTables, onValidateSchema and
    // createInvalidationTracker, since each lists the tables separately.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run against a file that already holds some of the
        // tables without failing; column types and NOT NULL flags here must agree one-for-one with
        // the TableInfo.Column entries in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_history` (`currentProgressPosition` REAL NOT NULL, `currentProgressPercentage` REAL NOT NULL, `lastPlayedTimestamp` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `catalog` TEXT NOT NULL, `assets` TEXT NOT NULL, `metadata` TEXT, `ratingsList` TEXT NOT NULL, `credits` TEXT, `showId` TEXT, `parentId` TEXT, `parent` TEXT, `season` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommendations` (`id` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `title` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `contentUri` TEXT NOT NULL, `author` TEXT, `year` INTEGER, `playbackDurationMillis` INTEGER, `playbackPositionMillis` INTEGER, `ratings` TEXT, `genres` TEXT, `description` TEXT, `trackNumber` INTEGER, `seasonNumber` INTEGER, `artUri` TEXT, `hidden` INTEGER NOT NULL, `watchNext` INTEGER NOT NULL, `contentType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `artUri` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `backgrounds` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discoverability_search` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `contentUri` TEXT NOT NULL, `author` TEXT, `year` INTEGER, `playbackDurationMillis` INTEGER, `playbackPositionMillis` INTEGER, `ratings` TEXT, `genres` TEXT, `description` TEXT, `trackNumber` INTEGER, `seasonNumber` INTEGER, `artUri` TEXT, `hidden` INTEGER NOT NULL, `watchNext` INTEGER NOT NULL, `contentType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // user_data is keyed by userId rather than an id column, which is why its validation entry
        // for userId carries primary key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_data` (`createdOn` INTEGER NOT NULL, `modifiedOn` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userType` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `phone` TEXT, `birthday` INTEGER, `gender` TEXT, `externalId` TEXT, `marketingOptIn` INTEGER, `ccpaOptIn` INTEGER, `platformOrigin` TEXT, `brandOrigin` TEXT, `status` TEXT, `userDevices` TEXT, `userPreferences` TEXT, PRIMARY KEY(`userId`))");
        // room_master_table holds the identity hash; it is created here but dropAllTables never
        // drops it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed id, so running createAllTables
        // again after a drop overwrites the hash instead of adding a row; the literal must equal
        // the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b30526c812d422685f8717fa11eb7ba1')");
      }

      // Drops the six data tables in the same order they are created; IF EXISTS makes a drop
      // harmless when a table is already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_history`");
        _db.execSQL("DROP TABLE IF EXISTS `recommendations`");
        _db.execSQL("DROP TABLE IF EXISTS `collections`");
        _db.execSQL("DROP TABLE IF EXISTS `backgrounds`");
        _db.execSQL("DROP TABLE IF EXISTS `discoverability_search`");
        _db.execSQL("DROP TABLE IF EXISTS `user_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      // Runs on every open: the database reference is stored and the invalidation tracker
      // initialized before any callback's onOpen, so callbacks see a registered database; each
      // entry in mCallbacks must be non-null, as its onOpen is called directly.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase.Callback _callback = mCallbacks.get(_i);
            _callback.onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before a migration runs; none of the six tables in
      // createAllTables is declared as FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migration here; the resulting schema is checked by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, so a broken
      // content_history hides any later problem; the message names the table and its entity class
      // and prints the expected and found TableInfo.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The first five Column arguments are name, SQL type, NOT NULL flag, primary key position
        // and default value; for example currentProgressPosition is REAL NOT NULL, so it gets
        // "REAL", true, 0, null. The map capacity equals the 15 columns.
        final HashMap<String, TableInfo.Column> _columnsContentHistory = new HashMap<String, TableInfo.Column>(15);
        _columnsContentHistory.put("currentProgressPosition", new TableInfo.Column("currentProgressPosition", "REAL", true, 0, null, 1));
        _columnsContentHistory.put("currentProgressPercentage", new TableInfo.Column("currentProgressPercentage", "REAL", true, 0, null, 1));
        _columnsContentHistory.put("lastPlayedTimestamp", new TableInfo.Column("lastPlayedTimestamp", "INTEGER", true, 0, null, 1));
        _columnsContentHistory.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0, null, 1));
        // Primary key position 1 marks id as the single key column, matching PRIMARY KEY(`id`);
        // every other column passes 0.
        _columnsContentHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentHistory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentHistory.put("catalog", new TableInfo.Column("catalog", "TEXT", true, 0, null, 1));
        _columnsContentHistory.put("assets", new TableInfo.Column("assets", "TEXT", true, 0, null, 1));
        // metadata has no NOT NULL in the CREATE statement, so its flag is false; changing either
        // side alone makes validation fail.
        _columnsContentHistory.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("ratingsList", new TableInfo.Column("ratingsList", "TEXT", true, 0, null, 1));
        _columnsContentHistory.put("credits", new TableInfo.Column("credits", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("showId", new TableInfo.Column("showId", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("season", new TableInfo.Column("season", "TEXT", false, 0, null, 1));
        // Empty sets state that the table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentHistory = new TableInfo("content_history", _columnsContentHistory, _foreignKeysContentHistory, _indicesContentHistory);
        // TableInfo.read describes the table as it actually exists in _db, which is compared
        // against the expected description built above.
        final TableInfo _existingContentHistory = TableInfo.read(_db, "content_history");
        // Example: a file whose content_history lacks the season column reads back 14 columns,
        // equals fails, and the method returns invalid without looking at recommendations.
        if (! _infoContentHistory.equals(_existingContentHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "content_history(com.dalvezo.storage.db.entity.ContentItemHistoryEntity).\n"
                  + " Expected:\n" + _infoContentHistory + "\n"
                  + " Found:\n" + _existingContentHistory);
        }
        // recommendations has 18 columns; its layout matches discoverability_search except for the
        // extra NOT NULL collectionId.
        final HashMap<String, TableInfo.Column> _columnsRecommendations = new HashMap<String, TableInfo.Column>(18);
        _columnsRecommendations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRecommendations.put("collectionId", new TableInfo.Column("collectionId", "TEXT", true, 0, null, 1));
        _columnsRecommendations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRecommendations.put("searchableTitle", new TableInfo.Column("searchableTitle", "TEXT", true, 0, null, 1));
        _columnsRecommendations.put("contentUri", new TableInfo.Column("contentUri", "TEXT", true, 0, null, 1));
        _columnsRecommendations.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsRecommendations.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsRecommendations.put("playbackDurationMillis", new TableInfo.Column("playbackDurationMillis", "INTEGER", false, 0, null, 1));
        _columnsRecommendations.put("playbackPositionMillis", new TableInfo.Column("playbackPositionMillis", "INTEGER", false, 0, null, 1));
        _columnsRecommendations.put("ratings", new TableInfo.Column("ratings", "TEXT", false, 0, null, 1));
        _columnsRecommendations.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsRecommendations.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsRecommendations.put("trackNumber", new TableInfo.Column("trackNumber", "INTEGER", false, 0, null, 1));
        _columnsRecommendations.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, 1));
        _columnsRecommendations.put("artUri", new TableInfo.Column("artUri", "TEXT", false, 0, null, 1));
        // hidden and watchNext are INTEGER NOT NULL, so they carry true here, unlike nullable
        // INTEGER columns such as year above.
        _columnsRecommendations.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsRecommendations.put("watchNext", new TableInfo.Column("watchNext", "INTEGER", true, 0, null, 1));
        _columnsRecommendations.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendations = new TableInfo("recommendations", _columnsRecommendations, _foreignKeysRecommendations, _indicesRecommendations);
        final TableInfo _existingRecommendations = TableInfo.read(_db, "recommendations");
        if (! _infoRecommendations.equals(_existingRecommendations)) {
          return new RoomOpenHelper.ValidationResult(false, "recommendations(com.dalvezo.storage.db.entity.recommendations.TvMediaMetadataEntity).\n"
                  + " Expected:\n" + _infoRecommendations + "\n"
                  + " Found:\n" + _existingRecommendations);
        }
        // collections: id is the key, title and description are required, and artUri may be null.
        final HashMap<String, TableInfo.Column> _columnsCollections = new HashMap<String, TableInfo.Column>(4);
        _columnsCollections.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCollections.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCollections.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsCollections.put("artUri", new TableInfo.Column("artUri", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollections = new TableInfo("collections", _columnsCollections, _foreignKeysCollections, _indicesCollections);
        final TableInfo _existingCollections = TableInfo.read(_db, "collections");
        if (! _infoCollections.equals(_existingCollections)) {
          return new RoomOpenHelper.ValidationResult(false, "collections(com.dalvezo.storage.db.entity.recommendations.TvMediaCollectionEntity).\n"
                  + " Expected:\n" + _infoCollections + "\n"
                  + " Found:\n" + _existingCollections);
        }
        // backgrounds has just two columns, both NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsBackgrounds = new HashMap<String, TableInfo.Column>(2);
        _columnsBackgrounds.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBackgrounds.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackgrounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackgrounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgrounds = new TableInfo("backgrounds", _columnsBackgrounds, _foreignKeysBackgrounds, _indicesBackgrounds);
        final TableInfo _existingBackgrounds = TableInfo.read(_db, "backgrounds");
        if (! _infoBackgrounds.equals(_existingBackgrounds)) {
          return new RoomOpenHelper.ValidationResult(false, "backgrounds(com.dalvezo.storage.db.entity.recommendations.TvMediaBackgroundEntity).\n"
                  + " Expected:\n" + _infoBackgrounds + "\n"
                  + " Found:\n" + _existingBackgrounds);
        }
        // Capacity 17 matches the column count of discoverability_search, one fewer than
        // recommendations since collectionId is absent.
        final HashMap<String, TableInfo.Column> _columnsDiscoverabilitySearch = new HashMap<String, TableInfo.Column>(17);
        _columnsDiscoverabilitySearch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDiscoverabilitySearch.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDiscoverabilitySearch.put("searchableTitle", new TableInfo.Column("searchableTitle", "TEXT", true, 0, null, 1));
        _columnsDiscoverabilitySearch.put("contentUri", new TableInfo.Column("contentUri", "TEXT", true, 0, null, 1));
        _columnsDiscoverabilitySearch.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("playbackDurationMillis", new TableInfo.Column("playbackDurationMillis", "INTEGER", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("playbackPositionMillis", new TableInfo.Column("playbackPositionMillis", "INTEGER", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("ratings", new TableInfo.Column("ratings", "TEXT", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("trackNumber", new TableInfo.Column("trackNumber", "INTEGER", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("artUri", new TableInfo.Column("artUri", "TEXT", false, 0, null, 1));
        _columnsDiscoverabilitySearch.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsDiscoverabilitySearch.put("watchNext", new TableInfo.Column("watchNext", "INTEGER", true, 0, null, 1));
        _columnsDiscoverabilitySearch.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscoverabilitySearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscoverabilitySearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscoverabilitySearch = new TableInfo("discoverability_search", _columnsDiscoverabilitySearch, _foreignKeysDiscoverabilitySearch, _indicesDiscoverabilitySearch);
        final TableInfo _existingDiscoverabilitySearch = TableInfo.read(_db, "discoverability_search");
        if (! _infoDiscoverabilitySearch.equals(_existingDiscoverabilitySearch)) {
          return new RoomOpenHelper.ValidationResult(false, "discoverability_search(com.dalvezo.storage.db.entity.search.TvMediaDiscoverabilitySearchEntity).\n"
                  + " Expected:\n" + _infoDiscoverabilitySearch + "\n"
                  + " Found:\n" + _existingDiscoverabilitySearch);
        }
        // user_data keeps only createdOn, modifiedOn and userId as NOT NULL; every other column is
        // nullable, so its flag is false.
        final HashMap<String, TableInfo.Column> _columnsUserData = new HashMap<String, TableInfo.Column>(18);
        _columnsUserData.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", true, 0, null, 1));
        _columnsUserData.put("modifiedOn", new TableInfo.Column("modifiedOn", "INTEGER", true, 0, null, 1));
        _columnsUserData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsUserData.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, 1));
        _columnsUserData.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserData.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUserData.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsUserData.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUserData.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsUserData.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserData.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
        _columnsUserData.put("marketingOptIn", new TableInfo.Column("marketingOptIn", "INTEGER", false, 0, null, 1));
        _columnsUserData.put("ccpaOptIn", new TableInfo.Column("ccpaOptIn", "INTEGER", false, 0, null, 1));
        _columnsUserData.put("platformOrigin", new TableInfo.Column("platformOrigin", "TEXT", false, 0, null, 1));
        _columnsUserData.put("brandOrigin", new TableInfo.Column("brandOrigin", "TEXT", false, 0, null, 1));
        _columnsUserData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsUserData.put("userDevices", new TableInfo.Column("userDevices", "TEXT", false, 0, null, 1));
        _columnsUserData.put("userPreferences", new TableInfo.Column("userPreferences", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserData = new TableInfo("user_data", _columnsUserData, _foreignKeysUserData, _indicesUserData);
        final TableInfo _existingUserData = TableInfo.read(_db, "user_data");
        if (! _infoUserData.equals(_existingUserData)) {
          return new RoomOpenHelper.ValidationResult(false, "user_data(com.dalvezo.storage.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserData + "\n"
                  + " Found:\n" + _existingUserData);
        }
        // Reached only after all six tables matched; the null message goes with a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b30526c812d422685f8717fa11eb7ba1", "8b4019d12eb5be295ee0cedac3a6fcc9");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected here, before any helper configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper becomes the SQLite callback, so the create, upgrade and open events of
    // the underlying helper reach the delegate above; the database name is taken unchanged from
    // the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqlCConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
    // The factory from the configuration builds the actual helper; this method returns it without
    // opening the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqlCConfig);
    return _helper;
  }

  /**
   * The tracker watches the same six table names created above; there are no shadow tables or
   * views, so both maps are empty, and a table added to the schema must also be added to this list
   * to be tracked.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_history","recommendations","collections","backgrounds","discoverability_search","user_data");
  }

  /**
   * Each of the six DAO interfaces maps to an empty list, so none of them requires a type
   * converter instance.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContentHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DatabaseAccess.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DiscoverabilityDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the one EventDao for this database, built as a BackgroundDaoImpl on first use.
   */
  @Override
  public EventDao eventDao() {
    // Fast path: once the volatile field is set, no lock is taken.
    if (_contentItemHistoryDao != null) {
      return _contentItemHistoryDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock because another thread may have built the DAO between the first
        // check and taking the lock; without it two instances could be created and different
        // callers could hold different ones.
        if(_contentItemHistoryDao == null) {
          // Example: two threads call eventDao at once and both see null; one enters the lock and
          // builds the instance, and the second then finds it set and returns the same object.
          _contentItemHistoryDao = new BackgroundDaoImpl(this);
        }
        return _contentItemHistoryDao;
      }
    }
  }

  /**
   * Returns the one SessionDao, built as a CollectionDaoImpl on first call.
   */
  @Override
  public SessionDao sessionDao() {
    // Same double-checked pattern as eventDao; every getter below follows it too.
    if (_recommendationsDao != null) {
      return _recommendationsDao;
    } else {
      synchronized(this) {
        if(_recommendationsDao == null) {
          _recommendationsDao = new CollectionDaoImpl(this);
        }
        return _recommendationsDao;
      }
    }
  }

  /**
   * Returns the single ContentHistoryDao, a ContentHistoryDaoImpl created on first call.
   */
  @Override
  public ContentHistoryDao contentHistoryDao() {
    if (_collectionsDao != null) {
      return _collectionsDao;
    } else {
      synchronized(this) {
        if(_collectionsDao == null) {
          _collectionsDao = new ContentHistoryDaoImpl(this);
        }
        return _collectionsDao;
      }
    }
  }

  /**
   * Returns the single DatabaseAccess, created as DatabaseAccessImpl on first call and kept in
   * _backgroundsDao.
   */
  @Override
  public DatabaseAccess databaseAccess() {
    if (_backgroundsDao != null) {
      return _backgroundsDao;
    } else {
      synchronized(this) {
        if(_backgroundsDao == null) {
          _backgroundsDao = new DatabaseAccessImpl(this);
        }
        return _backgroundsDao;
      }
    }
  }

  /**
   * The TaskDao instance is a RecommendationDaoImpl, created once and kept in _userDataDao.
   */
  @Override
  public TaskDao taskDao() {
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new RecommendationDaoImpl(this);
        }
        return _userDataDao;
      }
    }
  }

  /**
   * The DiscoverabilityDao instance is a UserDataDaoImpl, created once and kept in
   * _discoverabilitySearchDao; like every getter here, it passes this database to the constructor.
   */
  @Override
  public DiscoverabilityDao discoverabilityDao() {
    if (_discoverabilitySearchDao != null) {
      return _discoverabilitySearchDao;
    } else {
      synchronized(this) {
        if(_discoverabilitySearchDao == null) {
          _discoverabilitySearchDao = new UserDataDaoImpl(this);
        }
        return _discoverabilitySearchDao;
      }
    }
  }
}
