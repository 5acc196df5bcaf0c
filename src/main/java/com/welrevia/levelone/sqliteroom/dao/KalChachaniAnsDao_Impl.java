/*
 * Implements the answer DAO over one RoomDatabase. Inserts go through an EntityInsertionAdapter,
 * update and clear each reuse one shared statement that is acquired before the transaction and
 * released after it, and the two reads build a pooled RoomSQLiteQuery per call. A null userId is
 * bound as SQL NULL; since NULL = NULL is never true in SQL, such calls match no row.
 */
package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns;

/**
 * Room DAO for tblKalChachaniAns. Every write runs inside its own transaction, and shared
 * statements and cursors are released in finally blocks.
 */
@SuppressWarnings("unchecked")
public class KalChachaniAnsDao_Impl implements KalChachaniAnsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMSKalChachaniAns;

  /**
   * acquire hands out the shared compiled statement, and release must follow each use so that
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKalAnswer;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public KalChachaniAnsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSKalChachaniAns = new EntityInsertionAdapter<MSKalChachaniAns>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so AUTOINCREMENT assigns a fresh id.
        return "INSERT OR REPLACE INTO `tblKalChachaniAns`(`id`,`userId`,`answer`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSKalChachaniAns value) {
        stmt.bindLong(1, value.getId());
        // A null userId or answer is stored as SQL NULL, and the userId= queries can never find
        // such a row again.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer());
        }
      }
    };
    this.__preparedStmtOfUpdateKalAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tblKalChachaniAns SET answer=? WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblKalChachaniAns WHERE userId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertKalchachaniAns(final MSKalChachaniAns data) {
    __db.beginTransaction();
    try {
      // Returns the new row id. With INSERT OR REPLACE, SQLite first deletes any row that clashes
      // on a unique key, then inserts the new one.
      long _result = __insertionAdapterOfMSKalChachaniAns.insertAndReturnId(data);
      // Without this mark, endTransaction rolls back, so an insert that throws leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateKalAnswer(final String answer, final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKalAnswer.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (answer == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, answer);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Counts the rows changed: 0 when nothing matches, and more than 1 if several rows share the
      // userId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Both steps run in finally, so a failed update still ends its transaction and returns the
      // statement to the shared slot.
      __db.endTransaction();
      __preparedStmtOfUpdateKalAnswer.release(_stmt);
    }
  }

  @Override
  public int clear(final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Deletes every row of the user and returns how many were removed, for example 2 if two rows
      // held the userId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public String getKalAnswer(final String userId) {
    final String _sql = "SELECT answer FROM tblKalChachaniAns WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Runs outside any transaction. Only the cursor's first row is read, so if several rows match,
    // only one answer comes back.
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // getString returns null for a NULL answer column, so a null result can mean either no row
        // or a stored NULL.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM tblKalChachaniAns WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always yields one row, with 0 when nothing matches, so the else branch only
        // guards against an empty cursor.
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
