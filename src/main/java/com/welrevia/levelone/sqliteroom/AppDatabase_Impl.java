/*
 * Sets up the local Room database with four tables and hands out its DAOs. createOpenHelper gives
 * the library a delegate that creates or drops the tables, passes create and open events on to
 * registered callbacks, and checks after a migration that each table's schema matches the expected
 * columns. Once the database is open, the same four table names feed the invalidation tracker, and
 * clearAllTables empties them in one transaction. Each of the three accessor methods lazily builds
 * one DAO, kept in a volatile field and guarded by double-checked locking on this instance.
 */
package com.welrevia.levelone.sqliteroom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.welrevia.levelone.sqliteroom.dao.KalChachaniAnsDao;
import com.welrevia.levelone.sqliteroom.dao.KalChachaniAnsDao_Impl;
import com.welrevia.levelone.sqliteroom.dao.NotificationMessagesDao;
import com.welrevia.levelone.sqliteroom.dao.NotificationMessagesDao_Impl;
import com.welrevia.levelone.sqliteroom.dao.ProfileDetailsDao;
import com.welrevia.levelone.sqliteroom.dao.ProfileDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until first requested; volatile so a thread that reads it outside the lock
   * sees a fully constructed object.
   */
  private volatile NotificationMessagesDao _notificationMessagesDao;

  /**
   * Same lazy-cache rule as the field above, for kalChachaniAnsDao().
   */
  private volatile KalChachaniAnsDao _kalChachaniAnsDao;

  /**
   * Same lazy-cache rule, for profileDetailsDao().
   */
  private volatile ProfileDetailsDao _profileDetailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The first string passed after the delegate is
    // the same value createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the stored value with it on open, so a schema edit must keep the two identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds the table without failing;
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblKalChachaniQuesMaster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` TEXT, `question` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblKalChachaniAns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `answer` TEXT)");
        // read_status is the only NOT NULL column besides id here, which validateMigration mirrors
        // with notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblNotificationMaster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationMsg` TEXT, `dateTime` TEXT, `read_status` INTEGER NOT NULL)");
        // Of the 31 columns, only id, verifiedemail and verifiedmobile are NOT NULL; every other
        // column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblProfileDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `fullname` TEXT, `mobileno` TEXT, `email` TEXT, `aadharno` TEXT, `gender` TEXT, `dateofbirth` TEXT, `address` TEXT, `bankname` TEXT, `ifsccode` TEXT, `accno` TEXT, `district` TEXT, `districtName` TEXT, `taluka` TEXT, `talukaName` TEXT, `schoolname` TEXT, `schoolindex` TEXT, `position` TEXT, `dateofjoining` TEXT, `subject` TEXT, `grade` TEXT, `postgraduation` TEXT, `pgspecial` TEXT, `undergraduation` TEXT, `ugspecial` TEXT, `professional` TEXT, `profspecial` TEXT, `other` TEXT, `verifiedemail` INTEGER NOT NULL, `verifiedmobile` INTEGER NOT NULL)");
        // The master table holds a single row keyed 42, and INSERT OR REPLACE overwrites that row
        // rather than adding a second one when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cbb089a7d9abe9fb96b74aceb9d0f536\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `tblKalChachaniQuesMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `tblKalChachaniAns`");
        _db.execSQL("DROP TABLE IF EXISTS `tblNotificationMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `tblProfileDetail`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped; callbacks
        // run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run, so anything they trigger
        // through this database already has a connection to use.
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema, built for comparison. Each Column takes a name, a type, a not-null flag
        // and a primary-key position, where 1 marks the first key column and 0 means the column is
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columnsTblKalChachaniQuesMaster = new HashMap<String, TableInfo.Column>(3);
        _columnsTblKalChachaniQuesMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblKalChachaniQuesMaster.put("questionId", new TableInfo.Column("questionId", "TEXT", false, 0));
        _columnsTblKalChachaniQuesMaster.put("question", new TableInfo.Column("question", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblKalChachaniQuesMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblKalChachaniQuesMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblKalChachaniQuesMaster = new TableInfo("tblKalChachaniQuesMaster", _columnsTblKalChachaniQuesMaster, _foreignKeysTblKalChachaniQuesMaster, _indicesTblKalChachaniQuesMaster);
        // Reads the table's actual columns, foreign keys and indices from the opened file.
        final TableInfo _existingTblKalChachaniQuesMaster = TableInfo.read(_db, "tblKalChachaniQuesMaster");
        // Any difference, such as a missing column or a changed not-null flag, throws with both
        // schemas in the message, which stops the database from opening.
        if (! _infoTblKalChachaniQuesMaster.equals(_existingTblKalChachaniQuesMaster)) {
          throw new IllegalStateException("Migration didn't properly handle tblKalChachaniQuesMaster(com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniQuesMaster).\n"
                  + " Expected:\n" + _infoTblKalChachaniQuesMaster + "\n"
                  + " Found:\n" + _existingTblKalChachaniQuesMaster);
        }
        // Same check for the answers table: id as key plus two nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsTblKalChachaniAns = new HashMap<String, TableInfo.Column>(3);
        _columnsTblKalChachaniAns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblKalChachaniAns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsTblKalChachaniAns.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblKalChachaniAns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblKalChachaniAns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblKalChachaniAns = new TableInfo("tblKalChachaniAns", _columnsTblKalChachaniAns, _foreignKeysTblKalChachaniAns, _indicesTblKalChachaniAns);
        final TableInfo _existingTblKalChachaniAns = TableInfo.read(_db, "tblKalChachaniAns");
        if (! _infoTblKalChachaniAns.equals(_existingTblKalChachaniAns)) {
          throw new IllegalStateException("Migration didn't properly handle tblKalChachaniAns(com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns).\n"
                  + " Expected:\n" + _infoTblKalChachaniAns + "\n"
                  + " Found:\n" + _existingTblKalChachaniAns);
        }
        // Four columns: the key, two nullable TEXT columns and the required read_status.
        final HashMap<String, TableInfo.Column> _columnsTblNotificationMaster = new HashMap<String, TableInfo.Column>(4);
        _columnsTblNotificationMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblNotificationMaster.put("notificationMsg", new TableInfo.Column("notificationMsg", "TEXT", false, 0));
        _columnsTblNotificationMaster.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        // notNull true matches the NOT NULL in the CREATE statement; a migration that adds this
        // column as nullable fails here.
        _columnsTblNotificationMaster.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblNotificationMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblNotificationMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblNotificationMaster = new TableInfo("tblNotificationMaster", _columnsTblNotificationMaster, _foreignKeysTblNotificationMaster, _indicesTblNotificationMaster);
        final TableInfo _existingTblNotificationMaster = TableInfo.read(_db, "tblNotificationMaster");
        if (! _infoTblNotificationMaster.equals(_existingTblNotificationMaster)) {
          throw new IllegalStateException("Migration didn't properly handle tblNotificationMaster(com.welrevia.levelone.sqliteroom.sqmodels.MSNotificationMessages).\n"
                  + " Expected:\n" + _infoTblNotificationMaster + "\n"
                  + " Found:\n" + _existingTblNotificationMaster);
        }
        // The 31 entries are id, 28 nullable TEXT columns and the two required INTEGER flags,
        // matching the CREATE statement column for column.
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
        // The last table checked; if it passes, every one of the four tables matched.
        if (! _infoTblProfileDetail.equals(_existingTblProfileDetail)) {
          throw new IllegalStateException("Migration didn't properly handle tblProfileDetail(com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails).\n"
                  + " Expected:\n" + _infoTblProfileDetail + "\n"
                  + " Found:\n" + _existingTblProfileDetail);
        }
      }
    }, "cbb089a7d9abe9fb96b74aceb9d0f536", "ab77b7e1fe86279188160c0aad814f74");
    // The file name comes from the caller's configuration, and the callback built above is what
    // runs create, open and migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which helper implementation is used; creating the helper does
    // not yet open the database file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these tables are observed for changes, so a table added to the schema but not listed
    // here would not notify observers.
    return new InvalidationTracker(this, "tblKalChachaniQuesMaster","tblKalChachaniAns","tblNotificationMaster","tblProfileDetail");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row can be slow, so calls from the main thread are refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together; if one throws, setTransactionSuccessful is never reached
      // and endTransaction rolls the others back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblKalChachaniQuesMaster`");
      _db.execSQL("DELETE FROM `tblKalChachaniAns`");
      _db.execSQL("DELETE FROM `tblNotificationMaster`");
      _db.execSQL("DELETE FROM `tblProfileDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete because it sits in finally; the checkpoint folds the
      // write-ahead log into the main file, and the returned cursor is closed at once since only
      // the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while a caller's
      // outer transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationMessagesDao notificationMessagesDao() {
    // Fast path without taking the lock once the DAO exists.
    if (_notificationMessagesDao != null) {
      return _notificationMessagesDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null still create only one
        // instance.
        if(_notificationMessagesDao == null) {
          _notificationMessagesDao = new NotificationMessagesDao_Impl(this);
        }
        return _notificationMessagesDao;
      }
    }
  }

  @Override
  public KalChachaniAnsDao kalChachaniAnsDao() {
    // Same double-checked pattern as notificationMessagesDao(), for the answers DAO.
    if (_kalChachaniAnsDao != null) {
      return _kalChachaniAnsDao;
    } else {
      synchronized(this) {
        // Recheck under the lock prevents a second instance when threads race past the first
        // check.
        if(_kalChachaniAnsDao == null) {
          _kalChachaniAnsDao = new KalChachaniAnsDao_Impl(this);
        }
        return _kalChachaniAnsDao;
      }
    }
  }

  @Override
  public ProfileDetailsDao profileDetailsDao() {
    // Same double-checked pattern, for the profile DAO.
    if (_profileDetailsDao != null) {
      return _profileDetailsDao;
    } else {
      synchronized(this) {
        // Recheck under the lock; every caller after the first gets the same instance.
        if(_profileDetailsDao == null) {
          _profileDetailsDao = new ProfileDetailsDao_Impl(this);
        }
        return _profileDetailsDao;
      }
    }
  }
}
