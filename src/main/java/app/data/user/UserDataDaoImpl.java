/*
 * Keeps user records in the user_data table through Room, with every operation run by
 * CoroutinesRoom.execute so callers receive results through a Continuation. Writes go through an
 * INSERT OR REPLACE adapter that binds eighteen columns in a fixed order, turning Dates into Long
 * values with dateConverter, Booleans into 0 or 1, and the device list and preferences into Gson
 * JSON text. getFirstUser reverses each of these conversions for one row. deleteAll empties the
 * table with a pooled DELETE statement. The adapter and the statement are built once in the
 * constructor and reused by every call.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.serialization.ItemListType;
import app.serialization.JsonConverter;
import app.sync.SyncMessageCodec;

import data.entity.UserDeviceEntity;
import data.entity.UserEntity;
import data.entity.UserPreferencesEntity;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDataDaoImpl implements DiscoverabilityDao {
    /**
     * Converts Date fields to Long on write with dateToMillis and Long back to Date on read with
     * toDate; a null Long from dateToMillis is bound as SQL NULL.
     */
    public final SyncMessageCodec dateConverter = new SyncMessageCodec(0);
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteQuery;
    /**
     * Built once in the constructor; insert uses it to bind a UserEntity into the INSERT OR
     * REPLACE statement and get back the new rowid.
     */
    public final EntityInsertionAdapter<UserEntity> insertAdapter;
    /**
     * Only this instance's non-null check is used; JSON reads and writes go through the static
     * JsonConverter.gson.
     */
    public final JsonConverter jsonConverter = new JsonConverter();

    /**
     * The adapter and the delete statement are both tied to the database passed here, so every
     * method of this class works on that one database.
     */
    public UserDataDaoImpl(final RoomDatabase appDatabaseRepository) {
        this.database = appDatabaseRepository;
        this.insertAdapter = new EntityInsertionAdapter<UserEntity>(appDatabaseRepository) {
            @Override
            public String createQuery() {
                // On a unique or primary-key conflict SQLite deletes the existing row and inserts
                // this one, so a colliding row is replaced instead of the insert failing. bind
                // fills the eighteen placeholders in this column order, 1 for createdOn through 18
                // for userPreferences.
                return "INSERT OR REPLACE INTO `user_data` (`createdOn`,`modifiedOn`,`userId`,`userType`,`email`,`firstName`,`lastName`,`phone`,`birthday`,`gender`,`externalId`,`marketingOptIn`,`ccpaOptIn`,`platformOrigin`,`brandOrigin`,`status`,`userDevices`,`userPreferences`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserEntity value) {
                UserEntity entity = value;
                // Dates are stored as INTEGER; when dateToMillis returns null, for example for a
                // missing createdOn, column 1 becomes NULL.
                Long createdOnMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.getCreatedOn());
                if (createdOnMilliSeconds == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, createdOnMilliSeconds);
                }
                Long modifiedOnMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.getModifiedOn());
                if (modifiedOnMilliSeconds == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, modifiedOnMilliSeconds);
                }
                String userId = entity.getUserId();
                if (userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userId);
                }
                String userType = entity.getUserType();
                if (userType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, userType);
                }
                String email = entity.getEmail();
                if (email == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, email);
                }
                String firstName = entity.getFirstName();
                if (firstName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, firstName);
                }
                String lastName = entity.getLastName();
                if (lastName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, lastName);
                }
                String phone = entity.getPhone();
                if (phone == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, phone);
                }
                Long birthdayMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.getBirthday());
                if (birthdayMilliSeconds == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, birthdayMilliSeconds);
                }
                String gender = entity.getGender();
                if (gender == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, gender);
                }
                String externalId = entity.getExternalId();
                if (externalId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, externalId);
                }
                // Booleans are stored as INTEGER in three states: true binds 1, false binds 0 and
                // null binds NULL, so marketingOptIn = false writes 0 into column 12.
                Boolean marketingOptIn = entity.getMarketingOptIn();
                Integer marketingOptInInt = null;
                if (marketingOptIn == null) {
                    marketingOptInInt = null;
                } else {
                    marketingOptInInt = marketingOptIn ? 1 : 0;
                }
                if (marketingOptInInt == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, marketingOptInInt.intValue());
                }
                Boolean ccpaOptIn = entity.getCcpaOptIn();
                // Uses the same three-state mapping as marketingOptIn for column 13, written as a
                // nested conditional.
                Integer ccpaOptInInt = ccpaOptIn == null ? null : ccpaOptIn ? 1 : 0;
                if (ccpaOptInInt == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, ccpaOptInInt.intValue());
                }
                String platformOrigin = entity.getPlatformOrigin();
                if (platformOrigin == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, platformOrigin);
                }
                String brandOrigin = entity.getBrandOrigin();
                if (brandOrigin == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, brandOrigin);
                }
                String status = entity.getStatus();
                if (status == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, status);
                }

                // The device list is stored as Gson JSON text in column 17. A null list binds NULL
                // while an empty list is written as "[]", so the two cases stay distinct on read.
                List<UserDeviceEntity> userDevices = entity.getUserDevices();
                Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                String userDevicesJson;
                if (userDevices == null) {
                    userDevicesJson = null;
                } else {
                    userDevicesJson = JsonConverter.gson.toJson(userDevices);
                }
                if (userDevicesJson == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, userDevicesJson);
                }
                // Preferences are stored as one Gson JSON object in column 18, or as NULL when the
                // entity has none.
                UserPreferencesEntity userPreferencesEntity = entity.getUserPreferences();
                Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                String userPreferencesJson = null;
                if (userPreferencesEntity != null) {
                    userPreferencesJson = JsonConverter.gson.toJson(userPreferencesEntity);
                }
                if (userPreferencesJson == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, userPreferencesJson);
                }
            }

        };
        // Compiles the DELETE once and hands the same statement out through acquire and release,
        // which deleteAll pairs on both its success and failure paths.
        this.deleteQuery = new SharedSQLiteStatement(appDatabaseRepository) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_data";
            }
        };
    }

    @Override
    public Object insert(final UserEntity user, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                Long insertedId;
                RoomDatabase __db = UserDataDaoImpl.this.database;
                // Room throws here if the call reaches the main thread while main-thread queries
                // are not allowed.
                __db.assertNotMainThread();
                __db.beginTransaction();
                // endTransaction in the finally block runs on every path, so an exception from binding
                // or executing still reaches it, while setTransactionSuccessful runs only after the
                // insert returned an id.
                try {
                    EntityInsertionAdapter<UserEntity> entityInsertAdapter = UserDataDaoImpl.this.insertAdapter;
                    UserEntity userToInsert = user;
                    insertedId = Long.valueOf(entityInsertAdapter.insertAndReturnId(userToInsert));
                    UserDataDaoImpl.this.database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    UserDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirstUser(Continuation<? super UserEntity> continuation) {
        // Takes a pooled query with zero bind arguments, which the finally block returns to the
        // pool with release. With no ORDER BY, the row returned is whichever one SQLite yields
        // first.
        RoomSQLiteQuery pooledStatement = RoomSQLiteQuery.acquire("SELECT * FROM user_data LIMIT 1", 0);
        final RoomSQLiteQuery sqliteQuery = pooledStatement;
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The false flag runs this read without a transaction wrapper, while insert and deleteAll
        // pass true.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                UserEntity result;
                // The cursor is used as returned, without copying, and is closed in the finally
                // block.
                Cursor cursor = DBUtil.query(UserDataDaoImpl.this.database, sqliteQuery, false, null);
                try {
                    // Columns are found by name, so the code does not depend on the column order
                    // of SELECT *. If any of the eighteen names is missing, getColumnIndexOrThrow
                    // throws before any row is read.
                    int cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                    int cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedOn");
                    int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
                    int cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                    int cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                    int cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    int cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(cursor, "birthday");
                    int cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                    int cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                    int cursorIndexOfMarketingOptIn = CursorUtil.getColumnIndexOrThrow(cursor, "marketingOptIn");
                    int cursorIndexOfCcpaOptIn = CursorUtil.getColumnIndexOrThrow(cursor, "ccpaOptIn");
                    int cursorIndexOfPlatformOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "platformOrigin");
                    int cursorIndexOfBrandOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "brandOrigin");
                    int cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int cursorIndexOfUserDevices = CursorUtil.getColumnIndexOrThrow(cursor, "userDevices");
                    int cursorIndexOfUserPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "userPreferences");
                    // An empty table makes moveToFirst return false, so the method yields null
                    // rather than an entity with empty fields.
                    if (cursor.moveToFirst()) {
                        // Each column is tested with isNull before it is read, so a NULL stays
                        // null instead of being read as 0.
                        Long createdOnMillis = cursor.isNull(cursorIndexOfCreatedOn) ? null : Long.valueOf(cursor.getLong(cursorIndexOfCreatedOn));
                        Date createdOn = UserDataDaoImpl.this.dateConverter.toDate(createdOnMillis);
                        Long modifiedOnMillis = cursor.isNull(cursorIndexOfModifiedOn) ? null : Long.valueOf(cursor.getLong(cursorIndexOfModifiedOn));
                        Date modifiedOn = UserDataDaoImpl.this.dateConverter.toDate(modifiedOnMillis);
                        String userId = cursor.isNull(cursorIndexOfUserId) ? null : cursor.getString(cursorIndexOfUserId);
                        String userType = cursor.isNull(cursorIndexOfUserType) ? null : cursor.getString(cursorIndexOfUserType);
                        String email = cursor.isNull(cursorIndexOfEmail) ? null : cursor.getString(cursorIndexOfEmail);
                        String firstName = cursor.isNull(cursorIndexOfFirstName) ? null : cursor.getString(cursorIndexOfFirstName);
                        String lastName = cursor.isNull(cursorIndexOfLastName) ? null : cursor.getString(cursorIndexOfLastName);
                        String phone = cursor.isNull(cursorIndexOfPhone) ? null : cursor.getString(cursorIndexOfPhone);
                        Long birthdayMillis = cursor.isNull(cursorIndexOfBirthday) ? null : Long.valueOf(cursor.getLong(cursorIndexOfBirthday));
                        Date birthday = UserDataDaoImpl.this.dateConverter.toDate(birthdayMillis);
                        String gender = cursor.isNull(cursorIndexOfGender) ? null : cursor.getString(cursorIndexOfGender);
                        String externalId = cursor.isNull(cursorIndexOfExternalId) ? null : cursor.getString(cursorIndexOfExternalId);
                        Integer marketingOptInInt = cursor.isNull(cursorIndexOfMarketingOptIn) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfMarketingOptIn));
                        // Any nonzero stored value reads as true and 0 reads as false, so a stored
                        // 1 gives TRUE and NULL gives null.
                        Boolean marketingOptIn = marketingOptInInt == null ? null : Boolean.valueOf(marketingOptInInt.intValue() != 0);
                        Integer ccpaOptInInt = cursor.isNull(cursorIndexOfCcpaOptIn) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfCcpaOptIn));
                        Boolean ccpaOptIn = ccpaOptInInt == null ? null : Boolean.valueOf(ccpaOptInInt.intValue() != 0);
                        String platformOrigin = cursor.isNull(cursorIndexOfPlatformOrigin) ? null : cursor.getString(cursorIndexOfPlatformOrigin);
                        String brandOrigin = cursor.isNull(cursorIndexOfBrandOrigin) ? null : cursor.getString(cursorIndexOfBrandOrigin);
                        String status = cursor.isNull(cursorIndexOfStatus) ? null : cursor.getString(cursorIndexOfStatus);
                        String userDevicesJson = cursor.isNull(cursorIndexOfUserDevices) ? null : cursor.getString(cursorIndexOfUserDevices);
                        Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                        // ItemListType supplies the generic list Type that Gson uses to build the
                        // elements; a NULL column yields a null list.
                        List list = userDevicesJson == null ? null : (List) JsonConverter.gson.fromJson(userDevicesJson, new ItemListType().getType());
                        String userPreferencesJson = cursor.isNull(cursorIndexOfUserPreferences) ? null : cursor.getString(cursorIndexOfUserPreferences);
                        Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                        // Arguments follow the constructor's parameter order, which matches the
                        // column order. Preferences are parsed inline and stay null for a NULL
                        // column.
                        result = new UserEntity(createdOn, modifiedOn, userId, userType, email, firstName, lastName, phone, birthday, gender, externalId, marketingOptIn, ccpaOptIn, platformOrigin, brandOrigin, status, list, userPreferencesJson == null ? null : JsonConverter.gson.fromJson(userPreferencesJson, UserPreferencesEntity.class));
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Runs on success and on exceptions alike. release returns the query to the
                    // shared pool, so sqliteQuery must not be used afterwards.
                    cursor.close();
                    sqliteQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                // The statement is acquired before the transaction starts and released on both the
                // failure and success paths below.
                SupportSQLiteStatement pooledStatement = UserDataDaoImpl.this.deleteQuery.acquire();
                RoomDatabase database = UserDataDaoImpl.this.database;
                database.assertNotMainThread();
                database.beginTransaction();
                Unit unit;
                // Unlike insert, endTransaction is called in two places: in the catch before the
                // statement is released, and after a successful delete. setTransactionSuccessful
                // runs only when executeUpdateDelete returned normally.
                try {
                    // The affected-row count is ignored, so deleting from an empty table just
                    // removes nothing.
                    pooledStatement.executeUpdateDelete();
                    UserDataDaoImpl.this.database.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    UserDataDaoImpl.this.database.endTransaction();
                    UserDataDaoImpl.this.deleteQuery.release(pooledStatement);
                    throw th;
                }
                UserDataDaoImpl.this.database.endTransaction();
                UserDataDaoImpl.this.deleteQuery.release(pooledStatement);
                return unit;
            }
        }, continuation);
    }
}
