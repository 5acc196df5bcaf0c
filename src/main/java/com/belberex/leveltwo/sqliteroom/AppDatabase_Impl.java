/*
 * Supplies the Room database for the two tables `tblNotificationMaster` and `tblProfileDetail`. It
 * builds the SQLite open helper, whose callback creates, drops and checks the schema; registers
 * both tables with the invalidation tracker; empties them on demand; and hands out one lazily
 * built DAO per table. The schema version given to the open helper is 2. After a migration,
 * `validateMigration` compares the live tables with the expected column layout and fails fast on
 * any difference. On each open, the callback records the connection in `mDatabase` and initialises
 * invalidation tracking before any registered callback runs.
 */
package com.belberex.leveltwo.sqliteroom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.belberex.leveltwo.sqliteroom.dao.NotificationMessagesDao;
import com.belberex.leveltwo.sqliteroom.dao.NotificationMessagesDao_Impl;
import com.belberex.leveltwo.sqliteroom.dao.ProfileDetailsDao;
import com.belberex.leveltwo.sqliteroom.dao.ProfileDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, created on the first call to `notificationMessagesDao`. It is volatile so that
     * the unsynchronised fast-path read in the getter sees an instance fully published by another
     * thread.
     */
    private volatile NotificationMessagesDao _notificationMessagesDao;

    /**
     * Cached profile DAO, with the same volatile lazy-initialisation rule as the notification DAO
     * above.
     */
    private volatile ProfileDetailsDao _profileDetailsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The `Delegate` receives schema version 2. `RoomOpenHelper` checks the two hash strings
        // passed after the delegate against the row in `room_master_table` when the database
        // opens, so a table layout that changes without a matching hash makes opening fail.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `IF NOT EXISTS` lets this run against a file that already holds the table.
                // `read_status` is stored as an INTEGER, and `AUTOINCREMENT` keeps SQLite from
                // reusing ids of deleted rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tblNotificationMaster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationMsg` TEXT, `image` TEXT, `dateTime` TEXT, `read_status` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tblProfileDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `fullname` TEXT, `mobileno` TEXT, `email` TEXT, `aadharno` TEXT, `gender` TEXT, `dateofbirth` TEXT, `address` TEXT, `bankname` TEXT, `ifsccode` TEXT, `accno` TEXT, `district` TEXT, `districtName` TEXT, `taluka` TEXT, `talukaName` TEXT, `schoolname` TEXT, `schoolindex` TEXT, `position` TEXT, `dateofjoining` TEXT, `subject` TEXT, `grade` TEXT, `postgraduation` TEXT, `pgspecial` TEXT, `undergraduation` TEXT, `ugspecial` TEXT, `professional` TEXT, `profspecial` TEXT, `other` TEXT, `verifiedemail` INTEGER NOT NULL, `verifiedmobile` INTEGER NOT NULL)");
                // `room_master_table` keeps a single row under the fixed id 42; `INSERT OR
                // REPLACE` overwrites that row instead of adding another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bff5d5b8afe987770027fdf9525d0183\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; `room_master_table` stays, and
                // `createAllTables` overwrites its row later.
                _db.execSQL("DROP TABLE IF EXISTS `tblNotificationMaster`");
                _db.execSQL("DROP TABLE IF EXISTS `tblProfileDetail`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // `mCallbacks` holds the callbacks added when the database was built and can be
                // null when none were added, hence the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is recorded and invalidation tracking set up before the
                // registered callbacks fire, so the tracker is already in place for anything those
                // callbacks do.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape of `tblNotificationMaster`: each column is given its name, type,
                // not-null flag and primary-key position (1 for `id`, 0 for the others). The map
                // capacity of 5 matches the five columns.
                final HashMap<String, TableInfo.Column> _columnsTblNotificationMaster = new HashMap<String, TableInfo.Column>(5);
                _columnsTblNotificationMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTblNotificationMaster.put("notificationMsg", new TableInfo.Column("notificationMsg", "TEXT", false, 0));
                _columnsTblNotificationMaster.put("image", new TableInfo.Column("image", "TEXT", false, 0));
                _columnsTblNotificationMaster.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
                _columnsTblNotificationMaster.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblNotificationMaster = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblNotificationMaster = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblNotificationMaster = new TableInfo("tblNotificationMaster", _columnsTblNotificationMaster, _foreignKeysTblNotificationMaster, _indicesTblNotificationMaster);
                // `TableInfo.read` loads the real columns, foreign keys and indices from SQLite,
                // and `equals` compares the whole structure. A missing, extra or retyped column,
                // or a nullability change, throws here with both layouts in the message.
                final TableInfo _existingTblNotificationMaster = TableInfo.read(_db, "tblNotificationMaster");
                if (! _infoTblNotificationMaster.equals(_existingTblNotificationMaster)) {
                    throw new IllegalStateException("Migration didn't properly handle tblNotificationMaster(com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages).\n"
                            + " Expected:\n" + _infoTblNotificationMaster + "\n"
                            + " Found:\n" + _existingTblNotificationMaster);
                }
                // Same check for `tblProfileDetail` with its 31 columns. Only `id`,
                // `verifiedemail` and `verifiedmobile` are NOT NULL, matching the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsTblProfileDetail = new HashMap<String, TableInfo.Column>(31);
                _columnsTblProfileDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTblProfileDetail.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsTblProfileDetail.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0));
                _columnsTblProfileDetail.put("mobileno", new TableInfo.Column("mobileno", "TEXT", false, 0));
                _columnsTblProfileDetail.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                _columnsTblProfileDetail.put("aadharno", new TableInfo.Column("aadharno", "TEXT", false, 0));
                _columnsTblProfileDetail.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
                _columnsTblProfileDetail.put("dateofbirth", new TableInfo.Column("dateofbirth", "TEXT", false, 0));
                _columnsTblProfileDetail.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                _columnsTblProfileDetail.put("bankname", new TableInfo.Column("bankname", "TEXT", false, 0));
                _columnsTblProfileDetail.put("ifsccode", new TableInfo.Column("ifsccode", "TEXT", false, 0));
                _columnsTblProfileDetail.put("accno", new TableInfo.Column("accno", "TEXT", false, 0));
                _columnsTblProfileDetail.put("district", new TableInfo.Column("district", "TEXT", false, 0));
                _columnsTblProfileDetail.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0));
                _columnsTblProfileDetail.put("taluka", new TableInfo.Column("taluka", "TEXT", false, 0));
                _columnsTblProfileDetail.put("talukaName", new TableInfo.Column("talukaName", "TEXT", false, 0));
                _columnsTblProfileDetail.put("schoolname", new TableInfo.Column("schoolname", "TEXT", false, 0));
                _columnsTblProfileDetail.put("schoolindex", new TableInfo.Column("schoolindex", "TEXT", false, 0));
                _columnsTblProfileDetail.put("position", new TableInfo.Column("position", "TEXT", false, 0));
                _columnsTblProfileDetail.put("dateofjoining", new TableInfo.Column("dateofjoining", "TEXT", false, 0));
                _columnsTblProfileDetail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
                _columnsTblProfileDetail.put("grade", new TableInfo.Column("grade", "TEXT", false, 0));
                _columnsTblProfileDetail.put("postgraduation", new TableInfo.Column("postgraduation", "TEXT", false, 0));
                _columnsTblProfileDetail.put("pgspecial", new TableInfo.Column("pgspecial", "TEXT", false, 0));
                _columnsTblProfileDetail.put("undergraduation", new TableInfo.Column("undergraduation", "TEXT", false, 0));
                _columnsTblProfileDetail.put("ugspecial", new TableInfo.Column("ugspecial", "TEXT", false, 0));
                _columnsTblProfileDetail.put("professional", new TableInfo.Column("professional", "TEXT", false, 0));
                _columnsTblProfileDetail.put("profspecial", new TableInfo.Column("profspecial", "TEXT", false, 0));
                _columnsTblProfileDetail.put("other", new TableInfo.Column("other", "TEXT", false, 0));
                _columnsTblProfileDetail.put("verifiedemail", new TableInfo.Column("verifiedemail", "INTEGER", true, 0));
                _columnsTblProfileDetail.put("verifiedmobile", new TableInfo.Column("verifiedmobile", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblProfileDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblProfileDetail = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblProfileDetail = new TableInfo("tblProfileDetail", _columnsTblProfileDetail, _foreignKeysTblProfileDetail, _indicesTblProfileDetail);
                final TableInfo _existingTblProfileDetail = TableInfo.read(_db, "tblProfileDetail");
                if (! _infoTblProfileDetail.equals(_existingTblProfileDetail)) {
                    throw new IllegalStateException("Migration didn't properly handle tblProfileDetail(com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails).\n"
                            + " Expected:\n" + _infoTblProfileDetail + "\n"
                            + " Found:\n" + _existingTblProfileDetail);
                }
            }
        }, "bff5d5b8afe987770027fdf9525d0183", "0ce17379f90b7374ff26f534c3a5e715");
        // The helper gets the database name from the configuration and the `RoomOpenHelper`
        // callback, so creation, upgrade and open events all pass through the delegate above. A
        // null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so whoever built the database chooses the
        // SQLite implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables listed here have their changes tracked. A new entity table must appear
        // here as well as in `createAllTables`, `dropAllTables` and `validateMigration`.
        return new InvalidationTracker(this, "tblNotificationMaster","tblProfileDetail");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
        // can take time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tblNotificationMaster`");
            _db.execSQL("DELETE FROM `tblProfileDetail`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete threw. The FULL WAL checkpoint writes logged pages back into
            // the main file. VACUUM then shrinks the file, but only when no outer transaction is
            // still open on this connection, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotificationMessagesDao notificationMessagesDao() {
        // Double-checked locking: once the DAO is built, the volatile read skips the lock. Inside
        // the lock the null check is repeated, so two racing threads still create only one
        // instance.
        if (_notificationMessagesDao != null) {
            return _notificationMessagesDao;
        } else {
            synchronized(this) {
                if(_notificationMessagesDao == null) {
                    _notificationMessagesDao = new NotificationMessagesDao_Impl(this);
                }
                return _notificationMessagesDao;
            }
        }
    }

    @Override
    public ProfileDetailsDao profileDetailsDao() {
        // Same double-checked lazy creation as `notificationMessagesDao`, for the profile DAO.
        if (_profileDetailsDao != null) {
            return _profileDetailsDao;
        } else {
            synchronized(this) {
                if(_profileDetailsDao == null) {
                    _profileDetailsDao = new ProfileDetailsDao_Impl(this);
                }
                return _profileDetailsDao;
            }
        }
    }
}
