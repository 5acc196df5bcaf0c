/*
 * Implements the notification DAO over a RoomDatabase. The constructor builds one insertion
 * adapter and three shared statements, and every later call reuses them. Each write acquires its
 * statement and marks the transaction successful only after the statement returns. Each read
 * acquires a pooled RoomSQLiteQuery, runs it into a cursor, and maps rows to
 * MSNotificationMessages, turning read_status from an integer back into a boolean.
 */
package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.welrevia.levelone.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Level one's tblNotificationMaster has no image column. Every write runs inside a database
 * transaction. Shared statements and cursors are released in finally blocks, so an exception still
 * returns them to the pool.
 */
@SuppressWarnings("unchecked")
public class NotificationMessagesDao_Impl implements NotificationMessagesDao {
    /**
     * The database that runs every statement and query, and that owns the transactions the write
     * methods open.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfMSNotificationMessages;

    /**
     * Each shared statement wraps the SQL from its createQuery, and each write method pairs one
     * acquire with one release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public NotificationMessagesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMSNotificationMessages = new EntityInsertionAdapter<MSNotificationMessages>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL rather than as the value 0. OR REPLACE
                // makes a row whose id already exists take the old row's place instead of failing.
                return "INSERT OR REPLACE INTO `tblNotificationMaster`(`id`,`notificationMsg`,`dateTime`,`read_status`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSNotificationMessages value) {
                // Bind positions 1 to 4 follow the column order in the INSERT above.
                stmt.bindLong(1, value.getId());
                // Null fields are bound explicitly as SQL NULL instead of being passed to
                // bindString.
                if (value.getNotificationMsg() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNotificationMsg());
                }
                if (value.getDateTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDateTime());
                }
                final int _tmp;
                // Stored as 1 for read and 0 for unread, which is what updateReadStatus and the
                // unread count compare against.
                _tmp = value.isRead_status() ? 1 : 0;
                stmt.bindLong(4, _tmp);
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
    public long insertNotificationList(MSNotificationMessages data) {
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted row.
            long _result =__insertionAdapterOfMSNotificationMessages.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long updateReadStatus() {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it is not handed back while its transaction is open.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatus.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns an int row count, widened to long. The UPDATE has no
            // WHERE clause, so with three rows stored it returns 3 even if some rows were already
            // read.
            final long _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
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
            // Binds the id to the single placeholder; an id that matches no row deletes nothing
            // and raises no error.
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
            // The number of rows removed, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<MSNotificationMessages> getAllNotifications() {
        final String _sql = "SELECT * FROM tblNotificationMaster order by dateTime desc";
        // The second argument is the number of bind arguments, which is 0 because the query has no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once, before the loop; getColumnIndexOrThrow throws if
            // a column is absent, before any row is mapped.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationMsg = _cursor.getColumnIndexOrThrow("notificationMsg");
            final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("read_status");
            // The list is sized from the cursor's row count, and an empty table gives an empty
            // list, not null.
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
                final String _tmpDateTime;
                _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
                _item.setDateTime(_tmpDateTime);
                final boolean _tmpRead_status;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
                // Any nonzero value counts as read, not only 1.
                _tmpRead_status = _tmp != 0;
                _item.setRead_status(_tmpRead_status);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, whether the
            // mapping finished or threw.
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
            // COUNT(*) yields one row even on an empty table, so the fallback to 0 covers only a
            // cursor with no rows.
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
