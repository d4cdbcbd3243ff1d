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

import ke.m_2;

import ne.d_2;

import app.media.b0_2;
import app.media.d0_2;
import app.media.g0_2;
import app.media.n_2;
import app.media.r_2;

import s1.b_2;
import s1.c_2;

import t1.f_2;

/**
 * DAO for the user_data table: it upserts one user, reads the first row and clears all rows.
 */
public final class UserDataDaoImpl implements DiscoverabilityDao {
    /**
     * Dates pass through this converter in both directions and are stored as millisecond Long
     * values; a null date stays null.
     */
    public final SyncMessageCodec dateConverter = new SyncMessageCodec(0);
    public final b0_2 database;
    public final g0_2 deleteQuery;
    public final r_2<UserEntity> insertAdapter;
    public final JsonConverter jsonConverter = new JsonConverter();

    public UserDataDaoImpl(final b0_2 appDatabaseRepository) {
        this.database = appDatabaseRepository;
        this.insertAdapter = new r_2<UserEntity>(appDatabaseRepository) {
            @Override
            public String c() {
                // INSERT OR REPLACE deletes and replaces a row that conflicts on a unique or
                // primary key instead of failing. The placeholders must follow this column list,
                // because e() binds by index from 1 to 18.
                return "INSERT OR REPLACE INTO `user_data` (`createdOn`,`modifiedOn`,`userId`,`userType`,`email`,`firstName`,`lastName`,`phone`,`birthday`,`gender`,`externalId`,`marketingOptIn`,`ccpaOptIn`,`platformOrigin`,`brandOrigin`,`status`,`userDevices`,`userPreferences`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(f_2 statement, UserEntity value) {
                UserEntity entity = value;
                // Each field goes to its column index in the order of the column list. A null
                // field takes the null branch instead of binding a value, so the row and the
                // entity agree on which values are missing.
                Long createdOnMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.createdOn);
                if (createdOnMilliSeconds == null) {
                    statement.b0(1);
                } else {
                    statement.v(1, createdOnMilliSeconds);
                }
                Long modifiedOnMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.modifiedOn);
                if (modifiedOnMilliSeconds == null) {
                    statement.b0(2);
                } else {
                    statement.v(2, modifiedOnMilliSeconds);
                }
                String userId = entity.userId;
                if (userId == null) {
                    statement.b0(3);
                } else {
                    statement.j(3, userId);
                }
                String userType = entity.userType;
                if (userType == null) {
                    statement.b0(4);
                } else {
                    statement.j(4, userType);
                }
                String email = entity.email;
                if (email == null) {
                    statement.b0(5);
                } else {
                    statement.j(5, email);
                }
                String firstName = entity.firstName;
                if (firstName == null) {
                    statement.b0(6);
                } else {
                    statement.j(6, firstName);
                }
                String lastName = entity.lastName;
                if (lastName == null) {
                    statement.b0(7);
                } else {
                    statement.j(7, lastName);
                }
                String phone = entity.phone;
                if (phone == null) {
                    statement.b0(8);
                } else {
                    statement.j(8, phone);
                }
                Long birthdayMilliSeconds = UserDataDaoImpl.this.dateConverter.dateToMillis(entity.birthday);
                if (birthdayMilliSeconds == null) {
                    statement.b0(9);
                } else {
                    statement.v(9, birthdayMilliSeconds);
                }
                String gender = entity.gender;
                if (gender == null) {
                    statement.b0(10);
                } else {
                    statement.j(10, gender);
                }
                String externalId = entity.externalId;
                if (externalId == null) {
                    statement.b0(11);
                } else {
                    statement.j(11, externalId);
                }
                // Booleans are stored as integers: true is 1 and false is 0, and null keeps the
                // null branch. Reading back treats any non-zero value as true, so a stored 2 also
                // reads as true.
                Boolean marketingOptIn = entity.marketingOptIn;
                Integer marketingOptInInt = null;
                if (marketingOptIn == null) {
                    marketingOptInInt = null;
                } else {
                    marketingOptInInt = marketingOptIn ? 1 : 0;
                }
                if (marketingOptInInt == null) {
                    statement.b0(12);
                } else {
                    statement.v(12, marketingOptInInt.intValue());
                }
                Boolean ccpaOptIn = entity.ccpaOptIn;
                Integer ccpaOptInInt = ccpaOptIn == null ? null : ccpaOptIn ? 1 : 0;
                if (ccpaOptInInt == null) {
                    statement.b0(13);
                } else {
                    statement.v(13, ccpaOptInInt.intValue());
                }
                String platformOrigin = entity.platformOrigin;
                if (platformOrigin == null) {
                    statement.b0(14);
                } else {
                    statement.j(14, platformOrigin);
                }
                String brandOrigin = entity.brandOrigin;
                if (brandOrigin == null) {
                    statement.b0(15);
                } else {
                    statement.j(15, brandOrigin);
                }
                String status = entity.status;
                if (status == null) {
                    statement.b0(16);
                } else {
                    statement.j(16, status);
                }

                // The device list and the preferences are stored as JSON text through the shared
                // gson instance. A null field skips serialization, so the column holds no JSON at
                // all rather than an empty structure.
                List<UserDeviceEntity> userDevices = entity.userDevices;
                Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                String userDevicesJson;
                if (userDevices == null) {
                    userDevicesJson = null;
                } else {
                    userDevicesJson = JsonConverter.gson.i(userDevices);
                }
                if (userDevicesJson == null) {
                    statement.b0(17);
                } else {
                    statement.j(17, userDevicesJson);
                }
                UserPreferencesEntity userPreferencesEntity = entity.userPreferences;
                Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                String userPreferencesJson = null;
                if (userPreferencesEntity != null) {
                    userPreferencesJson = JsonConverter.gson.i(userPreferencesEntity);
                }
                if (userPreferencesJson == null) {
                    statement.b0(18);
                } else {
                    statement.j(18, userPreferencesJson);
                }
            }

        };
        this.deleteQuery = new g0_2(appDatabaseRepository) {
            @Override
            public String c() {
                return "DELETE FROM user_data";
            }
        };
    }

    @Override
    public Object insert(final UserEntity user, d_2<? super Long> continuation) {
        return n_2.b(this.database, true, new Callable() {
            @Override
            public Object call() {
                Long insertedId;
                b0_2 __db = UserDataDaoImpl.this.database;
                __db.a();
                __db.g();
                // h() in the finally block runs on every path, so an exception from binding or
                // executing still reaches it, while l() runs only after the insert returned an id.
                try {
                    r_2<UserEntity> entityInsertAdapter = UserDataDaoImpl.this.insertAdapter;
                    UserEntity userToInsert = user;
                    f_2 statement = entityInsertAdapter.a();
                    try {
                        entityInsertAdapter.e(statement, userToInsert);
                        insertedId = Long.valueOf(statement.t0());
                    } catch (Throwable th) {
                        entityInsertAdapter.d(statement);
                        throw th;
                    }
                    // hand the shared statement back to the adapter
                    if (statement == entityInsertAdapter.c) {
                        entityInsertAdapter.a.set(false);
                    }
                    UserDataDaoImpl.this.database.l();
                    return insertedId;
                } finally {
                    UserDataDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirstUser(d_2<? super UserEntity> continuation) {
        // LIMIT 1 reads at most one row. With no ORDER BY, SQLite chooses which row comes first,
        // so this is not a stable way to pick a particular user when several rows exist.
        d0_2 pooledStatement = d0_2.f("SELECT * FROM user_data LIMIT 1", 0);
        final d0_2 sqliteQuery = pooledStatement;
        CancellationSignal cancellationSignal = new CancellationSignal();
        return n_2.a(this.database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                UserEntity result;
                Cursor cursor = c_2.b(UserDataDaoImpl.this.database, sqliteQuery, false, null);
                try {
                    // Indexes are looked up by column name, so the mapping does not depend on the
                    // column order that SELECT * returns.
                    int cursorIndexOfCreatedOn = b_2.a(cursor, "createdOn");
                    int cursorIndexOfModifiedOn = b_2.a(cursor, "modifiedOn");
                    int cursorIndexOfUserId = b_2.a(cursor, "userId");
                    int cursorIndexOfUserType = b_2.a(cursor, "userType");
                    int cursorIndexOfEmail = b_2.a(cursor, "email");
                    int cursorIndexOfFirstName = b_2.a(cursor, "firstName");
                    int cursorIndexOfLastName = b_2.a(cursor, "lastName");
                    int cursorIndexOfPhone = b_2.a(cursor, "phone");
                    int cursorIndexOfBirthday = b_2.a(cursor, "birthday");
                    int cursorIndexOfGender = b_2.a(cursor, "gender");
                    int cursorIndexOfExternalId = b_2.a(cursor, "externalId");
                    int cursorIndexOfMarketingOptIn = b_2.a(cursor, "marketingOptIn");
                    int cursorIndexOfCcpaOptIn = b_2.a(cursor, "ccpaOptIn");
                    int cursorIndexOfPlatformOrigin = b_2.a(cursor, "platformOrigin");
                    int cursorIndexOfBrandOrigin = b_2.a(cursor, "brandOrigin");
                    int cursorIndexOfStatus = b_2.a(cursor, "status");
                    int cursorIndexOfUserDevices = b_2.a(cursor, "userDevices");
                    int cursorIndexOfUserPreferences = b_2.a(cursor, "userPreferences");
                    // On an empty table moveToFirst fails and the method yields null rather than
                    // throwing.
                    if (cursor.moveToFirst()) {
                        // Each column is checked with isNull first, because getLong and getInt do
                        // not report NULL and may give 0. Without the check, a missing date would
                        // become the 0-millisecond date and a missing flag would become false.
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
                        Boolean marketingOptIn = marketingOptInInt == null ? null : Boolean.valueOf(marketingOptInInt.intValue() != 0);
                        Integer ccpaOptInInt = cursor.isNull(cursorIndexOfCcpaOptIn) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfCcpaOptIn));
                        Boolean ccpaOptIn = ccpaOptInInt == null ? null : Boolean.valueOf(ccpaOptInInt.intValue() != 0);
                        String platformOrigin = cursor.isNull(cursorIndexOfPlatformOrigin) ? null : cursor.getString(cursorIndexOfPlatformOrigin);
                        String brandOrigin = cursor.isNull(cursorIndexOfBrandOrigin) ? null : cursor.getString(cursorIndexOfBrandOrigin);
                        String status = cursor.isNull(cursorIndexOfStatus) ? null : cursor.getString(cursorIndexOfStatus);
                        String userDevicesJson = cursor.isNull(cursorIndexOfUserDevices) ? null : cursor.getString(cursorIndexOfUserDevices);
                        Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                        // A NULL column gives a null list, not an empty one; the preferences
                        // column is handled the same way.
                        List list = userDevicesJson == null ? null : (List) JsonConverter.gson.c(userDevicesJson, new ItemListType().b);
                        String userPreferencesJson = cursor.isNull(cursorIndexOfUserPreferences) ? null : cursor.getString(cursorIndexOfUserPreferences);
                        Objects.requireNonNull(UserDataDaoImpl.this.jsonConverter);
                        result = new UserEntity(createdOn, modifiedOn, userId, userType, email, firstName, lastName, phone, birthday, gender, externalId, marketingOptIn, ccpaOptIn, platformOrigin, brandOrigin, status, list, userPreferencesJson == null ? null : JsonConverter.gson.b(userPreferencesJson, UserPreferencesEntity.class));
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    sqliteQuery.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(d_2<? super m_2> continuation) {
        return n_2.b(this.database, true, new Callable() {
            @Override
            public Object call() {
                f_2 pooledStatement = UserDataDaoImpl.this.deleteQuery.a();
                b0_2 database = UserDataDaoImpl.this.database;
                database.a();
                database.g();
                m_2 unit;
                // Unlike insert, h() is called in two places: in the catch before the statement
                // goes to d(), and after a successful delete. l() runs only when E() returned
                // normally.
                try {
                    pooledStatement.E();
                    UserDataDaoImpl.this.database.l();
                    unit = m_2.a;
                } catch (Throwable th) {
                    UserDataDaoImpl.this.database.h();
                    UserDataDaoImpl.this.deleteQuery.d(pooledStatement);
                    throw th;
                }
                UserDataDaoImpl.this.database.h();
                g0_2 deleteStatement = UserDataDaoImpl.this.deleteQuery;
                // hand the shared statement back to the delete query
                if (pooledStatement == deleteStatement.c) {
                    deleteStatement.a.set(false);
                }
                return unit;
            }
        }, continuation);
    }
}
