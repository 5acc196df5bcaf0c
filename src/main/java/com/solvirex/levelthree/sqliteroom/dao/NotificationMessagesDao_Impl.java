/*
 * Implements NotificationMessagesDao on the RoomDatabase passed in. The constructor prepares an
 * insertion adapter and three reusable statements; each write method acquires one, runs it inside
 * a transaction and releases it. Reads take a pooled RoomSQLiteQuery, walk the cursor, and close
 * both in finally. The boolean read flag is stored as INTEGER 1 or 0, and any non-zero value reads
 * back as true.
 */
package com.solvirex.levelthree.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationMessagesDao_Impl implements NotificationMessagesDao {
  private final RoomDatabase __db;

  // Binds one MSNotificationMessages to the INSERT OR REPLACE statement from createQuery.
  private final EntityInsertionAdapter __insertionAdapterOfMSNotificationMessages;

  // A SharedSQLiteStatement compiles its SQL once and reuses it while it is free; every acquire
  // must be paired with a release, which the finally blocks below do.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public NotificationMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSNotificationMessages = new EntityInsertionAdapter<MSNotificationMessages>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT id,
        // while any other id replaces the row with that id. Example: id 0 inserts a new row, and
        // id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `tblNotificationMaster`(`id`,`notificationMsg`,`image`,`dateTime`,`read_status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSNotificationMessages value) {
        // Bind positions follow the column order in createQuery: 1 id, 2 notificationMsg, 3 image,
        // 4 dateTime, 5 read_status.
        stmt.bindLong(1, value.getId());
        // Null text is bound with bindNull instead of bindString, so null fields are stored as SQL
        // NULL in these nullable columns.
        if (value.getNotificationMsg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationMsg());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTime());
        }
        final int _tmp;
        // read_status is a NOT NULL INTEGER, so the boolean is stored as 1 for true and 0 for
        // false.
        _tmp = value.isRead_status() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfUpdateReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tblNotificationMaster SET read_status=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblNotificationMaster WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblNotificationMaster";
        return _query;
      }
    };
  }

  @Override
  public long insertNotificationList(MSNotificationMessages messages) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the written row; with a non-zero id that is the id
      // passed in.
      long _result = __insertionAdapterOfMSNotificationMessages.insertAndReturnId(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long updateReadStatus() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatus.acquire();
    __db.beginTransaction();
    try {
      // The count covers every row in the table, including rows that were already read.
      int _total = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadStatus.release(_stmt);
    }
  }

  @Override
  public void deleteItem(int Id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The Id is bound after acquire, so each call overwrites the last value on the shared
      // statement; an Id with no matching row deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, Id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  @Override
  public int clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // _total is the number of rows removed, and an empty table yields 0.
      int _total = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<MSNotificationMessages> getAllNotifications() {
    final String _sql = "SELECT * FROM tblNotificationMaster order by dateTime desc";
    // The 0 is the argument count, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once before the loop; getColumnIndexOrThrow throws if a
      // column is absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationMsg = _cursor.getColumnIndexOrThrow("notificationMsg");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("read_status");
      // An empty table gives an empty list, never null.
      final List<MSNotificationMessages> _result = new ArrayList<MSNotificationMessages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSNotificationMessages _item;
        _item = new MSNotificationMessages();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNotificationMsg;
        _tmpNotificationMsg = _cursor.getString(_cursorIndexOfNotificationMsg);
        _item.setNotificationMsg(_tmpNotificationMsg);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _item.setDateTime(_tmpDateTime);
        final boolean _tmpRead_status;
        final int _tmp;
        // Any non-zero stored value maps to true.
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpRead_status = _tmp != 0;
        _item.setRead_status(_tmpRead_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnReadNotificationCount() {
    final String _sql = "SELECT COUNT(*) FROM tblNotificationMaster WHERE read_status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns exactly one row; the else branch only covers a cursor
      // with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotificationCount() {
    // Same as getUnReadNotificationCount but without the read_status filter.
    final String _sql = "SELECT COUNT(*) FROM tblNotificationMaster";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
