/*
 * Builds the SQLite layer behind AppDatabase. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops and checks the notification and profile tables, then hands that callback to
 * the factory from the configuration. onOpen stores the opened database and starts the
 * invalidation tracker, which watches the two tables listed in createInvalidationTracker.
 * clearAllTables empties both tables in one transaction off the main thread. The two accessor
 * methods each lazily build one DAO that shares this database instance.
 */
package com.solvirex.levelthree.sqliteroom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.solvirex.levelthree.sqliteroom.dao.NotificationMessagesDao;
import com.solvirex.levelthree.sqliteroom.dao.NotificationMessagesDao_Impl;
import com.solvirex.levelthree.sqliteroom.dao.ProfileDetailsDao;
import com.solvirex.levelthree.sqliteroom.dao.ProfileDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, built on the first call to notificationMessagesDao; volatile so the unlocked null
   * check in that method sees a fully constructed instance published by another thread.
   */
  private volatile NotificationMessagesDao _notificationMessagesDao;

  /**
   * Cached DAO for profileDetailsDao, published the same way as the notification DAO.
   */
  private volatile ProfileDetailsDao _profileDetailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) passes schema version 2. RoomOpenHelper uses it and the hash strings passed
    // after the delegate to decide, on open, whether to create the tables, run migrations followed
    // by validateMigration, or reject the existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column definitions here must match the TableInfo maps in validateMigration exactly;
        // changing one without the other makes validation throw after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblNotificationMaster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationMsg` TEXT, `image` TEXT, `dateTime` TEXT, `read_status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblProfileDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `fullname` TEXT, `mobileno` TEXT, `email` TEXT, `aadharno` TEXT, `gender` TEXT, `dateofbirth` TEXT, `address` TEXT, `bankname` TEXT, `ifsccode` TEXT, `accno` TEXT, `district` TEXT, `districtName` TEXT, `taluka` TEXT, `talukaName` TEXT, `schoolname` TEXT, `schoolindex` TEXT, `position` TEXT, `dateofjoining` TEXT, `subject` TEXT, `grade` TEXT, `postgraduation` TEXT, `pgspecial` TEXT, `undergraduation` TEXT, `ugspecial` TEXT, `professional` TEXT, `profspecial` TEXT, `other` TEXT, `verifiedemail` INTEGER NOT NULL, `verifiedmobile` INTEGER NOT NULL)");
        // room_master_table holds the schema identity hash under the fixed key 42, so INSERT OR
        // REPLACE keeps a single row rather than adding one per create.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bff5d5b8afe987770027fdf9525d0183\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table in place; RoomOpenHelper
        // calls this when it rebuilds the schema destructively.
        _db.execSQL("DROP TABLE IF EXISTS `tblNotificationMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `tblProfileDetail`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both already see the open connection.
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
        // Initial capacity 5 matches the five columns. Each Column takes the name, SQL type,
        // not-null flag and primary-key position, which is 1 for id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsTblNotificationMaster = new HashMap<String, TableInfo.Column>(5);
        _columnsTblNotificationMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblNotificationMaster.put("notificationMsg", new TableInfo.Column("notificationMsg", "TEXT", false, 0));
        _columnsTblNotificationMaster.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsTblNotificationMaster.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        _columnsTblNotificationMaster.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblNotificationMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblNotificationMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblNotificationMaster = new TableInfo("tblNotificationMaster", _columnsTblNotificationMaster, _foreignKeysTblNotificationMaster, _indicesTblNotificationMaster);
        // TableInfo.read loads the real schema from the file, and equals compares columns, foreign
        // keys and indices. Any drift fails here, for example a read_status column that allows
        // NULL.
        final TableInfo _existingTblNotificationMaster = TableInfo.read(_db, "tblNotificationMaster");
        if (! _infoTblNotificationMaster.equals(_existingTblNotificationMaster)) {
          throw new IllegalStateException("Migration didn't properly handle tblNotificationMaster(com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages).\n"
                  + " Expected:\n" + _infoTblNotificationMaster + "\n"
                  + " Found:\n" + _existingTblNotificationMaster);
        }
        // Same check for the profile table: 31 columns, and id, verifiedemail and verifiedmobile
        // are the only NOT NULL ones.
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
          throw new IllegalStateException("Migration didn't properly handle tblProfileDetail(com.solvirex.levelthree.sqliteroom.sqmodels.MSProfileDetails).\n"
                  + " Expected:\n" + _infoTblProfileDetail + "\n"
                  + " Found:\n" + _existingTblProfileDetail);
        }
      }
    }, "bff5d5b8afe987770027fdf9525d0183", "0ce17379f90b7374ff26f534c3a5e715");
    // Wraps the callback with the context and file name from the builder configuration; the
    // configured factory picks the SQLite implementation behind the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are observed; a table added to the schema must also be listed here, or
    // observers of it are never notified.
    return new InvalidationTracker(this, "tblNotificationMaster","tblProfileDetail");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed them, because the deletes,
    // checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves neither table half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblNotificationMaster`");
      _db.execSQL("DELETE FROM `tblProfileDetail`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. The WAL checkpoint then moves committed
      // pages into the main file so that VACUUM can reclaim their space.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller already held an
      // outer transaction and endTransaction above closed only a nested level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationMessagesDao notificationMessagesDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized block checks again so that two racing threads still share one DAO.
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
    // Same lazy, locked construction as notificationMessagesDao, guarded by the same monitor.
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
